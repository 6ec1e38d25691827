/*
 * Decides whether to show a full-screen rating prompt, and shows it. A source string read from an
 * intent is held until showIfAllowed finds every condition met: a non-empty source, popups not
 * blocked, the submit flag unset, at least 48 hours since the last prompt, no prompt already
 * showing, and a live Launcher. The dialog then uses that source as a package name, both for its
 * icon and for the link it opens. On each show it records the time, while tapping submit sets the
 * flag so later calls stop, and the manager clears the source once the prompt is up.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class RatingDialogManager implements DialogInterface.OnDismissListener {
    private String pendingSource = "";

    /**
     * Created lazily by the first getInstance call.
     */
    private static RatingDialogManager instance;

    private RatingDialog currentDialog;

    private boolean enabled = true;

    public static RatingDialogManager getInstance() {
        if (null == instance) {
            instance = new RatingDialogManager();
        }
        return instance;
    }
    public static final String EXTRA_SOURCE = StringLookup.decode("");


    private RatingDialogManager() {

    }

    public void readSourceFromIntent(Intent intent) {
        // getStringExtra gives null when the extra is absent; hasSource treats null like an empty
        // string, so both cases mean no prompt.
        pendingSource = intent == null ? "" : intent.getStringExtra(EXTRA_SOURCE);
    }

    public void clearSource() {
        pendingSource = "";
    }

    /**
     * Any one of these conditions alone blocks the prompt.
     */
    private boolean shouldSkipRating() {
        return isFirstLaunch() || !isRatingExpired() || isDialogShowing();
    }

    private boolean hasSource() {
        return !TextUtils.isEmpty(pendingSource);
    }

    private boolean isRatingExpired() {
        long lastUnratedTime = AppSettings2.getInstance().getLastUploadTime();
        // Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000. With the last show
        // recorded at time T, a call at T + 47 hours returns false and a call at T + 49 hours
        // returns true.
        long expiredTime = 2 * 24 * 60 * 60 * 1000L;
        return System.currentTimeMillis() - lastUnratedTime > expiredTime;
    }

    private boolean isFirstLaunch() {
        // RatingDialog.show sets this setting to false and the submit button sets it to true, so
        // once the user has submitted, every later call skips the prompt.
        return AppSettings2.getInstance().isDebugOverlay();
    }

    private boolean isActivityAlive(Launcher launcher) {
        // A Dialog cannot be shown on a finishing or destroyed activity, hence the check before
        // building one.
        return null != launcher && !launcher.isFinishing() && !launcher.isDestroyed();
    }

    public void showIfAllowed(Launcher launcher) {
        // Logs three decoded lines first; any exception raised there ends the call without showing
        // anything.
        try {
            List<String> info = new ArrayList<String>(3);
            info.add(StringLookup.decode(""));
            info.add(StringLookup.decode(""));
            info.add(StringLookup.decode(""));
            int count = info.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(info.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The guards run in this order, and the first one that fails returns.
        if (!hasSource()) {
            return;
        }
        if (PopupState.getInstance().isPopupBlocked()) {
            return;
        }
        if (shouldSkipRating()) {
            return;
        }
        if (!isActivityAlive(launcher)) {
            return;
        }
        // Clears out any previous dialog before the reference is replaced, dismissing it first if
        // it is still on screen.
        dismissDialog();
        currentDialog = new RatingDialog(launcher, pendingSource);
        currentDialog.show();
        // Because the source is cleared after show, a second call with no new intent finds no
        // source and returns.
        clearSource();
    }

    /** A clean starts: a dialog still showing goes, so the next one shows after it. */
    public void prepare() {
        dismissDialog();
    }

    public void reset() {
        // Unlike prepare, this also discards the pending source, so nothing shows until
        // readSourceFromIntent supplies another.
        dismissDialog();
        pendingSource = "";
    }

    private boolean isDialogShowing() {
        return null != currentDialog && currentDialog.isShowing();
    }



    private void dismissDialog() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Only a dialog still on screen is dismissed, and a failure during dismiss is swallowed.
        // The reference is dropped either way, so isDialogShowing reports false afterwards.
        if (isDialogShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
        }
        currentDialog = null;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The same cleanup as reset but without calling dismiss, since the dialog is already
        // closing.
        pendingSource = "";
        currentDialog = null;
    }

    /**
     * Full-screen prompt for one package name: it shows that package's icon and a submit button
     * that opens a link built from the name.
     */
    static class RatingDialog extends Dialog implements View.OnClickListener {
        private RatingDialogCallback callback;

        private String packageName;

        public RatingDialog(Context context, String packageName) {
            super(context, R.style.FullScreenDialog);
            this.packageName = packageName;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_lwp_rating_layout);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Because the dialog is not cancelable, neither Back nor an outside touch closes it by
            // default; the key listener below handles Back itself.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            bindViews();
            adjustForStatusBar();
            setOnKeyListener(new OnKeyListener() {
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Key code 4 is KEYCODE_BACK. Acting only on ACTION_DOWN keeps the matching
                    // ACTION_UP from firing a second time, and returning true consumes the key.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 4) {
                        dismiss();
                        if (callback != null) {
                            callback.onResult(2);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        private void bindViews() {
            findViewById(R.id.submit_theme_btn).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tips)).setText(R.string.lwp_guideto_rating_dialog);
            TextView tvBotTips = (TextView) findViewById(R.id.bottom_tips);
            tvBotTips.setText(R.string.lwp_guideto_rating_bottom_tips);
            tvBotTips.setVisibility(View.VISIBLE);
            TextView subBtn = (TextView) findViewById(R.id.share_theme_btn);
            subBtn.setText(R.string.lwp_submit_rating);
            ViewUtils.setHighlighted(subBtn, true);
            try {
                // This throws when no package with this name is installed; the trace is printed
                // and the icon keeps whatever the layout sets.
                Drawable iconDrawable = getContext().getPackageManager().getApplicationIcon(packageName);
                ((ImageView) findViewById(R.id.icon)).setImageDrawable(iconDrawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            findViewById(R.id.close).setOnClickListener(this);
            findViewById(R.id.share_theme_btn).setOnClickListener(this);
            findViewById(R.id.root).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close://取消
                // Both the close button and a tap on the root view close the prompt without
                // setting the submit flag, so the prompt can return after 48 hours.
                case R.id.root:
                    dismiss();
                    break;
                case R.id.share_theme_btn:
                    // The URL is a decoded prefix followed by the package name.
                    IntentLauncher3.openUrl(view.getContext(), StringLookup.decode("") + packageName);
                    // Setting the flag makes isFirstLaunch return true, which blocks every later
                    // prompt while the flag stays set.
                    AppSettings2.getInstance().setDebugOverlay(true);
                    dismiss();
                    break;
            }

        }

        @Override
        public void show() {
            super.show();
            // The time is stamped on each show, so isRatingExpired counts the 48 hours from this
            // moment.
            AppSettings2.getInstance().setLastUploadTime(System.currentTimeMillis());
            AppSettings2.getInstance().setDebugOverlay(false);
        }

        private void adjustForStatusBar() {
            int navBarHeight = PathResolver.getNavigationBarHeight(getContext());
            // When the bar height is 0 or less, the layout is left as it is.
            if (navBarHeight > 0) {
                try {
                    View v = findViewById(R.id.content);
                    if (v instanceof FrameLayout) {
                        FrameLayout contentLayout = (FrameLayout) v;
                        FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Assumes the layout gives the content a fixed pixel height; for example,
                        // 600 px with a 120 px bar becomes 720 px.
                        menuParams.height = menuParams.height + navBarHeight;
                        contentLayout.setLayoutParams(menuParams);
                        // Adds a black view 1 px wide, as tall as the container.
                        View shadowView = new View(getContext());
                        shadowView.setBackgroundColor(Color.BLACK);
                        FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        shadowParams.width = 1;
                        contentLayout.addView(shadowView, shadowParams);
                    } else if (v instanceof LinearLayout) {
                        LinearLayout contentLayout = (LinearLayout) v;
                        LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        menuParams.height = menuParams.height + navBarHeight;
                        contentLayout.setLayoutParams(menuParams);
                        View shadowView = new View(getContext());
                        shadowView.setBackgroundColor(Color.BLACK);
                        LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        shadowParams.width = 1;
                        contentLayout.addView(shadowView, shadowParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        public interface RatingDialogCallback {
            void onResult(int requestId);
        }
    }

}
