/*
 * Represents the launcher's theme shortcut. It supplies the icon and title, opens a page from the
 * Launcher when attached, and plays a squash-and-bounce shake on its icon. inflateView must run
 * before any shake, because it captures the icon drawable that IconShakeAnimator reads when
 * constructed, and it seeds the prompt time that startShaking throttles on. startShaking checks
 * selection mode and, for non-message calls, a one-minute first-sighting delay and a 24-hour
 * interval, then runs IconShakeAnimator passes until maxShakeCount is reached. stopShaking, which
 * also runs when any mode is entered, cancels the animator and any pending pass and clears the
 * shake state.
 */
package com.king.launcher.customitem;

import app.util.AdLogger;
import app.util.AdManager3;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.CacheWarmer;
import app.util.IconCache;
import app.util.IntentLauncher3;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.ModeManager;
import app.util.AppSettings2;
import app.util.SceneDataStore;
import app.util.SessionTracker;
import app.util.StringLookup;
import app.util.ThemeShortcutManager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import com.king.launcher.BubbleTextView;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class ThemeShortcutInfo extends BaseShortcutInfo implements ModeManager.ModeListener {
    public static final String THEME_KEY = StringLookup.decode("");
    public static final String THEME_ID = StringLookup.decode("");
    /**
     * Wall-clock time of the first throttled startShaking call; it stays zero until then and is
     * only consulted while no prompt time is stored.
     */
    private long lastShownTime;

    private Drawable iconDrawable = null;

    /**
     * Created lazily on the first accepted shake and reused afterwards; its constructor reads
     * iconDrawable.
     */
    private IconShakeAnimator shakeAnimator = null;
    /**
     * Number of the pass now playing, from 1 up to maxShakeCount; stopShaking resets it to 0.
     */
    private int shakeCount = 0;

    private boolean isShaking;
    /**
     * Each accepted startShaking call overwrites this with its count argument.
     */
    private long maxShakeCount = 3;

    /**
     * Time of the last shake allowed by the 24-hour throttle; inflateView loads it from settings
     * and startShaking writes it back.
     */
    private long lastPromptTime;

    @Override
    public String getKey2() {
        return THEME_KEY;
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.theme);
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        // Returns null when there is no cache instead of loading the resource directly.
        if (iconCache != null) {
            return iconCache.loadIcon(context.getResources(), R.drawable.theme);
        } else {
            return null;
        }
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup root) {
        // Loads the persisted prompt time so the 24-hour limit in startShaking still holds for
        // newly inflated views.
        lastPromptTime = AppSettings2.getInstance().getLastCheckTime2();
        view = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.theme_icon, root, false);
        view.applyItem(this, iconCache);
        // Keeps the second drawable of the inflated view. IconShakeAnimator later reads and
        // restores its bounds, so this must be set before the first shake.
        iconDrawable = view.getDrawables()[1];
        return view;
    }

    @Override
    public void onAttach(Context context) {
        Context appContext = BaseApplication.getAppContext();
        // True when no application context is available or when it reports a package name.
        boolean isLaunched = appContext == null || appContext.getPackageName() != null;
        if (isLaunched) {
            AdManager3.setLimit(1, 1);
            CacheWarmer.warmUp();
            SessionTracker.setState(1);
            AdLogger.logVerbose(true);
            if (context instanceof Launcher) {
                IntentLauncher3.setReferrer("");
                // The page defaults to a fixed action, but a pending action from SceneDataStore
                // takes priority and is then cleared, so it is used only once.
                String pendingAction = StringLookup.decode("");
                if (SceneDataStore.getInstance().hasPendingData()) {
                    pendingAction = SceneDataStore.getInstance().getPendingAction();
                    SceneDataStore.getInstance().setPendingAction("");
                }
                Launcher callback = (Launcher) context;
                callback.openPage(pendingAction, StringLookup.decode(""), null);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }


    @Override
    public void onModeEntered(ModeManager.Mode mode) {
        // Entering any mode ends a running shake.
        stopShaking();
    }

    @Override
    public void onModeExited(ModeManager.Mode mode) {
    }

    /** 开始动画 */
    public void startAnimation(){
        if (view instanceof ThemeAnimationView)
            ((ThemeAnimationView)view).updateAnimation();
    }
    /** 停止动画 */
    public void stopAnimation(){
        if (view instanceof ThemeAnimationView)
            ((ThemeAnimationView)view).initPaints();
    }

    /**
     * Checks whether a shake may start and then starts it. Every early exit breaks out of the
     * do-while, so the trailing log call still runs.
     */
    public void startShaking(boolean bMessage, int count) {
        do {
            /** 统计数据 */
            try {
                ArrayList<String> labels = new ArrayList<String>(7);
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                labels.add(StringLookup.decode(""));
                int M = labels.size();
                if (M == 0){
                    break;
                }else{
                    for (int i = 0; i < M; i++) {
                        AppLog2.infoDefault("" + labels.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

            // No shake starts while a selection is active.
            if (ModeManager.getInstance().isSelectionActive()) {
                break;
            }

            // Message-driven shakes skip the time throttle. Other shakes need a one-minute wait
            // after they are first seen and 24 hours since the last prompt.
            if (!bMessage) {
                long currentTime = System.currentTimeMillis();
                // Example: with no stored prompt, a first call at T only records T. A call at
                // T+30s is rejected. A call at T+2min passes, because currentTime minus zero
                // exceeds 24 hours.
                if (lastPromptTime == 0L && lastShownTime <= 0L) {
                    lastShownTime = currentTime;
                    break;
                }

                if (lastPromptTime == 0L && currentTime - lastShownTime < TimeUnit.MINUTES.toMillis(1)) {
                    break;
                }

                if (currentTime - lastPromptTime < TimeUnit.HOURS.toMillis(24)) {
                     break;
                }

                lastPromptTime = currentTime;
                // Persisted so the next inflateView reloads this prompt time.
                AppSettings2.getInstance().setLastCheckTime(lastPromptTime);
            }

            // A shake that is already playing is not restarted, even though the throttle above has
            // already recorded this call.
            if (isShaking) {
                break;
            }

            maxShakeCount = count;

            if (shakeAnimator == null) {
                shakeAnimator = new IconShakeAnimator();
            }

            // Counts the first pass; onAnimationEnd increments it before each further pass.
            shakeCount = 1;

            isShaking = true;

            shakeAnimator.run();


        } while (false);
        /** 统计数据 */
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean isShaking() {
        return isShaking;
    }

    public void stopShaking() {
        /** 统计数据 */
        HashSet<String> labels = new HashSet<String>(8);
        labels.add(StringLookup.decode(""));
        labels.add(StringLookup.decode(""));
        if (!labels.isEmpty()) {
            labels.add(StringLookup.decode(""));
            // Listeners are removed before cancel so that neither onAnimationEnd nor
            // onAnimationCancel runs and no further pass is scheduled.
            if (shakeAnimator != null && shakeAnimator.animator != null) {
                shakeAnimator.animator.removeAllUpdateListeners();
                shakeAnimator.animator.removeAllListeners();
                shakeAnimator.animator.cancel();
            }
            if (shakeAnimator != null) {
                // Drops a pass that was posted for the 200 ms gap but has not run yet.
                ThreadManager.removeCallbacks(0, shakeAnimator);
            }
            shakeCount = 0;
            isShaking = false;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    @Override
    public void onDetach() {
        // Notifies the manager that this shortcut changed, and registers for mode callbacks, which
        // send onModeEntered to stopShaking.
        ThemeShortcutManager.getLastTouchY().notifyShortcutChanged(this);
        ModeManager.getInstance().addListener(this);
    }

    @Override
    public void onItemRemoved(GLLayoutHelper container, ItemInfo.ItemHolder location) {

    }

    @Override
    public void onItemAdded(GLLayoutHelper container, ItemInfo.ItemHolder location) {

    }

    /**
     * One shake pass: a 400 ms ValueAnimator squashes, stretches and lifts the item view, then
     * either schedules the next pass or ends the shake.
     */
    class IconShakeAnimator implements Runnable {
        private int translationY = 0;
        private int offsetY = 0;

        private int iconWidth = 0;
        private float progress = 0;
        private float amplitude = 0.0f;
        private Rect originalBounds = null;
        private ValueAnimator animator = null;

        IconShakeAnimator() {
            // Requires iconDrawable from inflateView; restoreIconBounds puts these captured bounds
            // back.
            originalBounds = iconDrawable.copyBounds();
            iconWidth = originalBounds.width();
            // Amplitude scales with icon width. A 100 px icon gives about 0.606 px, so the lift at
            // progress 120 is -25 times that, which is -15 px.
            amplitude = iconWidth * 0.006060606f;
        }

        void restoreIconBounds() {
            iconDrawable.setBounds(originalBounds);
            // On API 17 and below, the hosting TextView is invalidated explicitly so the restored
            // bounds are drawn.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1 && iconDrawable.getCallback() instanceof TextView) {
                ((TextView) iconDrawable.getCallback()).invalidate();
            }
            animator = null;
        }

        /**
         * Piecewise squash offset over progress 0 to 400. For a 100 px icon it rises to 5 at 120,
         * falls to -5 at 260, reaches 2 at 360 and returns to 0 at 400.
         */
        private int computeOffsetY() {
            int offset = 0;
            if (progress <= 120) {
                offset = (int) (progress/120*0.1f*iconWidth)/2;
            } else if (progress <= 260) {
                offset = (int) -(((progress - 120) / 140) * 0.2f * iconWidth/2.0f -0.1f * iconWidth/2.0f);
            } else if (progress <= 360) {
                offset = (int) (((progress - 260) / 100) * 0.15f * iconWidth/2.0f - 0.1f * iconWidth/2.0f);
            } else if (progress <= 400) {
                offset = -(int) (((progress - 360) / 40) * 0.05f * iconWidth/2.0f - 0.05f * iconWidth/2.0f);
            }
            return offset;
        }

        /**
         * Piecewise vertical translation over the same segments. For a 100 px icon it is about -15
         * at 120, 6 at 260, -3 at 360 and 0 at 400, so each pass ends at rest.
         */
        private int computeTranslationY() {
            int translationHeight = 0;
            if (progress <= 120) {
                translationHeight = (int) (-25 * amplitude * (progress / 120));
            } else if (progress <= 260) {
                translationHeight = (int) (35 * amplitude * ((progress - 120) / 140) - 25 * amplitude);
            } else if (progress <= 360) {
                translationHeight = (int) (-15 * amplitude * ((progress - 260) / 100) + 10 * amplitude);
            } else if (progress <= 400) {
                translationHeight = (int) (5 * amplitude * ((progress - 360) / 40) - 5 * amplitude);
            }
            return translationHeight;
        }

        @Override
        public void run() {
            // Cancelling an earlier animator fires its cancel listener, which restores the icon
            // bounds.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // The keyframes sit at the segment boundaries of computeOffsetY and
            // computeTranslationY, and the animated value runs through them over 400 ms.
            animator = ValueAnimator.ofFloat(0, 120, 260, 360, 400);
            animator.setDuration(400);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    restoreIconBounds();
                    // With count 3 the pass runs three times, 200 ms apart, about 1.6 s in all,
                    // before the shake is stopped.
                    if (shakeCount < maxShakeCount) {
                        shakeCount++;
                        //间隔多少毫秒继续震动，增加震动次数限制条件
                        ThreadManager.postDelayed(0, shakeAnimator, 200);
                    } else {
                        ThemeShortcutInfo.this.stopShaking();
                        AppSettings2.getInstance().setDismissed(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled pass leaves the icon at its original bounds and resets the pass
                    // count.
                    restoreIconBounds();
                    shakeCount = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Launcher callback = LauncherCore.getInstance().getCallback();
                    // Stops the shake when there is no Launcher callback or no settings, or when
                    // the settings report rated.
                    if (callback == null || callback.getSettings() == null || callback.getSettings().isRated()) {
                        stopShaking();
                        return;
                    }
                    progress = (Float) animation.getAnimatedValue();
                    translationY = computeTranslationY();
                    offsetY = computeOffsetY();
                    if (view == null) {
                        return;
                    }
                    if (progress == 0 || progress == 1){
                        view.setScaleX(1);
                        view.setScaleY(1);
                        view.setTranslationY(0);
                    }else{
                        // The two scale factors move in opposite directions: an offset of 5 on a
                        // 100 px icon gives scaleX 1.1 and scaleY 0.9.
                        view.setScaleX(1 + 2.0f * offsetY / iconWidth);
                        view.setScaleY(1 - 2.0f * offsetY / iconWidth);
                        view.setTranslationY(translationY);
                    }
                }
            });
            animator.start();
        }
    }
}
