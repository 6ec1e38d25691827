/*
 * Shows a full-screen cover, coloured from an intent extra, with the icon and label of the package
 * named in another extra and a spinning progress wheel, then closes itself after a delay. onCreate
 * builds the views and a main-looper handler. onResume either schedules the finish directly or,
 * when ads are enabled and shouldShowAd() agrees, first sends a show message that schedules the
 * finish later. The finishScheduled flag ties the lifecycle together: once it is set, a later
 * resume finishes after finishDelay, while a pause before it is set finishes at once.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;

public class InterAdLandingActivity extends TranslucentOrFloatingActivity {

    private RelativeLayout coverLayout;
    private ImageView logoIcon;
    private TextView logoName;
    private ProgressWheel progressWheel;

    /**
     * Delays in milliseconds: finishDelay is 500, landingDelay is 1500 (500 + 1000), and adDelay
     * equals landingDelay. A show message therefore arrives after 1500 ms and schedules a finish a
     * further 1500 ms later, 3000 ms in all.
     */
    private final int finishDelay = 500;
    private final int landingDelay = finishDelay + 1000;
    private final int adDelay = landingDelay;
    /**
     * Message codes read by uiHandler: msgShow schedules a finish, and msgFinish finishes
     * directly.
     */
    private final int msgShow = 0;
    private final int msgFinish = 1;
    /**
     * Set only by scheduleFinish. onResume reads it to choose the short finish, and onPause reads
     * it to decide whether to end the activity at once.
     */
    private boolean finishScheduled;

    /**
     * Created in onCreate, so onResume and onPause depend on onCreate having run first; onDestroy
     * clears its queue and drops it.
     */
    private Handler uiHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        super.onCreate(savedInstanceState);
        // The translucent status flag is applied only from KitKat on, the first version where it
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.applock_activity_layout_interad_landing);

        coverLayout = (RelativeLayout) findViewById(R.id.cover_background);
        logoIcon = (ImageView) findViewById(R.id.syw_logo_icon);
        logoName = (TextView) findViewById(R.id.syw_logo_name);
        LinearLayout logoLayout = (LinearLayout) findViewById(R.id.syw_logo_layout);
        progressWheel = (ProgressWheel) findViewById(R.id.loading_progress);

        // Pushes the logo block down by a top margin taken from DisplayUtils2; the other three
        // margins are set to zero.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        params.setMargins(0, DisplayUtils2.getReflectedDimension(), 0, 0);
        logoLayout.setLayoutParams(params);

        progressWheel.setBarColor(getResources().getColor(R.color.applock_white));
        progressWheel.setBarWidth(DisplayUtils2.dpToPx(4.0F));

        logoLayout.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();

        Intent data = getIntent();
        String pkg = data.getStringExtra(StringDecoder.decode(""));
        // Falls back to the app's own colour resource when the intent carries no colour extra.
        int bgColor = data.getIntExtra(StringDecoder.decode(""), getResources().getColor(R.color.applock_fingerprint_iconfont_bg_color));

        String label = "";
        // An unknown package leaves the label empty instead of failing onCreate.
        try {
            label = AppFilter.getInstance().getLabel(AppFilter.getInstance().getAppInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        logoName.setText(label);

        Drawable iconDrawable = loadIconDrawable(pkg);
        logoIcon.setImageDrawable(iconDrawable);

        // setBackground exists only from Jelly Bean on, so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            coverLayout.setBackgroundDrawable(new ColorDrawable(bgColor));
        } else {
            coverLayout.setBackground(new ColorDrawable(bgColor));
        }
        // The window background gets the same colour, so the area outside the cover layout matches
        // it.
        getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));

        // Bound to the main looper, so finish() and scheduleFinish() run on the UI thread whatever
        // thread sent the message.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgFinish:
                        InterAdLandingActivity.this.finish();
                        break;
                    case msgShow:
                        scheduleFinish();
                        break;
                    default:
                        break;
                }
            }
        };

        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {
        }
    }

    @Override
    protected void onResume() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onResume();
        // On the first resume the finish is scheduled, either directly or through a show message
        // after adDelay. A resume that comes after scheduling sends msgFinish with finishDelay, so
        // the activity closes 500 ms later.
        Message msg = new Message();
        if (finishScheduled) {
            msg.what = msgFinish;
            uiHandler.sendMessageDelayed(msg, finishDelay);
        } else {
            if (AppLockStats.getInstance().isAdEnabled() && shouldShowAd()) {
                msg.what = msgShow;
                uiHandler.sendMessageDelayed(msg, adDelay);
            } else {
                scheduleFinish();
            }
        }

        try {
            ArrayList<String> s = new ArrayList<String>(6);
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));

            if (s.size() == 0) {
                return;
            }
            for (int i = 0, n = s.size(); i < n; i++) {
                AppLog2.infoDefault("" + s.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeCallbacks drops only posts of finishRunnable, so queued msgShow or msgFinish
        // messages stay pending. If a finish was already scheduled, the activity stays open until
        // the next resume finishes it after 500 ms; otherwise it ends right away.
        uiHandler.removeCallbacks(finishRunnable);
        if (!finishScheduled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            ArrayList<String> s = new ArrayList<String>(8);
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));

            if (s.size() == 0) {
                return;
            }
            for (int i = 0, n = s.size(); i < n; i++) {
                AppLog2.infoDefault("" + s.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        super.onDestroy();
        // Drops every pending message and runnable, finishRunnable included, so no delayed
        // finish() or scheduleFinish() fires after destruction.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Posts finishRunnable after landingDelay (1500 ms) and records that a finish is pending.
     * onPause reads this flag to decide whether to finish immediately.
     */
    private void scheduleFinish() {
        uiHandler.postDelayed(finishRunnable, landingDelay);
        finishScheduled = true;
    }

    /**
     * Loads the package's application icon from that package's own resources and returns a new
     * drawable made from its constant state. An empty name or any lookup failure leaves the result
     * null, and the icon view then shows no image.
     */
    private Drawable loadIconDrawable(String packageName) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());

        Drawable backgroundDrawable = null;
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(packageName);
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                Drawable icon = resources.getDrawable(applicationInfo.icon);
                backgroundDrawable = icon.getConstantState().newDrawable();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            ArrayList<String> s = new ArrayList<String>(2);
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));
            s.add(StringDecoder.decode(""));

            if (s.size() == 0) {
                return null;
            }
            for (int i = 0, n = s.size(); i < n; i++) {
                AppLog2.infoDefault("" + s.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return backgroundDrawable;
    }


    private boolean shouldShowAd() {
        return false;
    }
}
