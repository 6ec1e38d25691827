/*
 * Handles the bitmap load for one icon slot of a GLSearchBar: it stores a drawable made by the bar
 * at that slot and refreshes the bar, or reports a failed load to the bar.
 */
package com.king.launcher.search.view;

import app.util.Matcher2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class GLSearchBarBitmapTarget extends GLSearchBar.IconTarget<Bitmap> {

    GLSearchBarBitmapTarget(GLSearchBar searchBar, int index) {
        // IconTarget is an inner class of GLSearchBar, so its constructor needs the enclosing bar
        // as the qualifying instance.
        searchBar.super(index);
        outer = searchBar;
    }

    @Override
    public void onResourceReady(Bitmap resource, Matcher2<? super Bitmap> glanimation) {
        Drawable iconnew = outer.createIconDrawable(resource);
        outer.iconDrawables.put(index, iconnew);
        outer.refreshIcons();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        outer.onIconLoadFailed();
    }

    private final GLSearchBar outer;
}
