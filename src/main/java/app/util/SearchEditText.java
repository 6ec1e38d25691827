/*
 * An edit text that lets an attached searcher handle the back key before the input method sees it.
 */
package app.util;

import android.content.Context;
import android.view.KeyEvent;

import com.king.launcher.customitem.view.AllAppsSearcher;
import com.sys.gl.widget.GLEditText;
import com.sys.launcher.app.BaseApplication;

public class SearchEditText extends GLEditText {
    private AllAppsSearcher searcher;

    public SearchEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consumed = false;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Only the release of the back key reaches handleBackPressed, and only when a searcher is
        // set. The press-down event and every other key return false, so normal dispatch
        // continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && searcher != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                consumed = searcher.handleBackPressed();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        return consumed;
    }
}
