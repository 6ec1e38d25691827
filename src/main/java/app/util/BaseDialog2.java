package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog of the app lock showing the given content view in the given theme. */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context, int theme, View contentView) {
        super(context, theme);
        setContentView(contentView);
    }
}
