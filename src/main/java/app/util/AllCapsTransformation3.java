/*
 * Upper-cases text with the device locale when all-caps is on, otherwise returns it unchanged;
 * null input stays null.
 */
package app.util;

import android.content.Context;

import com.sys.gl.view.GLView;

import java.util.Locale;

public class AllCapsTransformation3 implements TextTransformation {
    private Locale locale;
    private boolean allCaps;

    public AllCapsTransformation3(Context context) {
        // The locale is read once here, so later configuration changes are not picked up.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence transform(CharSequence source, GLView view) {
        if (allCaps) {
            source = source != null ? source.toString().toUpperCase(locale) : null;
        }
        return source;
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }
}
