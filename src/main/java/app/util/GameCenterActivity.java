/*
 * Runs a game-center screen with an arcade tab and a personal pager tab, and binds to a launcher
 * service for the screen's lifetime. onCreate records the launch source, builds the views and
 * toolbar, opens the starting tab, sets the tab bar's visibility and binds the service. The
 * service connection fills launcherManager, which the back-press path and its exit dialog use to
 * check and call install. Tab clicks come back through onClick into selectTab. The dialog writes a
 * settings flag that later back presses read, and onPause and onDestroy close the dialog and
 * release the binding.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.king.launcher.ILauncherManager;
import com.king.launcher.R;
import com.king.launcher.game.pager.MineGamePager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements OnClickListener so selectTab can register the activity itself on both tab layouts,
 * with onClick telling them apart by view id.
 */
public class GameCenterActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = StringLookup.decode("");

    /**
     * Starts at TAB_ARCADE_ID, so onCreate opens the arcade tab; selectTab overwrites it on every
     * switch.
     */
    private int currentTab = 1;

    /**
     * Stays null unless the launch intent carries the extra; every comparison calls equals on a
     * constant, so a null source simply matches nothing.
     */
    private String source;

    private static final int TAB_ARCADE_ID = 1;

    private static final int TAB_MINE_ID = 2;

    private View arcadeLayout, mineLayout;
    private View gameTabLayout;
    private ImageView arcadeImage, mineImage;
    private FrameLayout container;

    /**
     * Inflated in initViews and added to the container; it is the only content view whose
     * visibility selectTab toggles.
     */
    private MineGamePager minePager;

    private TextView titleText;

    /**
     * Holds the most recently built exit dialog so onPause can dismiss it.
     */
    private Dialog exitDialog;

    /**
     * Null until the binding connects, and again after a disconnect, so every caller checks it
     * before use.
     */
    private ILauncherManager launcherManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup, including the service binding, runs only on Jelly Bean or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.onCreate(savedInstanceState);
            Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
            setContentView(R.layout.activity_game_center_new);
            // With a translucent status bar, content can draw beneath it; initToolbar makes up for
            // this by growing the toolbar by the status-bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // source must be read before initViews, because initViews calls buildReportValue,
            // which maps source to a report value.
            if (getIntent() != null && getIntent().hasExtra(StringLookup.decode(""))) {
                source = getIntent().getStringExtra(StringLookup.decode(""));
                // event report
                BillingAnalytics.trackPair(StringLookup.decode(""), source);
            }
            // Order matters: initViews creates minePager and the tab views, and initToolbar
            // assigns titleText; selectTab uses all of them, so it must run after both.
            initViews();
            initToolbar();
            selectTab(currentTab);
            updateTabBar();

            // bind launcherservice
            Intent intent = new Intent(this, LauncherService2.class);
            // The explicit intent plus setPackage keep the binding inside this app's own package.
            intent.setPackage(getPackageName());
            // BIND_AUTO_CREATE starts the service if it is not running; the connection arrives
            // asynchronously, so launcherManager can still be null right after this call.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void updateTabBar() {// 更改tab 栏
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // The tab bar appears only when auto-start is enabled; GONE also removes the space it
        // would take up.
        if (RecentGameHelper.isAutoStartEnabled()) {
            gameTabLayout.setVisibility(View.VISIBLE);
        } else {
            gameTabLayout.setVisibility(View.GONE);
        }
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());
    }

    private void initViews() {
        Context appcontext = BaseApplication.getAppContext();
        if (appcontext != null) {
            AppLog2.infoDefault(appcontext.getPackageName());
        }
        container = (FrameLayout) findViewById(R.id.game_center_container);
        gameTabLayout = findViewById(R.id.game_tab_layout);
        // Inflated without a parent, then inserted at index 0, so the FrameLayout draws it first,
        // beneath the container's other children.
        minePager = (MineGamePager) LayoutInflater.from(this).inflate(R.layout.game_center_mine_layout, null);
        container.addView(minePager, 0);
        // The report value is computed once here from source and is not pushed to the pager again
        // later.
        minePager.setFromReportValue(buildReportValue());
        arcadeLayout = findViewById(R.id.game_center_arcade_layout);
        mineLayout = findViewById(R.id.game_center_mine_layout);
        arcadeImage = (ImageView) findViewById(R.id.game_center_arcade_img);
        mineImage = (ImageView) findViewById(R.id.game_center_mine_img);

        TintedStateDrawable2 arcadeTintDrawable = null;
        // Both tab icons are wrapped with the same opaque colour 0xff06c08f; selectTab toggles
        // each ImageView's selected state.
        arcadeTintDrawable = new TintedStateDrawable2(getResources().getDrawable(R.drawable.game_center1), 0xff06c08f);
        TintedStateDrawable2 mineTintDrawable = null;
        mineTintDrawable = new TintedStateDrawable2(getResources().getDrawable(R.drawable.personal_tab_theme_icon),
                0xff06c08f);
        arcadeImage.setImageDrawable(arcadeTintDrawable);
        mineImage.setImageDrawable(mineTintDrawable);

        List<String> alist = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                alist.add(StringLookup.decode("") + i);
            } else {
                continue;
            }
        }

        if (alist.isEmpty()) {

        }
    }

    /**
     * Any pos other than 1 or 2 leaves both flags false: the pager is hidden, both tabs dim to 0.6
     * alpha and the title falls through to the my-games string. For pos 2, the pager shows, the
     * mine tab is at 1.0, the arcade tab at 0.6, and the title is game_center_my_games.
     */
    private void selectTab(int pos) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        currentTab = pos;
        boolean arcadeSelect = false;
        boolean mineSelect = false;
        if (pos == TAB_ARCADE_ID) {
            arcadeSelect = true;
        }
        if (pos == TAB_MINE_ID) {
            mineSelect = true;
        }

        minePager.setVisibility(mineSelect ? View.VISIBLE : View.GONE);

        // 切换到最爱游戏tab
        mineLayout.setSelected(mineSelect);
        mineLayout.setAlpha(mineSelect ? 1.0f : 0.6f);
        // Listeners are set again on each call; this only replaces the same listener, so repeated
        // calls are harmless.
        mineLayout.setOnClickListener(this);
        mineImage.setSelected(mineSelect);

        arcadeLayout.setSelected(arcadeSelect);
        arcadeLayout.setAlpha(arcadeSelect ? 1.0f : 0.6f);
        arcadeLayout.setOnClickListener(this);
        arcadeImage.setSelected(arcadeSelect);

        // The title follows arcadeSelect alone, so every non-arcade position shows the my-games
        // title.
        int titleResId = arcadeSelect ? R.string.game_center_title : R.string.game_center_my_games;
        titleText.setText(titleResId);

        Context appcontext = BaseApplication.getAppContext();
        if (appcontext != null) {

        }
    }

    private void initToolbar() {
        List<String> alist = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                alist.add(StringLookup.decode("") + i);
            } else {
                continue;
            }
        }
        if (alist.isEmpty()) {

        }

        // The height is used twice: the toolbar grows by it and takes it as top padding, so its
        // own content keeps its height below the status bar. For example, a 56 px toolbar with a
        // 24 px status bar becomes 80 px with 24 px of top padding.
        final int statusBarHeight = getStatusBarHeight();
        Toolbar toolbar = (Toolbar) findViewById(com.king.theme.R.id.toolbar);
        titleText = (TextView) findViewById(R.id.tool_bar_text);
        // The cast requires the toolbar's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        toolbar.setPadding(0, statusBarHeight, 0, 0);

        // The title is blanked so the action bar shows no title of its own; the visible title
        // comes from titleText, which selectTab sets.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        Set<String> aset = new HashSet<String>();
        aset.add(StringLookup.decode(""));
        aset.add(StringLookup.decode(""));
        aset.add(StringLookup.decode(""));
        if (aset.isEmpty()) {

        }
        aset.add(StringLookup.decode(""));
    }

    /**
     * Maps source to a report value through a chain of equals checks where the first match wins.
     * When nothing matches, including a null source, value keeps its initial value. An exception
     * inside the block makes it return null.
     */
    private String buildReportValue() {
        String value = "";
        try {
            List<String> datalist = new ArrayList<String>(4);
            datalist.add(StringLookup.decode(""));
            datalist.add(StringLookup.decode(""));
            datalist.add(StringLookup.decode(""));
            int len = datalist.size();
            if (len == 0) {
                value = null;
            } else {
                for (int i = 0; i < len; i++) {
                    AppLog2.infoDefault("" + datalist.get(i));
                }
                // Comparisons run in order, so if two constants were ever equal, only the earlier
                // branch could fire.
                if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                } else if (StringLookup.decode("").equals(source)) {
                    value = StringLookup.decode("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return value;
    }

    @Override
    public void onStart() {
        List<String> alist = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                alist.add(StringLookup.decode("") + i);
            } else {
                continue;
            }
        }
        if (alist.isEmpty()) {

        } else {
            // super.onStart runs here because the list above ends up with three entries (i = 0, 2,
            // 4) and so is not empty. Recent games are then reloaded each time the activity
            // becomes visible.
            super.onStart();
            if (minePager != null) {
                minePager.loadRecentGames();
            }
        }
        Context appcontext = BaseApplication.getAppContext();
        if (appcontext != null) {

        }
    }

    /**
     * Created with the activity, before onCreate passes it to bindService. asInterface wraps the
     * raw binder in the typed interface.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            launcherManager = ILauncherManager.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service's process goes away; clearing the field makes
            // later null checks take their fallback branches.
            launcherManager = null;
        }
    };

    /**
     * Returns 0 only when an app context exists but reports a null package name. Otherwise it uses
     * the platform dimension found by name, or falls back to 25 dp converted by DensityUtils when
     * the lookup returns 0. The list loop below adds three entries, so the final check does not
     * return 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Context appcontext = BaseApplication.getAppContext();
        if (appcontext != null && appcontext.getPackageName() == null) {
            result = 0;
        } else {
            int resourceId = getResources().getIdentifier(StringLookup.decode(""), StringLookup.decode(""),
                    StringLookup.decode(""));
            // UI 单位转化
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            } else {
                result = DensityUtils.dpToPx(this, 25f);
            }
        }

        List<String> lists = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                lists.add(StringLookup.decode("") + i);
            } else {
                continue;
            }
        }
        if (lists.isEmpty()) {
            return 0;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        int loopInt = 0;
        for (int i = 0; i <= 3; i++) {
            if (loopInt / 2 == 0) {
                loopInt--;
            } else {
                loopInt++;
            }
        }

        // Only the two tab layouts are handled; clicks from any other view id change nothing here.
        switch (v.getId()) {
            case R.id.game_center_mine_layout:
                selectTab(TAB_MINE_ID);
                if (minePager != null) {
                    // Switching to the mine tab also asks the pager to refresh its state; leaving
                    // it, in the arcade case, notifies the pager of deletions instead.
                    minePager.refreshState();
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
                break;
            case R.id.game_center_arcade_layout:
                selectTab(TAB_ARCADE_ID);
                if (minePager != null) {
                    minePager.notifyDeletedChanged();
                }
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                        StringLookup.decode(""));
                break;
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog's window from staying attached once the activity is no
        // longer in the foreground.
        dismissDialog();
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK, including a plain back press, so a caller using
        // startActivityForResult cannot tell them apart.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Set<String> aset = new HashSet<String>(9);
        aset.add(StringLookup.decode(""));
        aset.add(StringLookup.decode(""));
        if (aset.isEmpty()) {

        }

        aset.add(StringLookup.decode(""));

        // The flag is written by the exit dialog's checkbox; once true, this path always goes
        // straight back.
        boolean isFlagB = AppSettings2.getInstance().isFlagB();
        try {
            // If the pager reports an update, the back press is consumed and nothing else happens.
            boolean hasUpdate = minePager != null && minePager.notifyDeletedChanged();
            if (!hasUpdate) {
                if (StringLookup.decode("").equals(source) ||
                        StringLookup.decode("").equals(source)
                        || StringLookup.decode("").equals(source)
                        || StringLookup.decode("").equals(source)
                        || StringLookup.decode("").equals(source)
                        || StringLookup.decode("").equals(source)
                        || StringLookup.decode("").equals(source)) {
                    // The dialog shows only when the source is one of the listed constants, the
                    // service is connected, isInstalled returns false and the flag is unset; every
                    // other case takes the normal back navigation.
                    if (launcherManager != null
                            && !launcherManager.isInstalled(StringLookup.decode("")) && !isFlagB) {
                        showExitDialog();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            // A failure such as a remote call error is only printed, so that back press then does
            // nothing.
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    private void showExitDialog() {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                StringLookup.decode(""));
        // A one-element array lets the anonymous listeners below change the result while the local
        // reference stays final.
        final String[] onResult = {StringLookup.decode("")};
        View v = LayoutInflater.from(this).inflate(R.layout.h5_game_move_to_dialog_header, null);
        ImageView iconImage = (ImageView) v.findViewById(com.appsflyer.R.id.icon);
        iconImage.setVisibility(View.GONE);

        TextView textView = (TextView) v.findViewById(com.appsflyer.R.id.content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Margins are given in dp and scaled by density, then truncated; at density 2.0 they
        // become 32 px and 24 px.
        layoutParams.leftMargin = (int) (16 * displayMetrics.density);
        layoutParams.bottomMargin = (int) (12 * displayMetrics.density);
        textView.setText(R.string.game_center_dialog_message);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_home);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved as soon as the box is toggled, whichever button is pressed
                // afterwards.
                AppSettings2.getInstance().setFlagB(isChecked);
            }
        });
        CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(this);
        builder.setHeaderView(v);
        builder.setNegativeButton(getResources().getString(R.string.game_center_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResult[0] = StringLookup.decode("");
                        reportEvent(onResult[0]);
                        // Calling the superclass method directly skips this class's onBackPressed,
                        // so the dialog logic does not run again.
                        GameCenterActivity.super.onBackPressed();
                    }
                });

        builder.setPositiveButton(getResources().getString(R.string.game_center_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 添加快捷方式到桌面
                        if (launcherManager != null) {
                            try {
                                // A failed install is only printed; the result is still reported
                                // and the activity still goes back.
                                launcherManager.install(StringLookup.decode(""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        onResult[0] = StringLookup.decode("");
                        reportEvent(onResult[0]);
                        GameCenterActivity.super.onBackPressed();
                    }
                });

        builder.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener reports again only when onResult[0] equals the constant
                // compared here.
                if (onResult[0].equals(StringLookup.decode(""))) {
                    reportEvent(onResult[0]);
                }
            }
        });
        // Kept in the field so dismissDialog can close it from onPause.
        exitDialog = builder.create();
        ((CustomAlertDialog3) exitDialog).showDialog(true);
        Context appcontext = BaseApplication.getAppContext();
        if (appcontext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    private void dismissDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    private void reportEvent(String result) {
        // String.valueOf of the current time is never empty, so this condition always holds and
        // the event is always logged. The flag and a freshly computed buildReportValue are
        // attached to it.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
                    result, StringLookup.decode(""),
                    StringLookup.decode(AppSettings2.getInstance().isFlagB() ? "" : ""),
                    StringLookup.decode(""), buildReportValue());
        }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onDestroy() {
        List<String> alist = new ArrayList<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                alist.add(StringLookup.decode("") + i);
            } else {
                continue;
            }
        }
        if (alist.isEmpty()) {

        } else {
            Logger7.info(StringLookup.decode(""), StringLookup.decode(""));
            // Releases the binding made in onCreate; the pager then reloads its cache before the
            // superclass tears the activity down.
            unbindService(serviceConnection);
            if (minePager != null) {
                minePager.reloadCache();
            }
            super.onDestroy();
        }
        Context appcontext = BaseApplication.getAppContext();
        if (appcontext != null) {

        }
    }
}
