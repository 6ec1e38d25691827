/*
 * Shows a menu container with enter and exit animations on top of an overlay layout, and reports
 * how the menu closed to a PopMenuStateListener. After inflation the container is looked up and
 * the overlay registers itself as its own click and key listener, so a tap on it or a key press
 * starts the animated close. show makes the overlay visible and animates the container in. The
 * animated close plays the exit animation, notifies the listener only if the overlay is still
 * visible when the animation ends, then hides it. dismiss(false) hides at once with no callback.
 */
package app.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.king.launcher.R;

/**
 * Popup menu
 */
public class PopupMenuView extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {

    //region properties

    private Context context;
    /**
     * 选项菜单不同状态的监听
     */
    private PopMenuStateListener stateListener;
    /**
     * Null until onFinishInflate runs; show, animateOut and clearMenu skip it while null, but
     * setMargins does not.
     */
    private ViewGroup container;
    //endregion

    //region constructors

    protected PopupMenuView() {
        super(null);
    }

    //endregion

    //region public methods

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup needs the inflated children, which is why it runs here rather than in the
        // constructor.
        container = (ViewGroup) findViewById(R.id.popupmenu_container);
        initListeners();
    }

    /**
     * Edits the container's existing RelativeLayout params object in place, so it must be called
     * after inflation.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
    }

    private void initListeners() {
        // Focusable lets onKey receive key events; clickable makes taps on the overlay reach
        // onClick.
        setFocusable(true);
        setClickable(true);
        setOnKeyListener(this);
        setOnClickListener(this);
    }

    public void show() {
        this.setVisibility(VISIBLE);
        Animation aniScale = AnimationUtils.loadAnimation(context, R.anim.setting_popmenu_enter);
        if (container != null) {
            container.startAnimation(aniScale);
        }
    }

    /**
     * close
     *
     * @param animation with or without
     */
    public void dismiss(boolean animation) {
        // With animation the listener is told via onMenuDismissed when the exit ends; without it
        // the view is hidden and the listener is not called.
        if (animation) {
            animateOut(-1);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * @param result 选中的选项，-1 表示直接关闭
     * @param obj    param
     */
    private void animateOut(final int result, final Object... obj) {
        // A result of -1 means the menu closed without a choice; any other value is passed to
        // onMenuItemSelected together with obj.
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        final Animation aniScale = AnimationUtils.loadAnimation(context, R.anim.setting_popmenu_exit);
        aniScale.setAnimationListener(new SimpleAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The visibility check means that if the view was already hidden, for example by
                // dismiss(false) during the animation, neither callback fires; GONE is set either
                // way.
                if (result != -1 && getVisibility() == VISIBLE && stateListener != null) {
                    stateListener.onMenuItemSelected(result, obj);
                } else if (result == -1 && getVisibility() == VISIBLE && stateListener != null) {
                    stateListener.onMenuDismissed();
                }
                setVisibility(GONE);
            }
        });
        if (container != null) {
            container.startAnimation(aniScale);
        }

        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setPopMenuStateListener(PopMenuStateListener popMenuStateListener) {
        stateListener = popMenuStateListener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is consumed, so one key press triggers one close; the matching
        // ACTION_UP returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            animateOut(-1);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The visibility guard stops a tap on an already hidden overlay from starting another exit
        // animation.
        if (getVisibility() == VISIBLE) {
            animateOut(-1);
        }
    }

    /**
     * 清除弹出内容
     */
    public void clearMenu() {
        // Removes the menu's child views but leaves the overlay's visibility and listener as they
        // are.
        if (container != null) {
            container.removeAllViews();
        }
    }
    //endregion

    //region inter

    /**
     * 选项菜单不同状态的监听器
     */
    public interface PopMenuStateListener {

        void onMenuItemSelected(int itemType, Object... obj);

        void onMenuDismissed();
    }

    //endregion
}
