package app.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * The tip over the home-app chooser (ChooserActivity2): once the chooser is laid out, the guide to pick this
 * launcher and tap the "always" option shows at the bottom of the screen. It shows when the chooser lists more
 * than one app, or always after forceShow (the chooser could not be built).
 */
public class TipPresenter implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private final View root;
    private int itemCount;
    private String message;
    private boolean forced;
    private PopupWindow popup;

    public TipPresenter(Activity activity, View root, int source) {
        this.activity = activity;
        this.root = root;
    }

    /** The row of this launcher among count rows of the chooser. */
    public void setItemInfo(int index, int count, View itemView, int step) {
        this.itemCount = count;
    }

    /** The chooser's label of the "always" option, read out with the tip. */
    public void setMessage(String message) {
        this.message = message;
    }

    public void registerLayoutListener() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void forceShow() {
        forced = true;
    }

    @Override
    public void onGlobalLayout() {
        if (popup != null || activity.isFinishing() || (!forced && itemCount <= 1)) {
            return;
        }
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View tip = new DefaultLauncherGuideView(activity);
        tip.setContentDescription(message);
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            popup = null;
        }
    }
}
