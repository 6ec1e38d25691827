/*
 * Screen that shows phone-use, app-use, game and featured-app panels inside a scroll view, under a
 * toolbar padded for a translucent status bar. onCreate inflates the layout, pads the toolbar on
 * KitKat and later, wires up the panels, and registers this activity as a touch callback on the
 * launcher host; onDestroy removes that callback. The launcher can close the screen through
 * onFinishRequested, and refreshUsage lets callers update the phone-use panel's opened count.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.customui.CustomScrollView;
import com.king.launcher.phone.use.ui.impl.MyAppUseInfoView;
import com.king.launcher.phone.use.ui.impl.MyFeaturedAppsView;
import com.king.launcher.phone.use.ui.impl.MyGameInfoView;
import com.king.launcher.phone.use.ui.impl.MyPhoneUseInfoView;
import com.sys.launcher.app.BaseApplication;

/**
 * 手机时光易悟界面
 */
public class PhoneTimeActivity extends AppCompatActivity implements BackPressHandler.TouchCallback ,  View.OnClickListener{

    public static final String TAG = StringDecoder.decode("");

    private MyFeaturedAppsView featuredAppsView;
    private  MyPhoneUseInfoView phoneUseInfoView;
    private MyGameInfoView gameInfoView;
    private MyAppUseInfoView appUseInfoView;
    private ImageView backButton;
    private CustomScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and view setup run only on Jelly Bean or later; the log call after the block runs
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_phone_time);

            // A translucent status bar lets content draw beneath it, which is why setupToolbar
            // grows the toolbar by the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                setupToolbar();
            }
            initViews();
            registerListener();
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns the status bar height in pixels from a system dimension resource when one is found,
     * otherwise 25dp converted by DensityUtils; the result is 0 whenever the application context
     * is null.
     */
    private int getStatusBarHeight() {
        int result;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = 0;
        } else {
            int resourceId = getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            // getIdentifier returns 0 when no such resource exists, which selects the 25dp
            // fallback.
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            } else {
                result = DensityUtils.dpToPx(this, 25.0f);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            return 0;
        } else {
            return result;
        }
    }

    private void setupToolbar() {
        final Context context = BaseApplication.getAppContext();
        // With a null context the block still runs, but getStatusBarHeight then yields 0, so the
        // toolbar's height and padding stay unchanged.
        if (context == null || context.getPackageName() != null) {
            int statusBarHeight = getStatusBarHeight();
            final Toolbar toolbar = findViewById(com.king.theme.R.id.toolbar);
            // The cast requires the toolbar's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            // The height grows by exactly the top padding, so the toolbar's content sits below the
            // status bar. For example, a 56px toolbar with a 24px status bar becomes 80px tall
            // with 24px of top padding.
            layoutParams.height += statusBarHeight;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initViews() {
        String str = StringDecoder.decode("");
        int length = str.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(str).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }
            // Each panel is looked up and initialised in turn; these fields must be set here
            // before refreshUsage or the scroll listener uses them.
            phoneUseInfoView = findViewById(R.id.phone_use);
            phoneUseInfoView.init();
            appUseInfoView = findViewById(R.id.apps);
            appUseInfoView.init(this);
            gameInfoView = findViewById(R.id.my_game);
            gameInfoView.initViews();
            featuredAppsView = findViewById(R.id.featured);
            featuredAppsView.initView();
            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(view -> finish());
            scrollView = findViewById(R.id.scroll);
            // Scroll offsets are forwarded to the featured panel and then the game panel, the only
            // two panels told about scrolling.
            scrollView.setOnScrollChanged((l, t, oldl, oldt) -> {
                featuredAppsView.onScrollChanged(l, t, oldl, oldt);
                gameInfoView.onScrollChanged(l, t, oldl, oldt);
            });
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {}
    @Override
    public void onBackPressed() {
        // A back event is logged through EventReporter4 before the default back handling finishes
        // the activity.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        super.onBackPressed();
    }

    private void registerListener() {
        // When the launcher host is null, nothing is registered and the launcher cannot reach
        // onFinishRequested.
        Launcher launcherHost = LauncherCore.getInstance().getCallback();
        if (launcherHost != null) {
            launcherHost.addTouchCallback(this);
        }
    }

    private void unregisterListener() {
        Launcher launcherHost = LauncherCore.getInstance().getCallback();
        if (launcherHost != null) {
            launcherHost.removeTouchCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the launcher host from holding or calling
        // this activity after it is destroyed.
        unregisterListener();
        super.onDestroy();
    }

    @Override
    public boolean onFinishRequested(String action) {
        finish();
        return true;
    }
    /**
     * Requires initViews to have run; before that, phoneUseInfoView is null.
     */
    public void refreshUsage(){
        phoneUseInfoView.updateOpenedCountView();
    }

    public native long LYe();
}
