/*
 * Drives a lock-screen fingerprint hint through three states. State 0 hides everything, state 1
 * inflates and shows a hint panel inside a host container, and state 2 shows a bottom
 * icon-and-text strip. applyHintState undoes the previous state before entering the new one and
 * records the new one in hintState; showHint and hideHint route through it or its helpers. The
 * panel views are inflated lazily and dropped by clearHint, while the constructor looks up the
 * strip views once. Theme value 1 picks the white icon and one text color, and any other value
 * picks the black icon and another.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.lockscreen.widget.FPHintView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class FingerprintHintController {
    private boolean usePinCode;
    private int theme;
    private FingerprintLockController.AuthListener callback;

    public FingerprintHintController(ViewGroup root, boolean usePinCode, FingerprintLockController.AuthListener cb) {
        theme = 0;
        hintView = null;
        iconView = null;
        titleView = null;
        buttonView = null;
        marginApplied = false;
        hintState = 0;
        // Clicking the panel button calls onRetry(0) when a callback exists and then always
        // switches to state 2. Clicking the icon only calls onReset, and only when a callback is
        // set.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }

                if (v.getId() == R.id.finger_hint_btn) {
                    if (callback != null) {
                        callback.onRetry(0);
                    }
                    showHint(2);
                } else if (v.getId() == R.id.finger_hint_iconfont && callback != null) {
                    callback.onReset();
                }
            }
        };
        // root must contain these ids. The strip fields are final and are used without null checks
        // by applyVisibility and resetHintViews.
        this.hostView = (ViewGroup)root.findViewById(R.id.finger_hint_host);
        this.hintLayout = root.findViewById(R.id.bottom_fingerprint_hint_layout);
        this.bottomIcon = (ImageView)root.findViewById(R.id.bottom_fingerprint_hint_iconfont);
        this.bottomText = (TextView)root.findViewById(R.id.bottom_fingerprint_hint_text);
        this.usePinCode = usePinCode;
        this.callback = cb;
    }

    public void setUsePinCode(boolean usePinCode) {
        this.usePinCode = usePinCode;
    }

    /**
     * Stores the theme value read by isLightTheme, getThemeTextColor and getFingerprintIconRes.
     * Views that are already styled keep their look until they are restyled.
     */
    public void setHintState(int state) {
        this.theme = state;
    }

    private boolean isLightTheme() {
        boolean l = 1 == this.theme;
        return l;
    }

    private void applyThemeColors(LockInfo lockInfo) {
        this.iconView.setBackgroundResource(this.getFingerprintIconRes());
        int textColor = this.getThemeTextColor();
        this.applyTextColor(textColor);
    }

    private void applyTextColor(int color) {
        // Zero is treated as no color and replaced with the text color used for themes other than
        // 1.
        if (color == 0) {
            color = -1389153485;
        }

        this.titleView.setTextColor(color);
        this.buttonView.setTextColor(color);
    }

    private void showHintView(boolean usePinCode, LockInfo lockInfo) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The panel is inflated into the host only on first use, and its title, button and icon
        // views are cached. Later calls reuse them and only refresh text and colors.
        if (this.hintView == null) {
            View.inflate(AppContext2.getContext(), R.layout.al_lockscreen_finger_print_hint, this.hostView);
            this.hintView = (FPHintView)this.hostView.findViewById(R.id.finger_hint_content);
            View turnOff = this.hostView.findViewById(R.id.finger_hint_btn);
            turnOff.setOnClickListener(this.clickListener);
            this.titleView = (TextView)this.hintView.findViewById(R.id.finger_hint_title);
            this.buttonView = (TextView)this.hintView.findViewById(R.id.finger_hint_btn);
            this.iconView = (ImageView)this.hintView.findViewById(R.id.finger_hint_iconfont);
            // refreshMargin may have run before inflation, so its stored flag also applies the
            // 15dp bottom margin here.
            if (this.marginApplied) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.hintView.getLayoutParams();
                lp.bottomMargin = DisplayUtils2.dpToPx(15.0F);
                this.hintView.setLayoutParams(lp);
            }

            this.iconView.setOnClickListener(this.clickListener);
            this.iconView.setBackgroundResource(this.getFingerprintIconRes());
            this.titleView.setTextColor(this.getThemeTextColor());
            this.buttonView.setTextColor(this.getThemeTextColor());
            // Only theme 0 gets the ghost button background; other themes keep the layout's
            // default.
            if (this.theme == 0) {
                this.buttonView.setBackgroundResource(R.drawable.black_passive_ghost_bg);
            }
        }

        // The button label offers the other unlock method: PIN code when usePinCode is true,
        // pattern otherwise.
        int resId = usePinCode ? R.string.al_use_pin_code : R.string.al_use_pattern;
        this.buttonView.setText(resId);
        this.titleView.setText(R.string.intl_applock_fingerprint_bot_hint);
        this.applyThemeColors(lockInfo);
        this.hostView.setVisibility(View.VISIBLE);
        // onAnimation(8, ...) is reported after the panel is shown; clearHint reports 0 when it
        // hides it.
        if (this.callback != null) {
            this.callback.onAnimation(8, null);
        }

        int currentVersion = Build.VERSION.SDK_INT;
    }

    public void updateHostAlpha(int status) {
        HashSet<String> vers = new HashSet<>(1);
        vers.add(StringDecoder.decode(""));
        vers.add(StringDecoder.decode(""));
        if (!vers.isEmpty()) {
            vers.add(StringDecoder.decode(""));
            // While hostView is null the alpha and listener changes are skipped.
            if (this.hostView != null) {
                // status 4 hides the host and disables its button
                if (status == 4) {
                    this.hostView.setAlpha(0.0F);
                    View t = this.hostView.findViewById(R.id.finger_hint_btn);
                    if (t != null) {
                        t.setOnClickListener(null);
                    }
                } else {
                    // Any other status restores full opacity and reattaches the shared click
                    // listener, so the button works again.
                    this.hostView.setAlpha(1.0F);
                    View t = this.hostView.findViewById(R.id.finger_hint_btn);
                    if (t != null) {
                        t.setOnClickListener(this.clickListener);
                    }
                }
            }
        }

        HashSet<String> hashSet2 = new HashSet<>();
        hashSet2.add(StringDecoder.decode(""));
        hashSet2.add(StringDecoder.decode(""));
        hashSet2.add(StringDecoder.decode(""));
        if (hashSet2.isEmpty()) {
            return;
        }

        hashSet2.add(StringDecoder.decode(""));
    }

    public void clearHint() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // Dropping the cached views and emptying the host makes the next showHintView inflate
            // afresh. iconView is simply overwritten then.
            if (this.hintView != null) {
                this.hintView = null;
                this.titleView = null;
                this.buttonView = null;
                this.hostView.removeAllViews();
            }

            // The host is hidden and onAnimation(0) is reported only if it was visible, so
            // repeated calls report once.
            if (this.hostView != null && this.hostView.getVisibility() == View.VISIBLE) {
                this.hostView.setVisibility(View.GONE);
                if (this.callback != null) {
                    this.callback.onAnimation(0, null);
                }
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    private void applyBottomTextColor(int color) {
        this.bottomText.setTextColor(color);
    }

    public void refreshMargin() {
        String si = StringDecoder.decode("");
        int length = si.length();
        StringBuilder sb = new StringBuilder(si + StringDecoder.decode(""));

        for (int i = length - 1; i >= 0; --i) {
            sb.append(si.charAt(i));
        }

            // The flag makes later inflations add the 15dp bottom margin, and an already inflated
            // panel gets it at once. It also stops resetHintViews from restyling the strip.
            this.marginApplied = true;
            if (this.hintView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.hintView.getLayoutParams();
                lp.bottomMargin = DisplayUtils2.dpToPx(15.0F);
                this.hintView.setLayoutParams(lp);
            }

        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void applyVisibility(int visibility) {
        // When the theme is not 1, INVISIBLE (4) is widened to GONE (8) and applied to the whole
        // strip layout. With theme 1 the layout is left as it is, and only the icon and text
        // change, keeping INVISIBLE.
        if (!this.isLightTheme()) {
            if (4 == visibility) {
                visibility = 8;
            }

            this.hintLayout.setVisibility(visibility);
        }

        this.bottomIcon.setVisibility(visibility);
        this.bottomText.setVisibility(visibility);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void resetHintViews() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        // Once refreshMargin has set its flag, the strip is no longer restyled or shown here.
        // Otherwise it gets the theme color and icon, a transparent background and VISIBLE (0).
        if (!this.marginApplied) {
            this.applyBottomTextColor(this.getThemeTextColor());
            this.bottomIcon.setBackgroundResource(this.getFingerprintIconRes());
            this.hintLayout.setBackgroundColor(0);
            this.applyVisibility(0);
            this.hintLayout.requestLayout();
        }

        try {
            ArrayList<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideHintViews() {
        // Passes INVISIBLE; applyVisibility turns it into GONE for the layout unless the theme is
        // 1.
        this.applyVisibility(4);
    }

    public boolean isHostVisible() {
        boolean visible = this.hostView.getVisibility() == View.VISIBLE;
        return visible;
    }

    public void showHint(int status) {
        this.applyHintState(status, (LockInfo)null);
    }

    public void applyHintState(int status, LockInfo lockInfo) {
        // While there is no application context nothing happens, and the state is not recorded
        // either.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            // State 1 needs the host container, so without one it falls back to state 2, the
            // bottom strip.
            if (status == 1 && this.hostView == null) {
                status = 2;
            }

            // tear down the previous state before entering the new one
            int old;
            // Leaving state 1 clears the panel, leaving state 2 hides the strip, and state 0 has
            // nothing to undo. For example, going from 1 to 2 runs clearHint and then
            // resetHintViews. Re-entering 1 clears the panel and inflates it again.
            if ((old = this.hintState) != 1) {
                if (old == 2) {
                    this.hideHintViews();
                }
            } else {
                this.clearHint();
            }

            switch(status) {
                case 0:
                    this.hideHint();
                    break;
                case 1:
                    this.showHintView(this.usePinCode, lockInfo);
                    break;
                case 2:
                    this.resetHintViews();
            }

            // Statuses outside 0–2 run no case but are still stored, so the next call undoes
            // nothing.
            this.hintState = status;
        }
    }

    /**
     * Clears both the panel and the strip without changing hintState. applyHintState(0) calls it
     * after its own teardown.
     */
    public void hideHint() {
        this.clearHint();
        this.hideHintViews();
    }

    private int getThemeTextColor() {
        // Theme 1 selects the first color and any other theme the second. The second is also
        // applyTextColor's fallback for 0.
        return this.theme == 1 ? -1375731713 : -1389153485;
    }

    private int getFingerprintIconRes() {
        return this.theme == 1 ? R.drawable.icon_fingerprint_white : R.drawable.icon_fingerprint_black;
    }

    /**
     * The last status stored by applyHintState, starting at 0. It decides which teardown runs on
     * the next call.
     */
    private int hintState;
    private FPHintView hintView;
    private ImageView iconView;
    private TextView titleView;
    private TextView buttonView;
    private final View hintLayout;
    private final ImageView bottomIcon;
    private final TextView bottomText;
    private ViewGroup hostView;
    /**
     * Set only by refreshMargin and never cleared in this class.
     */
    private boolean marginApplied;
    private View.OnClickListener clickListener;
}
