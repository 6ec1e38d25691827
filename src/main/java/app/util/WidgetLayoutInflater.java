/*
 * Inflater that installs a LayoutFactory carrying a font family attribute. It resolves bare view
 * tags by trying android.widget, android.webkit and android.app in turn before the default lookup.
 * Clones keep the same attribute.
 */
package app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

class WidgetLayoutInflater extends LayoutInflater {
    private static final String[] widgetPrefixes = new String[]{"android.widget.", "android.webkit.", "android.app."};
    private final int fontFamilyAttr;

    protected WidgetLayoutInflater(LayoutInflater original, Context newContext, int fontFamilyAttr) {
        super(original, newContext);
        this.fontFamilyAttr = fontFamilyAttr;
        installFactory();
    }

    private void installFactory() {
        Factory factory = this.getFactory();
        // Skips wrapping when the factory is already a LayoutFactory, for example one inherited by
        // a clone; otherwise the existing factory is passed in to be wrapped.
        if (!(factory instanceof LayoutFactory)) {
            this.setFactory(new LayoutFactory(factory, this.fontFamilyAttr));
        }

    }

    public LayoutInflater cloneInContext(Context newContext) {
        return new WidgetLayoutInflater(this, newContext, this.fontFamilyAttr);
    }

    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        String[] prefixList = widgetPrefixes;
        int length = prefixList.length;

        for(int i = 0; i < length; ++i) {
            String prefix = prefixList[i];

            try {
                // A missing class under one prefix is ignored so the next prefix is tried; for a
                // WebView tag the android.widget attempt fails and android.webkit succeeds.
                View view = this.createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }

        return super.onCreateView(name, attrs);
    }
}
