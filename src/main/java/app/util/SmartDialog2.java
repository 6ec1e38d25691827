/*
 * Dialog base that dims what lies behind it and hosts its content inside a full-screen
 * FrameLayout, centred at full width and natural height. The constructor sets the dim through the
 * overridable applyWindowParams and lowers the shared width and height scales on large or
 * extra-large screens. Both setContentView overloads end in the View one, which keeps the view and
 * its measured size before installing the wrapper.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.king.business.sdk.R;

import java.util.HashSet;
import java.util.Set;

public class SmartDialog2 extends Dialog {

    /**
     * Static, so a value set by one dialog's constructor holds for every later instance; defaults
     * are 1.0 and 0.90, and a large screen sets 0.70 and 0.60.
     */
    protected static float widthScale = 1.0f;
    protected static float heightScale = 0.90f;

    private int contentWidth;
    private int contentHeight;
    private View contentView;

    public SmartDialog2(Context context) {
        this(context, R.style.SmartDialogStyle);
    }

    public SmartDialog2(Context context, int themeResId) {
        super(context, themeResId);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // applyWindowParams is called from the constructor, so a subclass override runs before
        // that subclass's own fields are initialised.
        applyWindowParams(params);
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (isLargeScreen(context)) {
            heightScale = 0.60f;
            widthScale = 0.70f;
        }
    }

    public static boolean isLargeScreen(Context context) {
        Set<String> features = new HashSet<>(8);
        features.add(StringDecoder.decode(""));
        features.add(StringDecoder.decode(""));

        boolean isLarge = false;
        // The set always holds at least one entry, so the screen-size check always runs.
        if (!features.isEmpty()) {
            features.add(StringDecoder.decode(""));
            // Masking screenLayout leaves only the size class; LARGE and XLARGE give true, SMALL
            // and NORMAL give false.
            int screenSize = context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            isLarge = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                    || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        }
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return isLarge;
    }

    public void applyWindowParams(WindowManager.LayoutParams params) {
        // With FLAG_DIM_BEHIND set in the constructor, 0.6 darkens the content behind, on the
        // scale from 0 (no dim) to 1 (fully dark).
        params.dimAmount = 0.6f;
    }

    public FrameLayout wrapInLayout(View innerView) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(innerView, createContentParams());
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return wrapper;
    }

    public FrameLayout.LayoutParams createContentParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the layout's root layout params; the wrapper applies
        // createContentParams instead.
        setContentView(inflater.inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        contentView = view;
        FrameLayout wrapper = wrapInLayout(view);
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentWidth = view.getMeasuredWidth();
        contentHeight = view.getMeasuredHeight();
        super.setContentView(wrapper);
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        try {
            // Any exception from showing is caught and dropped, so a failed show leaves the dialog
            // hidden without reaching the caller.
            super.show();
        } catch (Exception e) {
        }
    }
}
