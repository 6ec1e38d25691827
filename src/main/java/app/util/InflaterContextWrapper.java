/*
 * Wraps a context so that layout inflater lookups return one lazily created WidgetLayoutInflater
 * carrying the platform fontFamily attribute; all other services come from the base context.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public class InflaterContextWrapper extends ContextWrapper {
    private LayoutInflater inflater;
    private final int fontFamilyAttr;

    public InflaterContextWrapper(Context base) {
        super(base);
        this.fontFamilyAttr = android.R.attr.fontFamily;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // Built from the base context's inflater once per wrapper, so repeated lookups
                // share it.
                inflater = new WidgetLayoutInflater(LayoutInflater.from(getBaseContext()), this, fontFamilyAttr);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
