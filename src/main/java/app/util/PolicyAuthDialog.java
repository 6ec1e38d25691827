/*
 * Shows a full-width-scaled, back-key-proof policy consent dialog with paged content and a dot
 * indicator, and a second confirmation dialog when the user declines. Agreeing in either dialog
 * sets the launcher state manager's power state to true; quitting from the confirmation finishes
 * the launcher, while its close icon opens a fresh consent dialog. One onClick handler serves the
 * consent buttons and the confirmation's close icon, with a 550 ms guard on decline and close.
 * Each step reports an event.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PolicyAuthDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Elapsed-realtime of the last accepted decline or close tap; both guarded controls share it,
     * so a tap on one also blocks the other for 550 ms.
     */
    private long lastClickTime;
    /**
     * Consent dialog created when the confirmation's close icon is tapped; an earlier one still
     * showing is dismissed first.
     */
    private PolicyAuthDialog activeDialog = null;
    /**
     * Confirmation built on decline; any previous one still showing is dismissed before a new one
     * is built and stored here.
     */
    private CustomAlertDialog3 confirmDialog;

    public PolicyAuthDialog(Context context) {
        super(context, 1000);
        onDismissed2();
    }

    /**
     * Inflates the layout and routes both the agree and decline buttons to this listener; touches
     * outside the dialog do not cancel it.
     */
    private void onDismissed2() {
        int counter = 0;
        for (int step = 0; step <= 10; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        setContentView(R.layout.policy_auth_dialog);
        LinearLayout ll = findViewById(R.id.ll_snap);
        View disagree=findViewById(R.id.disagree_close);
        disagree.setOnClickListener(this);

        ViewPager viewPager = findViewById(R.id.vp_europe_policy);
        // The dot container is emptied before it is handed to the new indicator.
        ll.removeAllViews();
        new PolicyPageIndicator(getContext(), viewPager, ll);
        Button ticketDetail = findViewById(R.id.agree);
        ticketDetail.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        // Width is the screen width times compactScale, truncated by the cast; for example 1080 px
        // at 0.9 gives 972 px. Height fills the parent.
        return new FrameLayout.LayoutParams((int) (PathResolver.getScreenWidth() * compactScale),
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        boolean prepared = false;
        // Any exception here is printed and swallowed, so the caller sees show() return normally
        // even when nothing is displayed.
        try {
            List<String> list = new ArrayList<>(4);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();

            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                prepared = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is only shown when the entries above were logged without error
        if (prepared) {
            // Returns true for the back key on both key-down and key-up, so the dialog can only be
            // left through its buttons.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK: {
                            return true;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });
            // The event is reported only after super.show(), so a report always follows an actual
            // display.
            super.show();
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onClick(View v) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        int id = v.getId();
        // Agree has no tap guard: it dismisses this dialog and sets the power state at once.
        if (id == R.id.agree) {
            dismiss();
            LauncherStateManager.getInstance().setPowerState(true);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        } else if (id == R.id.disagree_close) {
            // elapsedRealtime is monotonic, and lastClickTime starts at 0, so the first tap always
            // passes. Example: a tap at 10,000 ms is accepted, one at 10,300 ms (300 < 550) is
            // ignored, and one at 10,600 ms is accepted.
            if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) >= 550) {
                lastClickTime = SystemClock.elapsedRealtime();
                // This dialog is dismissed before the confirmation is built, so only one of the
                // two is on screen.
                dismiss();
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                showConfirmDialog();
            }
        } else if (id == R.id.dialog_iv_close) {
            // The close icon sits in the confirmation's header and reaches this handler through
            // the listener set in showConfirmDialog; it swaps the confirmation for a new consent
            // dialog instead of re-showing this one.
            if (Math.abs(SystemClock.elapsedRealtime() - lastClickTime) >= 550) {
                lastClickTime = SystemClock.elapsedRealtime();
                dismissConfirmDialog();
                showPolicyDialog();
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
            }
        }
        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }

        builder.toString().isEmpty();
    }

    /**
     * Indicator for the policy pager: it does not loop, and its dot drawables, indicator drawable
     * and colours all come from this app's resources.
     */
    class PolicyPageIndicator extends BannerIndicator {
        public PolicyPageIndicator(Context context, ViewPager viewPager, ViewGroup viewGroup) {
            super(context, viewPager, viewGroup);
        }

        @Override
        public boolean isLooping() {
            return false;
        }

        @Override
        public int getNormalDotRes() {
            return R.drawable.dot_normal_bg;
        }

        @Override
        public int getHighlightDotRes() {
            return R.drawable.dot_highlight_bg;
        }

        @Override
        public Drawable getIndicatorDrawable() {
            return context.getResources().getDrawable(R.drawable.scroll_bar_gray_indicator);
        }

        @Override
        public int getSymbolColor() {
            return context.getResources().getColor(R.color.policy_symbol);
        }

        @Override
        public int getTextColor() {
            return context.getResources().getColor(R.color.edit_text_color);
        }

        @Override
        public int getHighlightColor() {
            return context.getResources().getColor(R.color.splash_button_highlight_color);
        }
    }

    /**
     * Always builds a new instance; the previous one, if still showing, is closed so two consent
     * dialogs are not stacked.
     */
    private void showPolicyDialog() {
        dismissActiveDialog();
        activeDialog = new PolicyAuthDialog(getContext());
        activeDialog.show();
    }

    private void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    private void showConfirmDialog() {
        Set<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));

        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            dismissConfirmDialog();
            CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(getContext());
            builder.setMessageRes(R.string.policy_confirm_again_text);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The header is inflated without a parent; its close icon is wired to this dialog's
            // onClick, where dialog_iv_close is handled.
            View view = inflater.inflate(R.layout.splash_confirm_policy_header, null);
            View closeView = view.findViewById(R.id.dialog_iv_close);
            closeView.setOnClickListener(this);
            builder.setMessageRes(R.string.upgrade_policy_confirm_again_text);
            builder.setHeaderView(view);
            // Continue has the same outcome as agree: the power state becomes true and the
            // confirmation closes.
            builder.setPositiveButton(R.string.continue_text,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            LauncherStateManager.getInstance().setPowerState(true);
                            dismissConfirmDialog();
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                        }
                    });
            // Quit closes the confirmation and reports before finishing the launcher, so the event
            // is logged while the context is still alive.
            builder.setNegativeButton(R.string.quit_text,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dismissConfirmDialog();
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                            exitApp();
                        }
                    });
            confirmDialog = builder.createDialog(1000);
            confirmDialog.setButtonsStyled(true);
            confirmDialog.setPositiveHighlighted(true);
            confirmDialog.setCanceledOnTouchOutside(false);
            // Back is consumed as in show(), so the user must choose continue, quit or the close
            // icon.
            confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK: {
                            return true;
                        }
                        default:
                            break;
                    }
                    return false;
                }
            });
            confirmDialog.showDialog(true);
            // Margins are changed after showDialog, on the content view found in the displayed
            // dialog. dpToPx scales by density; for example 5 dp at density 2.0 becomes 10 px and
            // 8 dp becomes 16 px.
            View messageView = confirmDialog.findViewById(com.appsflyer.R.id.content);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 5.0F);
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 8.0F);
            messageView.setLayoutParams(layoutParams);
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void dismissConfirmDialog() {
        // Null-safe and a no-op when nothing is showing, so it can run before any confirmation has
        // been built.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void exitApp() {
        Launcher.finishLauncher(getContext());
    }
}
