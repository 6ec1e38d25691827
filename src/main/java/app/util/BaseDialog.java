/*
 * Base Android dialog that dims what lies behind it, sizes its window to a list or to the screen,
 * and wraps content in a centered FrameLayout before handing it to Dialog. Showing goes through
 * showWithCheck, which may first ask canShow about launcher and settings state. For subclasses
 * that return a host view and support padding, it also registers insetsListener so the host view
 * is padded by the launcher's top and bottom insets. The dismiss listener, dismiss() and window
 * detach each end in onDismissed, which unregisters that listener and reports styleType to
 * DialogStyleManager.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class BaseDialog extends Dialog {
    /**
     * Measured size of the content, recorded by setContentView and setContentViewSized; in the
     * full-screen case both this and contentWidth hold the diagonal side length.
     */
    private int contentHeight;
    /**
     * The caller's view as passed in, not the FrameLayout wrapper, so getContentView returns the
     * unwrapped content.
     */
    private View contentView;
    private int contentWidth;
    /**
     * Static and shared by every instance: one construction on a compact device lowers this to 0.6
     * and normalScale to 0.7 for all dialogs from then on, and nothing here sets them back.
     */
    protected static float compactScale = 0.9f;
    protected static float normalScale = 1.0f;
    /**
     * Re-pads the subclass's host view whenever the launcher reports a changed rect, using the
     * launcher's current top and bottom insets rather than the rect passed in; it does nothing if
     * there is no host view or the launcher is gone or destroyed.
     */
    private RectListenerRegistry.RectCallback insetsListener = new RectListenerRegistry.RectCallback() {
        @Override
        public void onRectChanged(Rect rect) {
            View hostView = BaseDialog.this.getHostView();
            if (hostView != null) {
                Launcher callback = LauncherCore.getInstance().getCallback();
                if (callback != null && !callback.isDestroyed()) {
                    hostView.setPadding(0, callback.getTopInset(), 0, callback.getBottomInset());
                }
            }
        }
    };
    /**
     * Type code from the constructor: canShow treats 1000 specially, and onDismissed passes it to
     * DialogStyleManager.
     */
    protected int styleType;

    /**
     * Wraps any dismiss listener so that onDismissed always runs before the caller's listener; a
     * null listener is allowed and only onDismissed runs.
     */
    class DismissWrapper implements DialogInterface.OnDismissListener {
        private DialogInterface.OnDismissListener listener = null;

        DismissWrapper(DialogInterface.OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            BaseDialog.this.onDismissed();
            if (this.listener != null) {
                this.listener.onDismiss(dialog);
            }
        }
    }

    public BaseDialog(Context context) {
        this(context, R.style.SmartDialogStyle, 0);
    }

    public BaseDialog(Context context, int type) {
        this(context, R.style.SmartDialogStyle, type);
    }

    /**
     * Dim settings must be written back with setAttributes, because changing the params object
     * alone does not update the window.
     */
    public BaseDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.styleType = type;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        applyDimming(p);
        getWindow().setAttributes(p);
        // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which makes the dimAmount
        // set by applyDimming take effect.
        getWindow().addFlags(2);
        if (DeviceChecker2.isCompactDevice()) {
            compactScale = 0.6f;
            normalScale = 0.7f;
        }
        // Because setOnDismissListener is overridden, this listener is itself wrapped in
        // DismissWrapper, so one dismiss event calls onDismissed twice: once from the wrapper and
        // once here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseDialog.this.onDismissed();
            }
        });
    }

    /**
     * Subclasses can override this to change the 0.6 dim applied at construction.
     */
    public void applyDimming(WindowManager.LayoutParams page) {
        page.dimAmount = 0.6f;
    }

    /**
     * The window is centered and made as wide as the screen. When fitToContent is set and a list
     * is given, the height is the list's rows times the item height, capped at the screen height
     * less 140dp. Example: heightPixels 1920 and density 3 give 640 - 140 = 500dp, which is
     * 1500px; with 144px items, 5 rows ask for 720px and get 720, while 12 rows ask for 1728px and
     * are capped at 1500.
     */
    public void sizeForList(boolean fitToContent, ListView listView) {
        if (Build.VERSION.SDK_INT >= 16) {
            Resources resources = getContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            WindowManager.LayoutParams page = getWindow().getAttributes();
            page.gravity = 17;
            page.width = metrics.widthPixels;
            if (listView != null && fitToContent) {
                float dp = metrics.density;
                int single = resources.getDimensionPixelSize(R.dimen.dialog_choice_item_height);
                float dismissedHeight = (((float) metrics.heightPixels) / dp) - 140.0f;
                BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
                // With no adapter, the list is sized as if it had 8 rows; a non-null adapter must
                // be a BaseAdapter, or the cast above throws.
                int desired = adapter == null ? single * 8 : single * adapter.getCount();
                // Adding 0.5 before the int cast rounds the pixel height to the nearest whole
                // pixel instead of truncating it.
                int visible = (int) ((dismissedHeight * dp) + 0.5f);
                if (visible > desired) {
                    visible = desired;
                }
                page.height = visible;
            }
            getWindow().setAttributes(page);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The frame fills its parent and holds the content centered. When the app context is null, it
     * returns null even though the content has already been added to the frame.
     */
    public FrameLayout wrapInLayout(View content) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frame.addView(content, createContentParams());
        if (BaseApplication.getAppContext() != null) {
            return frame;
        }
        AppLog2.warnDefault(StringLookup.decode(""));
        return null;
    }

    public FrameLayout.LayoutParams createContentParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER, so the
        // content spans the width and is vertically centered.
        FrameLayout.LayoutParams alignment = new FrameLayout.LayoutParams(-1, -2);
        alignment.gravity = 17;
        return alignment;
    }

    @Override
    public void setContentView(int layout) {
        // Inflating with a null root means the layout_ attributes on the XML root are not applied;
        // the wrapper's createContentParams supplies the layout instead.
        setContentView(LayoutInflater.from(getContext()).inflate(layout, null));
    }

    @Override
    public void setContentView(View content) {
        String book = StringLookup.decode("");
        int size = book.length();
        StringBuilder scratch = new StringBuilder(new StringBuffer().append(book).append(StringLookup.decode("")).toString());
        for (int i = size - 1; i >= 0; i--) {
            scratch.append(book.charAt(i));
        }
            this.contentView = content;
            View frame = wrapInLayout(content);
            content.measure(-1, -2);
            this.contentWidth = content.getMeasuredWidth();
            this.contentHeight = content.getMeasuredHeight();
            super.setContentView(frame);
        try {
            ArrayList<String> ui = new ArrayList(8);
            ui.add(StringLookup.decode(""));
            ui.add(StringLookup.decode(""));
            ui.add(StringLookup.decode(""));
            int total = ui.size();
            if (total != 0) {
                int idx = 0;
                while (idx < total) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(ui.get(idx)).toString());
                    idx++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative margins of half the overflow center an oversized square on the screen. Example: for
     * a 1080x1920 screen and size 2203, the left margin is -(2203-1080)/2 = -561 and the top
     * margin is -(2203-1920)/2 = -141.
     */
    protected void centerParams(FrameLayout.LayoutParams params, int size, DisplayMetrics metrics) {
        if (params != null && metrics != null) {
            params.setMargins((-(size - metrics.widthPixels)) / 2, (-(size - metrics.heightPixels)) / 2, 0, 0);
        }
    }

    /**
     * Does nothing but log when the app context is null. Otherwise fullscreen sizes the content as
     * a square bigger than the screen, and the non-fullscreen path behaves like setContentView.
     */
    public void setContentViewSized(View content, Boolean fullscreen) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            this.contentView = content;
            if (fullscreen.booleanValue()) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // A full-screen dialog turns dimming off, since its content covers the whole
                // window.
                attrs.dimAmount = 0.0f;
                getWindow().setAttributes(attrs);
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                // side length equals the screen diagonal
                int top = (int) Math.round(Math.sqrt((double) ((metrics.widthPixels * metrics.widthPixels) + (metrics.heightPixels * metrics.heightPixels))));
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(top, top);
                centerParams(layout, top, metrics);
                this.contentWidth = top;
                this.contentHeight = top;
                // Here the content is added directly with the square params, not through
                // wrapInLayout.
                super.setContentView(content, layout);
            } else {
                FrameLayout frame = wrapInLayout(content);
                content.measure(-1, -2);
                this.contentWidth = content.getMeasuredWidth();
                this.contentHeight = content.getMeasuredHeight();
                super.setContentView(frame);
            }
        }
        BaseApplication.getAppContext();
    }

    public View getContentView() {
        return this.contentView;
    }

    /**
     * Returns true only when none of the blocking conditions below hold and the app context
     * exists.
     */
    public boolean canShow() {
        boolean allowed = true;
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Launcher host = LauncherCore.getInstance().getCallback();
        AppSettings2 prefs = AppSettings2.getInstance();
        Context appContext = LauncherApplication.getAppContext();
        boolean launchAllowed = prefs.isLaunchAllowed(appContext);
        // Blocked when launch is allowed and styleType is not 1000, when the host launcher's
        // settings say rated or it has a pending flag, or when the dialog's own context is a
        // destroyed Launcher.
        if ((launchAllowed && 1000 != this.styleType)
                || host != null && (host.getSettings().isRated() || host.hasPendingFlag())
                || getContext() != null && (getContext() instanceof Launcher) && ((Launcher) getContext()).isDestroyed()) {
            allowed = false;
        }
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return allowed;
    }

    /**
     * Shows the dialog without consulting canShow; only a missing app context or a failing show
     * stops it.
     */
    public boolean showIfPossible() {
        return showWithCheck(false);
    }

    /**
     * Overrides Dialog.show so that a plain show() call always passes through canShow; the boolean
     * result is discarded.
     */
    @Override
    public void show() {
        showWithCheck(true);
    }

    /**
     * Returns whether super.show ran without throwing. ensureCapacity true makes canShow a
     * precondition, while false skips it.
     */
    public boolean showWithCheck(boolean ensureCapacity) {
        boolean shown = true;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            shown = false;
        } else if (!ensureCapacity || canShow()) {
            try {
                // The insets listener is registered before the window shows, and only when a
                // subclass opts in through supportsPadding and getHostView, on API 19 or later.
                if (supportsPadding() && getHostView() != null && Build.VERSION.SDK_INT >= 19) {
                    Launcher callback = LauncherCore.getInstance().getCallback();
                    if (callback != null && !callback.isDestroyed()) {
                        callback.addRectListener(this.insetsListener, true);
                    }
                }
                super.show();
            } catch (Exception e) {
                // Any exception from showing is swallowed and reported only as a false result.
                shown = false;
            }
        } else {
            shown = false;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return shown;
    }

    /**
     * Runs the click listener on each single tap of the view.
     */
    protected void bindTapListener(final View.OnClickListener listener, final View view) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        final GestureDetector gesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onClick(view);
                return super.onSingleTapUp(e);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gesture.onTouchEvent(event);
                // Returning true consumes every touch, so the view's own click, long-press and
                // pressed-state handling no longer receive events.
                return true;
            }
        });
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Every listener, including the constructor's, is wrapped, so onDismissed runs on each
        // dismiss event.
        super.setOnDismissListener(new DismissWrapper(listener));
    }

    /**
     * Default of null disables inset padding; subclasses return the view that should receive it.
     */
    protected View getHostView() {
        return null;
    }

    protected boolean supportsPadding() {
        return false;
    }

    /**
     * Detach also triggers onDismissed, so it runs even when the window goes away without
     * dismiss().
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDismissed();
    }

    /**
     * Exceptions from super.dismiss are swallowed, and the finally block still runs onDismissed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        } finally {
            onDismissed();
        }
    }

    /**
     * Can run several times for one dismissal, through the wrapper, the constructor listener,
     * dismiss() and detach, so each step here must tolerate repeats.
     */
    private void onDismissed() {
        ArrayList<String> email = new ArrayList(10);
        for (int idx = 0; idx < 10; idx++) {
            if (idx % 2 == 0) {
                email.add(new StringBuffer().append(StringLookup.decode("")).append(idx).toString());
            }
        }
        if (!email.isEmpty()) {
            Launcher host = LauncherCore.getInstance().getCallback();
            if (host != null) {
                // Unregistering the inset listener stops later rect changes from padding a view of
                // a closed dialog.
                host.removeRectListener(this.insetsListener);
            }
            DialogStyleManager.getInstance(LauncherApplication.getAppContext()).dismiss(this.styleType);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Acts only when a subclass returns true from isFullScreen. It sizes the window to the screen
     * and locks it to portrait.
     */
    protected void applyFullScreen() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (isFullScreen()) {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = PathResolver.getScreenWidth();
            if (Build.VERSION.SDK_INT >= 19) {
                // 256 is FLAG_LAYOUT_IN_SCREEN, which lets the window use the full display height
                // set below; older APIs use MATCH_PARENT (-1) instead.
                window.addFlags(256);
                attrs.height = PathResolver.getDisplayHeight(getContext());
            } else {
                attrs.height = -1;
            }
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
            attrs.screenOrientation = 1;
            window.setAttributes(attrs);
            PathResolver.applyImmersiveStatusBar(getWindow());
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
}
