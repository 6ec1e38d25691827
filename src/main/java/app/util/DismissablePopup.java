/*
 * A PopupWindow that closes itself when its content view sees a touch-down outside its bounds or a
 * Menu or Back key press. It reports its lifecycle to DialogStyleManager under an integer window
 * id. Showing registers the host window's token under that id, and each dismissal reports the id
 * through a wrapper placed around any dismiss listener. The id defaults to 0 and is read at show
 * and dismiss time, so call setWindowId before showing.
 */
package app.util;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.king.launcher.LauncherApplication;
import com.king.theme.R;

public class DismissablePopup extends PopupWindow {

    /**
     * Holds the content view passed to the constructor; the show methods do nothing while it is
     * null.
     */
    private View               anchorView;
    /**
     * When true, touches outside the content bounds no longer dismiss the popup.
     */
    private boolean            ignoreOutsideTouch = false;
    private int windowId;

    public DismissablePopup(View contentView, int width, int height, boolean focusable) {
        this(contentView, width, height, focusable, R.style.menushow);
    }

    public DismissablePopup(View contentView, int width, int height, boolean focusable, int animationStyle) {
        super(contentView, width, height, focusable);
        this.anchorView = contentView;
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(false);
        // Lets the content view take focus in touch mode, so the key listener attached below
        // receives Menu and Back presses.
        anchorView.setFocusableInTouchMode(true);

        attachListeners(contentView);
        setAnimationStyle(animationStyle);

        update();
        // This goes through the overridden setOnDismissListener, so it gets wrapped like any other
        // listener. A later call replaces it, but the new wrapper still reports windowId.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(windowId);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A second call while the popup is open is ignored, so it neither shows again nor
        // registers again.
        if (!isShowing() && anchorView!=null) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            // A token exists only once the anchor is attached to a window; without one the popup
            // still shows but is not registered.
            if(anchor != null && anchor.getWindowToken()!=null) {
                DialogStyleManager.getInstance(LauncherApplication.getInstance()).register(anchor.getWindowToken(),windowId);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!isShowing() && anchorView!=null) {
            super.showAtLocation(parent, gravity, x, y);
            // Same rule as in showAsDropDown: registration needs the parent's window token.
            if(parent != null && parent.getWindowToken()!=null) {
                DialogStyleManager.getInstance(LauncherApplication.getInstance()).register(parent.getWindowToken(),windowId);
            }
        }
    }

    private void attachListeners(View target) {
        target.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press can dismiss; move and up events pass through unhandled.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if(!ignoreOutsideTouch && !isPointInside(event.getX(), event.getY(), target)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        target.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the down event of Menu or Back; other keys and the matching up
                // events go on to default handling.
                if ((keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK)
                        || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // If the popup is up, get rid of it.
                if (isShowing()) {
                    dismiss();
                }
                // The key is consumed even when the popup is already gone.
                return true;
            }
        });
    }

    /**
     * The strict comparisons count a point on an edge as outside: with left 0 and right 200, x =
     * 200 is outside and leads to a dismiss.
     */
    private boolean isPointInside(float x, float y, View target) {
        return target.getLeft()<x && target.getRight()>x && target.getTop()<y && target.getBottom()>y;
    }

    public void setIgnoreOutsideTouch(boolean l) {
        ignoreOutsideTouch = l;
    }

    @Override
    public void setOnDismissListener(OnDismissListener l) {
        super.setOnDismissListener(new DismissListenerWrapper(l));
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }
    public int getWindowId() {
        return windowId;
    }

    /**
     * Reports windowId to DialogStyleManager first, then runs the wrapped listener, which may be
     * null.
     */
    class DismissListenerWrapper implements PopupWindow.OnDismissListener {
        private OnDismissListener wrappedListener = null;

        DismissListenerWrapper(PopupWindow.OnDismissListener l) {
            super();
            wrappedListener = l;
        }

        @Override
        public void onDismiss() {
            DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(windowId);
            if (wrappedListener != null) {
                wrappedListener.onDismiss();
            }
        }
    }
}
