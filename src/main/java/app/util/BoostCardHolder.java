/*
 * Drives a card with two circular gauges fed by UsedSizeManager's RAM and storage figures, an
 * animated rocket entry, and tappable areas that open cleaning, security and Wi-Fi screens.
 * refresh() reads both figures, writes each as a number with a half-size suffix, switches a gauge
 * to the warn color and icon past its threshold, and broadcasts the RAM figure. The rocket effect
 * pairs an Animatable drawable in rocketEntryAnim with pulseSet, an AnimatorSet built once in the
 * constructor; setAnimating and its start/stop wrappers toggle both together. A single onClick
 * dispatches on view id, first writing ExtraPageView.currentSource, then logging events, launching
 * the matching activity and, for most targets, stamping the last ad show time in AppSettings2.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.customitem.BaseDynamicShortcutInfo;
import com.king.launcher.extrascreen.extrapage.ExtraPageView;
import com.king.launcher.extrascreen.extrapage.view.RoundProgressbar;
import com.welrovan.cleanboost.activity.AppSecurityActivity;
import com.welrovan.cleanboost.activity.WifiSecurityActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Random;

/**
 * Overrides BaseActionHolder.refresh and serves as the click listener for all eight tappable views
 * it registers.
 */
public class BoostCardHolder extends BaseActionHolder implements View.OnClickListener {
    private static final String TAG = StringLookup.decode("");
    public static final String ACTION_BOOST = StringLookup.decode("");
    private ImageView rocketEntryAnim;
    private View rocketEntryMain;
    public static final String ACTION_WIFI = StringLookup.decode("");
    public static final String ACTION_CLEAN = StringLookup.decode("");
    /**
     * Parsed once when the class loads and shared by both gauges: the RAM gauge turns warnColor
     * above 80, the storage gauge at 90 or more.
     */
    private static final int normalColor = Color.parseColor(StringLookup.decode(""));
    private static final int warnColor = Color.parseColor(StringLookup.decode(""));
    /**
     * Loaded once here and set as the left compound drawable of a warn label while its gauge is
     * past the threshold, cleared otherwise.
     */
    private final Drawable warnIcon;
    private View chatAiClickLayout;
    private View chatAiLayout;
    private View wifiScanLayout;
    private View wifiScanFrame;
    private View wifiScanClickLayout;
    private View chatAiIcon;
    /**
     * Built once in the constructor and reused: startRocketAnimation starts it and
     * stopRocketAnimation cancels it, so nothing is rebuilt per toggle.
     */
    private AnimatorSet pulseSet;
    private View cleanProgressLayout;
    private RoundProgressbar cleanProgressBar;
    private TextView cleanConsumeView;
    private TextView cleanWarnView;
    private View cleanClickLayout;
    private View memoryProgressLayout;
    private RoundProgressbar memoryProgressBar;
    private TextView memoryConsumeView;
    private TextView memoryWarnView;
    private View memoryClickLayout;
    /**
     * Private and, within this class, only released by cancelPulseAnimator, which leaves it null
     * so later calls do nothing.
     */
    private android.animation.ValueAnimator pulseAnimator;

    /**
     * Every looked-up view must exist in the inflated layout, because the listeners set at the end
     * of the constructor dereference them without null checks.
     */
    public BoostCardHolder(View view) {
        super(view);

        this.memoryProgressLayout = view.findViewById(R.id.memory_progress_layout);
        this.memoryProgressBar = (RoundProgressbar) view.findViewById(R.id.memory_progress_bar);
        this.memoryConsumeView = (TextView) view.findViewById(R.id.memory_consume_view);
        this.memoryWarnView = (TextView) view.findViewById(R.id.memory_warn_view);
        warnIcon = view.getContext().getResources().getDrawable(R.drawable.boost_warn_icon);
        this.memoryClickLayout = view.findViewById(R.id.memory_click_layout);
        this.rocketEntryMain = view.findViewById(R.id.rocket_entry_main);
        this.rocketEntryAnim = (ImageView) view.findViewById(R.id.rocket_entry_anim);
        this.chatAiLayout = view.findViewById(R.id.chat_ai_layout);
        this.chatAiClickLayout = view.findViewById(R.id.chat_ai_click_layout);
        this.chatAiIcon = view.findViewById(R.id.fl_chat_ai);
        this.wifiScanLayout = view.findViewById(R.id.wifi_scan_layout);
        this.wifiScanClickLayout = view.findViewById(R.id.wifi_scan_click_layout);
        this.wifiScanFrame = view.findViewById(R.id.fl_wifi_scan);
        this.cleanProgressLayout = view.findViewById(R.id.clean_progress_layout);
        this.cleanProgressBar = (RoundProgressbar) view.findViewById(R.id.clean_progress_bar);
        this.cleanConsumeView = (TextView) view.findViewById(R.id.clean_consume_view);
        this.cleanWarnView = (TextView) view.findViewById(R.id.clean_warn_view);
        this.cleanClickLayout = view.findViewById(R.id.clean_click_layout);
        this.pulseSet = new AnimatorSet();
        // Plays a shrink to 0.95, the shake, then a scale to 1; scaleAnimator captures the view's
        // current scale now, so both scale steps start from the scale the view had at
        // construction.
        pulseSet.playSequentially(scaleAnimator(rocketEntryMain, 0.95f), shakeAnimator(rocketEntryMain), scaleAnimator(rocketEntryMain, 1f));
        memoryProgressLayout.setOnClickListener(this);
        cleanProgressLayout.setOnClickListener(this);
        memoryClickLayout.setOnClickListener(this);
        cleanClickLayout.setOnClickListener(this);
        chatAiLayout.setOnClickListener(this);
        chatAiClickLayout.setOnClickListener(this);
        wifiScanLayout.setOnClickListener(this);
        wifiScanClickLayout.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        refreshMemoryState();
    }

    /**
     * Shows or hides chatAiLayout, chatAiClickLayout and chatAiIcon together from the
     * FunTypeManager flag; with no app context the views are left as they are and only the log
     * line runs.
     */
    public void updateChatAiVisibility() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            boolean enabled = FunTypeManager.getInstance().isChatAiEnabled();
            if (chatAiLayout != null && chatAiClickLayout != null) {
                if (enabled) {
                    chatAiLayout.setVisibility(View.VISIBLE);
                    chatAiClickLayout.setVisibility(View.VISIBLE);
                    chatAiIcon.setVisibility(View.VISIBLE);
                } else {
                    chatAiLayout.setVisibility(View.GONE);
                    chatAiClickLayout.setVisibility(View.GONE);
                    chatAiIcon.setVisibility(View.GONE);
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Besides stopping the rocket, releases pulseAnimator, which stopAnimation alone leaves
     * untouched.
     */
    public void stopAllAnimations() {
        this.stopPulse();
        this.cancelPulseAnimator();
    }

    public void startAnimation() {
        this.setAnimating(true);
    }

    public void stopAnimation() {
        this.setAnimating(false);
    }

    public void setAnimating(boolean animating) {
        if (animating) {
            this.startPulse();
        } else {
            this.stopPulse();
        }
    }

    private void startPulse() {
        this.startRocketAnimation();
    }

    private void stopPulse() {
        this.stopRocketAnimation();
    }

    /**
     * Below API 16 neither gauge nor the broadcast is updated; the context check afterwards only
     * logs and does not affect the update.
     */
    private void refreshMemoryState() {
        if (Build.VERSION.SDK_INT >= 16) {
            // Both figures are cast to int, dropping any fraction, so 83.7 becomes 83;
            // getStorageUsed() is called separately for each figure.
            int usage = (int) UsedSizeManager.Companion.getStorageUsed().getRamUsed();
            int storageUsed = (int) UsedSizeManager.Companion.getStorageUsed().getStorageUsed();
            this.updateMemoryProgress(usage);
            this.updateCleanProgress(storageUsed);
            this.sendBoostBroadcast(usage);
        }

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void updateMemoryProgress(int percent) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        this.setMemoryConsumeText(percent);
        this.memoryProgressBar.setProgress(percent);
        // The RAM threshold is strict: 80 stays normal, 81 switches to warnColor and shows
        // warnIcon.
        if (percent > 80) {
            this.memoryProgressBar.setForegroundColor(warnColor);
            this.memoryWarnView.setCompoundDrawables(this.warnIcon, null, null, null);
        } else {
            this.memoryProgressBar.setForegroundColor(normalColor);
            this.memoryWarnView.setCompoundDrawables(null, null, null, null);
        }

        int sign = 0;

        for (int i = 0; i <= 1; ++i) {
            if (sign / 2 == 0) {
                --sign;
            } else {
                ++sign;
            }
        }
    }

    private void updateCleanProgress(int progress) {
        ArrayList progressList = new ArrayList(5);

        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                StringBuffer buffer = new StringBuffer();
                String prefix = StringLookup.decode("");
                progressList.add(buffer.append(prefix).append(i).toString());
            }
        }

        // The loop above always adds entries for i = 0, 2 and 4, so this block always runs.
        if (!progressList.isEmpty()) {
            this.setCleanConsumeText(progress);
            this.cleanProgressBar.setProgress(progress);
            // The storage threshold is inclusive at 90: 89 stays normal, while 90 takes the else
            // branch, which paints warnColor and shows warnIcon.
            if (progress < 90) {
                this.cleanProgressBar.setForegroundColor(normalColor);
                this.cleanWarnView.setCompoundDrawables(null, null, null, null);
            } else {
                if (progress < 90) {
                    this.cleanProgressBar.setForegroundColor(normalColor);
                } else {
                    this.cleanProgressBar.setForegroundColor(warnColor);
                }

                this.cleanWarnView.setCompoundDrawables(this.warnIcon, null, null, null);
            }
        }

        AppLog2.info(StringLookup.decode(""), (new StringBuffer()).append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void setMemoryConsumeText(int usage) {
        this.memoryConsumeView.setText("");
        SpannableString ss = new SpannableString(usage + StringLookup.decode(""));
        // The span starts after the digits, so for usage 75 it covers index 2 to the end and
        // halves only the suffix; 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        ss.setSpan(new RelativeSizeSpan(0.5F), String.valueOf(usage).length(), ss.length(), 18);
        this.memoryConsumeView.setText(ss);
    }

    private void setCleanConsumeText(int usage) {
        this.cleanConsumeView.setText("");
        SpannableString ss = new SpannableString(usage + StringLookup.decode(""));
        ss.setSpan(new RelativeSizeSpan(0.5F), String.valueOf(usage).length(), ss.length(), 18);
        this.cleanConsumeView.setText(ss);
    }

    /**
     * Needs an app context: without one it logs and leaves the drawable and pulseSet running.
     */
    private void stopRocketAnimation() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (this.rocketEntryAnim != null && this.rocketEntryMain != null) {
            ((android.graphics.drawable.Animatable) this.rocketEntryAnim.getDrawable()).stop();
            // clearAnimation only removes a view Animation, so the property animators in pulseSet
            // still need the cancel below.
            this.rocketEntryMain.clearAnimation();
            if (this.pulseSet != null) {
                this.pulseSet.cancel();
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void startRocketAnimation() {
        if (this.rocketEntryAnim != null && this.rocketEntryMain != null) {
            if (this.pulseSet != null) {
                // The drawable only starts when pulseSet exists, keeping the two parts of the
                // effect in step; unlike stopRocketAnimation, no app context is checked.
                this.pulseSet.start();
                ((android.graphics.drawable.Animatable) this.rocketEntryAnim.getDrawable()).start();
            }
        }
    }

    /**
     * Builds an X and Y scale pair that runs from the view's scale at call time to the target,
     * both played together.
     */
    private static Animator scaleAnimator(View viewToScale, float scale) {
        int sign = 0;

        for (int i = 0; i <= 1; ++i) {
            if (sign / 2 == 0) {
                --sign;
            } else {
                ++sign;
            }
        }

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewToScale, View.SCALE_X, viewToScale.getScaleX(), scale);
        // Repeat mode 1 is ValueAnimator.RESTART and count -1 is ValueAnimator.INFINITE, so each
        // axis loops from its start value indefinitely.
        animatorX.setRepeatMode(1);
        animatorX.setRepeatCount(-1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewToScale, View.SCALE_Y, viewToScale.getScaleY(), scale);
        animatorY.setRepeatMode(1);
        animatorY.setRepeatCount(-1);
        set.playTogether(animatorX, animatorY);
        // The set's duration overrides the children's, giving each axis 200 ms per pass.
        set.setDuration(200L);
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        return set;
    }

    /**
     * Returns null when no app context is available, since the set is only created in the else
     * branch.
     */
    private static Animator shakeAnimator(View viewToShake) {
        AnimatorSet set = null;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Fifty keyframes per axis: index 0 keeps the current translation, indexes 1 to 48 get
            // random offsets, index 49 returns to rest.
            float[] arrayX = new float[50];
            float[] arrayY = new float[50];
            Random random = new Random();
            arrayX[0] = viewToShake.getTranslationX();
            arrayY[0] = viewToShake.getTranslationY();

            for (int i = 1; i < arrayX.length - 1; ++i) {
                // nextInt(5) yields 0 to 4, so each offset is -2 to 2 pixels, for example 4 - 2 =
                // 2.
                arrayX[i] = random.nextInt(5) - 2;
                arrayY[i] = random.nextInt(5) - 2;
            }

            // Ending every pass at 0 leaves the view at its untranslated position whenever a pass
            // completes.
            arrayX[arrayX.length - 1] = 0.0F;
            arrayY[arrayY.length - 1] = 0.0F;
            set = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewToShake, View.TRANSLATION_X, arrayX);
            animatorX.setRepeatMode(1);
            animatorX.setRepeatCount(-1);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewToShake, View.TRANSLATION_Y, arrayY);
            animatorY.setRepeatMode(1);
            animatorY.setRepeatCount(-1);
            set.playTogether(animatorX, animatorY);
            // 1600 ms over 49 keyframe intervals gives about 33 ms per jitter step.
            set.setDuration(1600L);
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return set;
    }

    /**
     * Publishes the RAM figure from refreshMemoryState as an int extra on an implicit broadcast
     * sent through the LauncherApplication instance.
     */
    private void sendBoostBroadcast(int progress) {
        Intent intent = new Intent();
        intent.setAction(StringLookup.decode(""));
        intent.putExtra(StringLookup.decode(""), progress);
        LauncherApplication.getInstance().sendBroadcast(intent);
    }

    private void cancelPulseAnimator() {
        if (this.pulseAnimator != null) {
            // Listeners are removed before end(), because end() jumps to the final value and would
            // otherwise deliver one more update callback.
            this.pulseAnimator.removeAllUpdateListeners();
            this.pulseAnimator.end();
            this.pulseAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Written to a static field shared with ExtraPageView before any launch, so it is set
            // for every click once a context exists.
            ExtraPageView.currentSource = StringLookup.decode("");

            switch (v.getId()) {
                // This case has no break: it logs its own event, then falls into
                // memory_progress_layout, logging a second event and launching ProcessActivity.
                case R.id.memory_click_layout:
                    EventManager.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                case R.id.memory_progress_layout:
                    EventManager.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    ProcessActivity.Companion.launch(v.getContext(), 3);
                    AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
                    break;
                case R.id.clean_progress_layout:
                    EventManager.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    JunkCleanActivity.Companion.launch(v.getContext(), 3);
                    AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
                    break;
                case R.id.clean_click_layout:
                    // The clean click area logs two events, while clean_progress_layout logs one,
                    // before the same JunkCleanActivity launch.
                    EventManager.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    EventManager.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""));
                    JunkCleanActivity.Companion.launch(v.getContext(), 3);
                    AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
                    break;
                case R.id.chat_ai_layout:
                case R.id.chat_ai_click_layout:
                    // Opening AppSecurityActivity goes through checkAndRun as a lambda; the ad
                    // show time is stamped right after checkAndRun returns.
                    BaseDynamicShortcutInfo.checkAndRun(v.getContext(), () -> openAppSecurity(v));
                    AppSettings2.getInstance().setLastAdShowTime(System.currentTimeMillis());
                    break;
                case R.id.wifi_scan_layout:
                case R.id.wifi_scan_click_layout:
                    // The Wi-Fi targets are the only handled ones that launch without logging an
                    // event or stamping the last ad show time.
                    WifiSecurityActivity.Companion.launch(v.getContext(), 3);
                    break;
                default:
                    break;
            }
        }

        try {
            ArrayList list = new ArrayList(2);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault((new StringBuffer()).append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static helper for the chat AI lambda; it passes 2 where the other launches in onClick pass
     * 3.
     */
    private static void openAppSecurity(View v) {
        AppSecurityActivity.Companion.launch(v.getContext(), 2);
    }
}
