/*
 * Wraps one LoadingDialog built from the given context and shows or dismisses it with any
 * exception ignored; release dismisses and drops that dialog, then logs each entry of a fixed
 * three-item list.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    private LoadingDialog dialog;

    public DialogHelper(Context context) {
        dialog = new LoadingDialog(context);
    }

    public void showDialog() {
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    public void release() {
        Context context = BaseApplication.getAppContext();
        // When an application context exists but reports no package name, the dialog is left
        // untouched; otherwise a showing dialog is dismissed and released, and the reference is
        // cleared whether or not it was showing.
        if (context != null && context.getPackageName() == null) {

        } else {
            try {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismissAndRelease();
                    }
                }
                dialog = null;
            } catch (Exception e) {
            }
        }

        try {
            List<String> checklist = new ArrayList<String>(1);
            checklist.add(StringLookup.decode(""));
            checklist.add(StringLookup.decode(""));
            checklist.add(StringLookup.decode(""));

            // The logging loop has its own try block, so a failure there is printed without
            // affecting the dialog release above.
            int total = checklist.size();
            if (total == 0) {
                return;
            }
            for (int index = 0; index < total; index++) {
                String key = ""
                        + checklist.get(index);

                AppLog2.infoDefault(key);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
