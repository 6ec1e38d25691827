/*
 * Junk-cleaning screen that hosts a scanning fragment and a cleaning fragment in one container and
 * ends by opening a result page. checkIntent reads the page source and the tag flag from the
 * launch intent. initViews shows two ad slots, wires the back arrow and the title, then either
 * shows the data-access dialog or goes straight to scanning. Leaving through the back arrow,
 * onClearOver or the back key opens ResultPageActivity. A HomeWatcherReceiver stays registered
 * from onCreate to onDestroy, and Navigator builds the launch intent.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.welrovan.cleanboost.BaseActivity;
import com.king.launcher.HomeWatcherReceiver;
import com.welrovan.cleanboost.R;
import com.welrovan.cleanboost.activity.ResultPageActivity;
import com.welrovan.cleanboost.view.AutoLTRImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 垃圾清理主界面
 */
public final class JunkCleanActivity extends BaseActivity {
    /**
     * Static entry point for starting this activity, shaped like a Kotlin companion object.
     */
    public static final Navigator companion = new Navigator(null);
    /**
     * Defaults to 2, which is also the default used when the intent lacks key_page_source.
     */
    private int pageSource = 2;
    private boolean isTagShown;
    private HomeWatcherReceiver homeWatcher;
    private FragmentManager fragmentManager;
    /**
     * showFragment switches only between these tags, and it hides every tag in this array that
     * does not match.
     */
    private final String[] fragmentTags = new String[] {
            CleanScanningFragment.Companion.getTag(),
            CleaningFragment.Companion.getClassName()
    };
    private String currentFragmentTag;
    private boolean isDialogShown;
    private Dialog dialog;
    private boolean backEnabled = true;
    /**
     * Holds the views found by findCachedView, keyed by resource id.
     */
    public Map<Integer, View> viewCache6 = new LinkedHashMap<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Orientation is locked to portrait on every API level except exactly 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. The receiver keeps the pageSource and isTagShown values
        // that the fields hold at this point.
        registerHomeWatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerHomeWatcher. The null checks in both methods keep registration and
        // unregistration to once each.
        unregisterHomeWatcher();
    }

    @Override
    public void checkIntent(final Intent intent) {
        Preconditions3.checkNotNull(intent, "intent");
        pageSource = intent.getIntExtra("key_page_source", 2);
        backEnabled = true;
        isTagShown = intent.getBooleanExtra("click_clean_icon_and_tag_is_show", false);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_junk_clean;
    }

    @Override
    public void initViews() {
        // The nested ternary maps the page source to a slot argument. Source 2 gives 6 with the
        // tag shown or 1 without, 3 gives 3, 4 gives 2, 5 gives 7, 9 gives 8, 10 gives 11, and
        // anything else gives 0. Both slot calls get the same value.
        AdDispatcher.showSlot("func_clean", 2, pageSource != 2 ? pageSource != 3 ? pageSource != 4 ? pageSource != 5 ? pageSource != 9 ? pageSource != 10 ? 0 : 11 : 8 : 7 : 2 : 3 : isTagShown ? 6 : 1);
        AdDispatcher.showSlot("func_clean", 1, pageSource != 2 ? pageSource != 3 ? pageSource != 4 ? pageSource != 5 ? pageSource != 9 ? pageSource != 10 ? 0 : 11 : 8 : 7 : 2 : 3 : isTagShown ? 6 : 1);
        ((AutoLTRImageView) findCachedView(R.id.iv_back)).setOnClickListener(view -> onBackClicked(JunkCleanActivity.this, view));
        ((AppCompatTextView) findCachedView(R.id.tv_title)).setVisibility(android.view.View.VISIBLE);
        ((AppCompatTextView) findCachedView(R.id.tv_title)).setText((CharSequence) getString(R.string.junk_clean));

        showDialogIfNeeded();
    }

    private static final void onBackClicked(JunkCleanActivity this$0, View it) {
        Preconditions3.checkNotNull(this$0, "this$0");
        this$0.onClearOver(true);
    }

    public final void onClearOver(boolean fromBackPress) {
        openResultPage(fromBackPress);
        finish();
    }

    private final void openResultPage(boolean fromBackPress) {
        // The source is read from the launch intent again rather than from the field, with the
        // same default of 2.
        int pageSource = getIntent().getIntExtra("key_page_source", 2);
        ResultPageActivity.Companion.launch(this, "func_clean", pageSource, fromBackPress, isTagShown, false, false, false);
    }

    private final void showDialogIfNeeded() {
        long lastTime = PrefsStore7.INSTANCE.getLong("android_data_last_show_time", 0);
        int times = PrefsStore7.INSTANCE.getInt("android_data_dialog_show_count", 0);
        // The dialog shows at most three times in total, and only when the permission has not been
        // rejected and TimeUtil does not report the last showing as too soon. Time and count are
        // saved before the dialog shows, so a showing that is cut short still counts.
        if (!PermissionHelper.isPermissionRejected(this) && times < 3) {
            if (!TimeUtil.isTooSoon(lastTime)) {
                PrefsStore7.INSTANCE.saveLong("android_data_last_show_time", System.currentTimeMillis());
                PrefsStore7.INSTANCE.saveInt("android_data_dialog_show_count", times + 1);
                isDialogShown = true;
                showExitDialog();
                return;
            }
        }
        // If any condition fails, the dialog is skipped and scanning starts at once.
        showScanningFragment();
    }

    private final void showExitDialog() {
        if (!isFinishing()) {
            // The dialog is built once and reused. It is not cancelable, so its button handler is
            // the only way on to scanning.
            if (dialog == null) {
                dialog = new ExitDialog(this, view -> onExitDialogClicked(JunkCleanActivity.this, view));
                Dialog it = dialog;
                if (it != null) {
                    it.setCancelable(false);
                }
            }
            Dialog it = dialog;
            if (it != null) {
                it.show();
            }
        }
    }

    private static final void onExitDialogClicked(JunkCleanActivity this$0, View v) {
        Preconditions3.checkNotNull(this$0, "this$0");
        Dialog it = this$0.dialog;
        if (it != null) {
            it.dismiss();
        }
        this$0.showScanningFragment();
    }

    public final void showFragment(String showFragmentTag, Long fileSize) {
        Preconditions3.checkNotNull(showFragmentTag, "showFragmentTag");
        Bundle bundle = new Bundle();
        // The file size is optional; with null, the bundle carries only the page source.
        if (fileSize != null) {
            bundle.putLong("clean_file_size", ((Number) fileSize).longValue());
        }

        bundle.putInt("key_page_source", pageSource);
        fragmentManager = getSupportFragmentManager();
        // The matching tag is shown and the other is hidden. A tag outside fragmentTags hides
        // both, yet it is still recorded as current.
        for (String tag : fragmentTags) {
            if (Preconditions3.areEqual(showFragmentTag, tag)) {
                FragmentSwitcher.show(this, fragmentManager, showFragmentTag, bundle, R.id.mFlContent);
            } else {
                FragmentSwitcher.hide(fragmentManager, tag);
            }
        }
        currentFragmentTag = showFragmentTag;
    }

    private final void showScanningFragment() {
        String fragmentTag = CleanScanningFragment.Companion.getTag();
        Preconditions3.checkNotNullExpressionValue(fragmentTag, "CleanScanningFragment.FRAGMENT_TAG");
        showFragment(fragmentTag, null);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2001 starts scanning whatever the result. With RESULT_OK (-1), the data is first
        // passed to PermissionHelper.
        if (requestCode == 2001) {
            if (resultCode==-1){
                PermissionHelper.handleResult(this, data);
            }
            showScanningFragment();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        Dialog it = dialog;
        // Back is ignored while the dialog is up, so the user must go through its button.
        if (it != null && it.isShowing()) {
            return;
        }
        super.onBackPressed();
        // The result page opens after super.onBackPressed, with fromBackPress true.
        openResultPage(true);
    }

    private final void registerHomeWatcher() {
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver("func_clean", pageSource, isTagShown, false);
            IntentFilter filter = new IntentFilter();
            // This is the broadcast sent when system dialogs close, for example on a home-key
            // press.
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(homeWatcher, filter);
        }
    }

    private final void unregisterHomeWatcher() {
        HomeWatcherReceiver receiver = homeWatcher;
        if (receiver != null) {
            unregisterReceiver(receiver);
            homeWatcher = null;
        }
    }

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache6;
        View view = map.get(i);
        // Only found views are cached; a missing id is looked up again on each call.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static final class Navigator {
        private Navigator() {
        }

        public Navigator(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, int pageSource) {
            Preconditions3.checkNotNull(context, "context");
            start$default(this, context, pageSource, false, 4, null);
        }

        public final void start(Context context, int pageSource, boolean isTagShown) {
            Preconditions3.checkNotNull(context, "context");
            Intent intent = new Intent(context, JunkCleanActivity.class);
            intent.putExtra("click_clean_icon_and_tag_is_show", isTagShown);
            intent.putExtra("key_page_source", pageSource);
            // NEW_TASK lets callers start this screen from a context that is not an activity, such
            // as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * Kotlin default-argument bridge: bit 4 of mask means isTagShown was left out, and it
         * becomes false.
         */
        public static void start$default(JunkCleanActivity.Navigator navigator, Context context, int pageSource, boolean isTagShown, int mask, Object unused) {
            if ((mask & 4) != 0) {
                isTagShown = false;
            }

            navigator.start(context, pageSource, isTagShown);
        }
    }
}
