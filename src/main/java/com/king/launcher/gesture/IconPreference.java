/*
 * Keeps its own icon drawable and pushes it into the ImageView with id icon each time the
 * preference view is bound. setIcon stores the drawable and calls notifyChanged only when it
 * differs from the current one, which asks the framework to rebind and so reach onBindView.
 * setEnabled mirrors the enabled flag onto the last bound icon view so the icon follows the row's
 * state. The iconView field holds whichever view was bound last, so it is null until the first
 * bind.
 */
package com.king.launcher.gesture;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

// Preference that shows a custom icon drawable in its bound view.
public class IconPreference extends Preference {

    /**
     * Last view found under R.id.icon during onBindView; null before the first bind or when the
     * bound layout lacks that id.
     */
    private ImageView iconView;
    /**
     * Drawable stored by setIcon and returned by getIcon; setIcon here does not pass it on to the
     * superclass.
     */
    private Drawable iconDrawable;

    @Override
    public void setEnabled(boolean enabled) {
        HashSet<String> orDefault = new HashSet<>(10);
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        if (!orDefault.isEmpty()) {
            orDefault.add(StringDecoder.decode(""));
            // The superclass updates the preference state first, then the bound icon view, if any,
            // is updated directly so its look follows the new state without waiting for a rebind.
            super.setEnabled(enabled);

            if (iconView != null) {
                iconView.setEnabled(enabled);
            }
        }

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("")
                        + System.currentTimeMillis());
    }

    @Override
    public void onBindView(View view) {
        HashSet<String> orDefault = new HashSet<>();
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        if (!orDefault.isEmpty()) {
            orDefault.add(StringDecoder.decode(""));
            super.onBindView(view);
            // Looked up on every bind because the view passed in may differ from one bind to the
            // next.
            iconView = view.findViewById(R.id.icon);
            // A null drawable leaves whatever image the layout already shows.
            if (iconView != null && iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            }

            // Covers the case where setEnabled(false) ran before this view was bound.
            if (!isEnabled()) {
                iconView.setEnabled(false);
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        // Changes only when the new icon differs: null replacing a drawable, or a non-null icon
        // not equal to the current one. Null over null, or an equal drawable again, does nothing
        // and triggers no notifyChanged.
        if ((icon == null && iconDrawable != null) || (icon != null && !icon.equals(iconDrawable))) {
            iconDrawable = icon;
            notifyChanged();
        }
    }

    @Override
    public Drawable getIcon() {
        return iconDrawable;
    }

    protected IconPreference() {
        super(null);
    }
}
