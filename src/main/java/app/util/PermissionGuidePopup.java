package app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.king.launcher.R;

/**
 * A tip at the bottom of a screen that tells what to allow on the permission page it opens
 * (type 1: usage access for the app lock); setTipText replaces the text.
 */
public class PermissionGuidePopup {
    private final Activity activity;
    private final TextView tipView;
    private PopupWindow popup;

    public PermissionGuidePopup(Activity activity, int type) {
        this.activity = activity;
        tipView = new TextView(activity);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(R.string.swipe_guide_float_tip_usage_stat);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    public void show() {
        if (activity.isFinishing() || popup != null) {
            return;
        }
        popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            popup = null;
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
