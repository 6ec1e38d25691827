/*
 * Final builder that binds RequestBuilder2's type parameters to itself and Drawable, adding
 * nothing.
 */
package app.util;

import android.graphics.drawable.Drawable;

public final class DrawableCacheEntry extends RequestBuilder2<DrawableCacheEntry,Drawable> {
}
