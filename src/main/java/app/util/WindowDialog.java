/*
 * Dialog that shows a supplied view at the screen width minus a horizontal margin on each side.
 * onCreate applies the optional background, sets the content view, computes the width and passes
 * it to setSize, which writes it into the window's layout parameters. show displays the dialog
 * only when setWindowType chose an overlay-style type or the context is an Activity that is not
 * finishing. show drops any Throwable from the platform and dismiss drops any Exception, so
 * neither surfaces errors.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Generic dialog
 *
 */
public class WindowDialog extends Dialog {

    /**
     * Taken from getWindow in the constructor; setSize, setPosition and setWindowType all write
     * through it.
     */
    private Window window = null;
    private View contentView = null;
    private boolean cancelable = true;
    private boolean hasBackground = false;
    private int backgroundColor = 0;
    /**
     * Used by canShow to test for an Activity that is not finishing, and by onCreate to measure
     * the screen width.
     */
    private Context context = null;

    /**
     * Set by setWindowType for overlay-style types, which lets show skip the Activity check.
     */
    private boolean allowShow = false;
    private int windowType;
    /**
     * Margin in dp on each side; it must be set before onCreate runs, because the width is
     * computed only there.
     */
    private int horizontalMarginDp = 10;


    public WindowDialog(Context context, int theme, View contentView, boolean cancelable) {
        super(context, theme);
        this.contentView = contentView;
        this.window = getWindow();
        this.context =context;
        this.cancelable = cancelable;
    }

    public void setSize(int width, int height) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed).append(StringLookup.decode("")).toString());
        for(int i=length-1; i>=0; i--)
        {
            builder.append(seed.charAt(i));
        }

                // The width is always written, but the height only when positive, so the 0 passed
                // by onCreate keeps the window's current height.
                if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();

                lp.width = width;
                if (height > 0) {
                    lp.height = height;
                }
                window.setAttributes(lp);
            }
        Context ctx = BaseApplication.getAppContext();
        if(ctx == null)
        {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void setHorizontalMargin(int horizontalMarginDp) {
        this.horizontalMarginDp = horizontalMarginDp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context ctx = BaseApplication.getAppContext();
        if(ctx != null)
        {
            String packagename = ctx.getPackageName();
            AppLog2.infoDefault(packagename);
        }

        super.onCreate(savedInstanceState);
        if(hasBackground==true) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        setContentView(contentView);

        // screen width minus the horizontal margin on both sides
        try {
            // For example, a 1080 px screen with the default 10 dp margin, if dpToPx turns that
            // into 30 px, gives 1080 - 60 = 1020 px. Any exception here leaves the default size.
            int screenWidth = PathResolver.getScreenWidth(context);
            int marginWidth = DensityUtils.dpToPx((float) horizontalMarginDp);
            int width = screenWidth - marginWidth * 2;
            setSize(width, 0);
        } catch (Exception ignored) {
        }
        // A non-cancelable dialog also stays open when the user taps outside it.
        if ( cancelable==false ) {
            setCanceledOnTouchOutside(false);
        }

        Set< String > obj = new HashSet<String>(3);
        obj.add( StringLookup.decode( "" ) );
        obj.add( StringLookup.decode( "" ) );

        if ( !obj.isEmpty() )
        {
            obj.add( StringLookup.decode( "" ) );
        }
    }

    /**
     * position is a Gravity value, and the window manager applies x and y as offsets relative to
     * it.
     */
    public void setPosition(int position, int x, int y) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        lp.gravity = position;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        AppLog2.verbose( StringLookup.decode( "" ),
                StringLookup.decode( "" ) );
        // allowShow short-circuits canShow. If adding the window fails, for example because the
        // Activity's token is gone, the error is dropped and the dialog stays hidden.
        if (allowShow || canShow()) {
            try {
                super.show();
            } catch (Throwable ignored) {
            }
        }

        try {
            List<String> obj = new ArrayList<String>(6);

            obj.add(StringLookup.decode(""));
            obj.add(StringLookup.decode(""));
            obj.add(StringLookup.decode(""));

            int cnt = obj.size();
            if (cnt == 0) {
                return;
            }

            for (int i = 0; i < cnt; i++) {
                AppLog2.infoDefault("" + obj.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing, such as when the window is already detached, are ignored.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    protected boolean canShow()
    {
        AppLog2.verbose( StringLookup.decode( "" ),
                StringLookup.decode( "" ) );
        // True only for an Activity context that is not finishing; an Application or Service
        // context always fails this test.
        boolean activityValid = context != null && context instanceof Activity && !((Activity) context).isFinishing();
        boolean defaultValue;
        // Below Jelly Bean this check always refuses, so only a dialog with allowShow set can
        // appear.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            return false;
        }

        defaultValue = activityValid;

        return defaultValue;
    }

    public void setWindowType(int type) {
        Context ctx = BaseApplication.getAppContext();
        if(ctx != null)
        {
            // Only the listed overlay-style types and the raw type 2037 enable allowShow, and any
            // other type clears it; nothing changes when the application context is null.
            if(type != WindowManager.LayoutParams.TYPE_PHONE
                    && type != WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    && type != WindowManager.LayoutParams.TYPE_TOAST
                    && type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && type != 2037) {
             allowShow = false;
            } else {
                allowShow = true;
            }
            // The window is retyped immediately, so this needs to run before show adds the window.
            windowType = type;
            window.setType(type);
        }

        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }
}
