/*
 * Dialog that lets only one instance show at a time, through a static flag shared by all
 * instances. The flag is set when showIfPossible succeeds and cleared when dismiss finishes.
 * Before dismissing, dismiss logs three decoded lines. The content width is 90 percent of the
 * screen width.
 */
package app.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog extends BaseDialog {

   /**
    * Static, so it is shared by every instance; true from a successful showIfPossible until the
    * next completed dismiss.
    */
   private static boolean inProgress;

    private DismissListener listener;

    public interface DismissListener {
    }

    protected PopupDialog() {
        super(null);
    }

    public void setListener(final DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The dialog is only dismissed once logging has completed without error
        dismissal:
        {
            try {
                List<String> strings = new ArrayList<>(3);
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                strings.add(StringLookup.decode(""));
                int l = strings.size();
                if (l == 0) {
                    break dismissal;
                }
                for (int i = 0; i < l; i += 1) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break dismissal;
            }
            try {
                super.dismiss();
            } catch (Exception ignored) {
            } finally {
                // Cleared in finally so that a failing super.dismiss still lets the next dialog
                // show.
                inProgress = false;
            }
        }
        BaseApplication.getAppContext();
    }

    @Override
    public boolean showIfPossible() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean result = false;
        if (!inProgress) {
            try {
                result = super.showIfPossible();
                // Records whether this show succeeded; an exception leaves result false and the
                // flag unchanged.
                inProgress = result;
            } catch (Exception ignored) {
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String pkg = appContext.getPackageName();
            // When a context is present, a null package name makes this return false even if the
            // dialog was shown.
            if (pkg == null) {
                return false;
            }
        }
        return result;
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1080 pixels wide gives a width of 972, with full parent height.
        return new FrameLayout.LayoutParams((int) (screenWidth * 0.9), FrameLayout.LayoutParams.MATCH_PARENT);
    }

}
