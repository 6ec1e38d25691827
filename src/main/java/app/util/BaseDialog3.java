package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Untitled dialog whose subclasses set their own content view. */
public class BaseDialog3 extends Dialog {

    public BaseDialog3(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
