package app.util;

import android.content.Context;

import com.king.launcher.R;

/** The layout of the set-default guide that the after-clean page shows in its guide slot. */
public class GuideLayoutProvider {
    public static int getLayoutId(Context context) {
        return R.layout.set_launcher_default_text_guide;
    }
}
