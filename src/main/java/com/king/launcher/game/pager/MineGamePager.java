/*
 * Drives a game-center panel that combines a memory boost animation with a four-column grid of
 * recent games, backed by a header row and an empty-state view. onFinishInflate wires the views,
 * the grid and the empty state, and registers a cache listener that reloadCache later removes.
 * refreshState either shows the finished state right away (last boost under 180 seconds ago) or
 * runs two paths at once: startBoost measures or cleans memory, while a fade, rocket and flip
 * animation chain plays. The shared readyToShow and animationDone flags make tryShowResult wait
 * for both paths before it switches to the result. loadRecentGames fills recentGames once, and
 * grid positions are bean indexes plus one for the header.
 */
package com.king.launcher.game.pager;

import app.util.AppLog2;
import app.util.AppSettings2;
import app.util.BillingAnalytics;
import app.util.ChargeHelper;
import app.util.CleanProgressListener;
import app.util.CustomAlertDialog3;
import app.util.DeviceMemory;
import app.util.DensityUtils;
import app.util.GameSpeedActivity;
import app.util.Logger7;
import app.util.MemoryMonitor;
import app.util.RecentGameHelper;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.extrascreen.boost.RocketUpView;
import com.king.launcher.extrascreen.boost.StarsRainningView;
import com.king.launcher.extrascreen.extrapage.view.RoundProgressbar;
import com.king.launcher.game.bean.RecentGameBean;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.king.launcher.view.roundedimageview.RoundedImageView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Show GameCenter my pager
 */

public class MineGamePager extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tag passed to Logger7.track by the animation and memory steps.
     */
    public static final String logTag = StringLookup.decode("");
    private TextView consumeView;
    private TextView warnView;
    private TextView content1Text;
    private TextView content2Text;
    private ImageView loadingView1;
    private ImageView loadingView2;
    private RoundProgressbar progressBar;
    private CustomAlertDialog3 boosterDialog;
    private View noFavView;
    // 1: conditions, 2: optimizing, 3: optimized
    private int viewState = 1;
    /**
     * Drawn to the left of warnView by updateProgress whenever the shown memory value is above 80.
     */
    private Drawable warnDrawable;
    /**
     * Holds MemoryMonitor.isStateStale(); when false, startBoost skips ChargeHelper and reports
     * zero freed memory.
     */
    private boolean usageGranted = true;
    /**
     * Set in the cleanup callback as level before minus level after; state 3 shows the freed line
     * only when this is at least 10.
     */
    private int freedRam = 0;
    private RecyclerView favRecycler;
    /**
     * One instance each, shared by every FavViewHolder, so the listeners find the bean through the
     * view tag.
     */
    private ItemClickListener clickListener = new ItemClickListener();
    private ItemLongClickListener longClickListener = new ItemLongClickListener();
    /**
     * Stays null until the background load in loadRecentGames assigns it; the adapter reports zero
     * items while it is null.
     */
    private LinkedList<RecentGameBean> recentGames;
    private FavAdapter adapter;
    /**
     * Makes loadRecentGames start its background load at most once per instance.
     */
    private boolean recentLoaded;
    /**
     * Set once the cleanup result is known; half of the two-flag gate checked by tryShowResult.
     */
    private boolean readyToShow = false;
    /**
     * Set when the finish flip ends; the other half of the gate, cleared again once the result is
     * shown.
     */
    private boolean animationDone = false;
    private ImageView finishView;
    /**
     * Kept so resetViews can cancel a flip still in progress.
     */
    private ObjectAnimator flipAnimator;
    /**
     * Kept so cancelMemoryAnimator can stop the count before a new one starts.
     */
    private ValueAnimator memoryAnimator;

    private StarsRainningView starsView;
    private RocketUpView rocketView;
    private CheckBox checkBox;
    /**
     * Null until initAnimViews inflates it the first time, so it also marks whether the rocket,
     * stars and finish views exist.
     */
    private ViewStub animViewStub;

    private ImageView maskView;

    /**
     * Keeps the list and the empty view in sync with cache changes
     */
    private RecentGameCacheManager.CacheListener cacheListener = new RecentGameCacheManager.CacheListener() {
        @Override
        public void onBeanChanged(RecentGameBean bean, int type, int changeType) {
            // Only type 2 is handled, matching the loadBeans(2) call that fills recentGames.
            if (type != 2) {
                return;
            }
            // Change type 1 moves the bean to the front, so a bean touched again becomes the first
            // game after the header.
            if (1 == changeType) {
                recentGames.remove(bean);
                recentGames.add(0, bean);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (2 == changeType) {
                // Adds one for the header row: a bean at list index 2 is adapter position 3.
                int pos = recentGames.indexOf(bean) + 1;
                recentGames.remove(bean);
                // When the last bean goes, the item count falls to 0 (header included), so no
                // per-item notification is sent; the empty view is shown below instead.
                if (adapter != null && recentGames.size() > 0) {
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, adapter.getItemCount());
                }
            }
            // A non-empty list hides the empty-state view; an empty one shows it.
            setNoFavVisible(recentGames.size() != 0);
        }
    };
    private String fromReportValue;
    private DialogInterface.OnClickListener dialogClickListener;
    /**
     * Ends the finish flip by setting animationDone, so the result appears once the cleanup result
     * is also ready.
     */
    private Animator.AnimatorListener finishListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            animationDone = true;
            tryShowResult();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Used when the layout is inflated; all view lookups wait for onFinishInflate, when the
     * children exist.
     */
    public MineGamePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onFinishInflate();
        initViews();
        initFavRecycler();
        initNoFav();
        RecentGameCacheManager.getInstance().addListener(cacheListener);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Finds the status views and the switch, and makes the mask open the booster dialog when
     * tapped.
     */
    private void initViews() {
        body:
        {
            try {
                List<String> list = new ArrayList<>(6);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            warnDrawable = getResources().getDrawable(R.drawable.boost_warn_icon);
            progressBar = (RoundProgressbar) findViewById(R.id.game_progress_bar);
            consumeView = (TextView) findViewById(R.id.game_consume_view);
            warnView = (TextView) findViewById(R.id.game_warn_view);
            content1Text = (TextView) findViewById(R.id.game_content1_text);
            content2Text = (TextView) findViewById(R.id.game_content2_text);
            loadingView1 = (ImageView) findViewById(R.id.game_loading1_view);
            loadingView2 = (ImageView) findViewById(R.id.game_loading2_view);
            checkBox = (CheckBox) findViewById(R.id.mine_game_checkbox);
            checkBox.setButtonDrawable(R.drawable.menu_setting_switcher);
            // The listener is attached before setChecked, so when the stored state differs from
            // the current one, onCheckedChanged runs and writes the flag and analytics again.
            checkBox.setOnCheckedChangeListener(this);

            boolean checked = RecentGameHelper.isDefaultLauncher();
            checkBox.setChecked(checked);

            maskView = (ImageView) findViewById(R.id.mine_game_mask);
            maskView.setOnClickListener(this);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Builds the grid with four spans; the adapter's span lookup lets the header take all four.
     */
    private void initFavRecycler() {
        Set<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            favRecycler = (RecyclerView) findViewById(R.id.fav_game_view);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            favRecycler.setLayoutManager(manager);
            adapter = new FavAdapter();
            favRecycler.setAdapter(adapter);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The empty-state view gets the same styled title as the grid header, plus a hint line with an
     * inline icon.
     */
    private void initNoFav() {
        noFavView = findViewById(R.id.mine_game_no_fav);
        TextView collectionText = (TextView) noFavView.findViewById(R.id.ll_recent_game_text);
        styleCollectionText(collectionText);

        TextView declareText = (TextView) noFavView.findViewById(R.id.mine_game_declare_text);
        styleDeclareText(declareText);
    }

    /**
     * Shared with HeaderViewHolder, so the empty view and the grid header show the same icon,
     * size, color and text.
     */
    private void styleCollectionText(TextView collectionText) {
        body:
        {
            try {
                List<String> list = new ArrayList<>(5);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            Drawable drawable = getResources().getDrawable(R.drawable.mine_game_collection);
            int length = DensityUtils.dpToPx(getContext(), 16.0F);
            // setCompoundDrawables draws with the drawable's own bounds, so this 16dp square sets
            // the icon's size.
            drawable.setBounds(0, 0, length, length);
            collectionText.setCompoundDrawables(drawable, null, null, null);
            collectionText.setTextSize(15.0F);
            collectionText.setTextColor(getContext().getResources().getColor(R.color.app_title_black));
            collectionText.setText(getResources().getString(R.string.game_center_my_collections));
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Puts a gray favorite icon inline in the hint text, on the character where the key first
     * occurs.
     */
    private void styleDeclareText(TextView declareText) {
        body:
        {
            try {
                List<String> list = new ArrayList<>(6);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }

            SpannableString spannableString = new SpannableString(getContext().getString(R.string.game_center_collect_games));

            String key = StringLookup.decode("");
            // The key must occur in the string; indexOf returns -1 when it does not, and the span
            // range below depends on this position.
            int position = spannableString.toString().indexOf(key);
            Drawable drawable = getResources().getDrawable(R.drawable.theme_detail_favorite_btn_checked);
            // SRC_IN keeps the icon's shape and paints it light gray.
            drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);//LightGray color
            int length = DensityUtils.dpToPx(getContext(), 15.0F);
            drawable.setBounds(0, 0, length, length);

            ImageSpan imgSpan = new ImageSpan(drawable);
            // Covers exactly one character, so that character is drawn as the icon.
            spannableString.setSpan(imgSpan, position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            declareText.setText(spannableString);
        }
        int android_version = Build.VERSION.SDK_INT;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i % 2 != 0) continue;
            String fk = StringLookup.decode("");
            list.add(fk + i);
        }
        if (list.isEmpty()) return;

        Logger7.track(StringLookup.decode(""), StringLookup.decode("") + isChecked);
        if (checkBox != null) {
            checkBox.setChecked(isChecked);
            AppSettings2.getInstance().setSyncFlag(isChecked);
            BillingAnalytics.trackFlag(isChecked);
        }
        int android_version = Build.VERSION.SDK_INT;
    }

    /**
     * A boost run within the last 180 seconds shows the result directly; otherwise the full boost
     * sequence starts and the timestamp is renewed at once.
     */
    public void refreshState() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        if (!isDataExpired()) {
            viewState = 3;
            updateViewsForState();
            resetViews();
            // Hides any rocket and stars layer left from an earlier run.
            if (animViewStub != null) animViewStub.setVisibility(GONE);
            // Counts the gauge up from 0 to the current level.
            animateMemory(false);
        } else {
            viewState = 1;
            updateViewsForState();

            startBoost();
            // Counts the gauge down to 0 while the stats fade out.
            animateMemory(true);
            animateStatsFade();
            // Written at the start of the boost, so another refresh within 180 seconds takes the
            // fresh branch.
            AppSettings2.getInstance().setLastSyncStamp(System.currentTimeMillis());
        }
        if (null == BaseApplication.getAppContext()) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Waits 800 ms, then fades the three stat views to transparent over 250 ms before starting the
     * rocket.
     */
    private void animateStatsFade() {
        Set<String> set = new HashSet<String>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) return;

        set.add(StringLookup.decode(""));
        // Ends about 1050 ms after start, just after the 200 ms delay plus 800 ms count-down of
        // animateMemory(true).
        ValueAnimator fade = ValueAnimator.ofFloat(1.0f, 0.0f);
        fade.setStartDelay(800);
        fade.setDuration(250L);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                consumeView.setAlpha(progress);
                warnView.setAlpha(progress);
                content1Text.setAlpha(progress);
            }
        });
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startCleanAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fade.start();

        int j = 0;
        for (int i = 0; i <= 6; i++) {
            if (j / 2 != 0) {
                j++;
            } else {
                j--;
            }
        }
    }

    /**
     * Shows the animation layer and puts its views back in their start state, then starts the
     * stars for 5000 ms and the rocket.
     */
    private void startCleanAnimation() {
        body:
        {
            try {
                List<String> list = new ArrayList<>(4);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verbose("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }

            initAnimViews();
            // Sets the finish image to -90 degrees, edge-on, so the flip to 0 turns it into view.
            resetViews();
            Logger7.track(logTag, StringLookup.decode(""));
            if (starsView != null) {
                starsView.setDuration(5000);
                starsView.startRaining();
            }
            if (rocketView != null) {
                rocketView.setDuration(false);
                rocketView.startRising(new RocketUpView.AnimationStateListener() {
                    @Override
                    public void onEnd() {
                        // Chains the 700 ms flip; finishListener then marks the animation side
                        // done.
                        startFinishFlip(finishListener, true);
                    }

                    @Override
                    public void onStart() {
                        // The optimizing texts and spinners appear only once the rocket really
                        // starts.
                        viewState = 2;
                        updateViewsForState();
                    }
                });
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Inflates the animation stub at most once and keeps its rocket, stars and finish views; later
     * calls only make it visible.
     */
    private void initAnimViews() {
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppLog2.verbose(context.getPackageName());
        }
        if (animViewStub == null) {
            animViewStub = (ViewStub) findViewById(R.id.rocket_anim_view);
            animViewStub.inflate();
            rocketView = (RocketUpView) findViewById(R.id.rocket_uping_view);
            rocketView.loadBitmap();
            starsView = (StarsRainningView) findViewById(R.id.stars_rainning_view);
            starsView.setStartOnSizeChanged(false);
            finishView = (ImageView) findViewById(R.id.finish_iv);
        }
        // After inflation, a ViewStub passes setVisibility to its inflated view, so this shows the
        // animation layer again.
        animViewStub.setVisibility(VISIBLE);
        String s = StringLookup.decode("");
        int len = s.length();
        StringBuilder builder = new StringBuilder(s + StringLookup.decode(""));
        for (int j = len - 1; j >= 0; j--) {
            builder.append(s.charAt(j));
        }
        builder.toString().isEmpty();
    }

    /**
     * A flag of false makes the flip take 0 ms, ending at once.
     */
    private void startFinishFlip(Animator.AnimatorListener listener, boolean bool) {

        Set<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (finishView != null) {
                Logger7.track(logTag, StringLookup.decode(""));
                flipAnimator = ObjectAnimator.ofFloat(finishView, View.ROTATION_Y, -90, 0);
                flipAnimator.setDuration(bool ? 700 : 0);
                flipAnimator.addListener(listener);
                flipAnimator.start();
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Runs whenever either flag is set; only the second arrival passes. If the cleanup result
     * comes at once, the flip ending later shows the result; if the flip ends first, the result
     * callback shows it.
     */
    private void tryShowResult() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        if (readyToShow && animationDone) {
            // Both flags are cleared so the next boost again needs both events.
            readyToShow = false;
            animationDone = false;
            viewState = 3;
            updateViewsForState();
            animViewStub.setVisibility(GONE);
            ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1.0f);
            alpha.setDuration(200);
            alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progess = (float) animation.getAnimatedValue();
                    consumeView.setAlpha(progess);
                    warnView.setAlpha(progess);
                }
            });
            alpha.start();
            // Counts the gauge up to the level as it is now, which the cleanup callback may have
            // lowered.
            animateMemory(false);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Reads the level once and scales it by the animated fraction: a level of 64 at fraction 0.5
     * shows 32.
     */
    private void animateMemory(boolean bool) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            cancelMemoryAnimator();
            final int level = MemoryMonitor.getInstance().getLevel();
            Logger7.track(logTag, StringLookup.decode("") + level);
            // true runs the fraction from 1 to 0 (count down), false from 0 to 1 (count up).
            memoryAnimator = ValueAnimator.ofFloat(bool ? 1 : 0, !bool ? 1 : 0);
            memoryAnimator.setDuration(800);
            memoryAnimator.setStartDelay(200);
            memoryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    int targetLevel = Math.round(level * progress);
                    updateProgress(targetLevel);
                }
            });
            memoryAnimator.start();
        }

        String s = StringLookup.decode("");
        int len = s.length();
        StringBuilder builder = new StringBuilder(s + StringLookup.decode(""));
        for (int j = len - 1; j >= 0; j--) {
            builder.append(s.charAt(j));
        }
        builder.toString().isEmpty();
    }

    /**
     * Stops the animations, zeroes the progress bar, turns the finish image edge-on and drops the
     * flip and memory animators so a new run starts clean.
     */
    private void resetViews() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (rocketView != null)
                rocketView.clearAnimation();
            if (starsView != null)
                starsView.clearAnimation();

            if (progressBar != null) progressBar.setProgress(0);
            if (finishView != null) {
                finishView.clearAnimation();
                finishView.setRotationY(-90);
            }
            if (flipAnimator != null) {
                flipAnimator.cancel();
                flipAnimator = null;
            }
            cancelMemoryAnimator();
        }
        Set<String> set = new HashSet<>(7);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) return;

        set.add(StringLookup.decode(""));
    }

    private void cancelMemoryAnimator() {
        if (memoryAnimator != null) {
            // Update listeners are removed before end(), so jumping to the final value does not
            // push one last value into the gauge.
            memoryAnimator.removeAllUpdateListeners();
            memoryAnimator.end();
            memoryAnimator = null;
        }
    }

    /**
     * Compares the stored boost timestamp with now: a boost 100 seconds ago gives 100000, not over
     * 180000, so the data counts as fresh.
     */
    private boolean isDataExpired() {
        long lastUpdateStamp = AppSettings2.getInstance().getLastSyncStamp();
        long currentStamp = System.currentTimeMillis();
        // 180 seconds
        return currentStamp - lastUpdateStamp > 1000 * 180;
    }

    /**
     * Writes the value to both the text and the ring; values above 80 add the warning icon, so 81
     * shows it and 80 does not.
     */
    private void updateProgress(int memory) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {

            setMemory(memory);
            progressBar.setProgress(memory);
            if (memory > 80) {
                progressBar.setForegroundColor(Color.WHITE);
                warnView.setCompoundDrawables(warnDrawable, null, null, null);
            } else {
                progressBar.setForegroundColor(Color.WHITE);
                warnView.setCompoundDrawables(null, null, null, null);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode("") );
    }

    /**
     * The number stays full size and the suffix after it is drawn at half size: for 75 the span
     * starts at offset 2, the number's length.
     */
    private void setMemory(int memory) {
        consumeView.setText("");
        SpannableString spannableString = new SpannableString(memory + StringLookup.decode(""));
        spannableString.setSpan(new RelativeSizeSpan(0.5f), String.valueOf(memory).length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consumeView.setText(spannableString);
    }

    /**
     * Only the mask view is handled here; it opens the booster dialog.
     */
    @Override
    public void onClick(View v) {
        List<String> warmingList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (i % 2 != 0) continue;
            String fk = StringLookup.decode("");
            warmingList.add(fk + i);
        }
        if (warmingList.isEmpty()) return;

        switch (v.getId()) {
            case R.id.mine_game_mask:
                showBoosterDialog();
                break;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Takes every game out of delete mode and rebinds those rows; returns true only if at least
     * one row changed.
     */
    public boolean notifyDeletedChanged() {
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        boolean touched = false;
        List<Integer> poslist = getDeletePosList();
        if (adapter != null && poslist.size() > 0) {
            for (int i = 0; i < poslist.size(); i++) {
                adapter.notifyItemChanged(poslist.get(i));
            }
            touched = true;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return touched;
    }

    /**
     * Clears each delete mark as it finds it and returns adapter positions, header included: marks
     * at indexes 0 and 3 give [1, 4].
     */
    private List<Integer> getDeletePosList() {
        List<List<Object>> warmingLists = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (i % 2 != 0) continue;
            String fk = StringLookup.decode("");
            List<Object> warmingList = new ArrayList<>();
            warmingList.add(fk + i);
            warmingLists.add(warmingList);
        }
        if (warmingLists.isEmpty()) return null;

        List<Integer> poslist = new ArrayList<>();
        for (int i = 0; i < recentGames.size(); i++) {
            if (recentGames.get(i).isDelete()) {
                recentGames.get(i).setDelete(false);
                poslist.add(i + 1);
            }
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        return poslist;
    }

    /**
     * Sets the status texts and spinner icons for the current viewState; state 2 also starts the
     * fade-in and the spin.
     */
    private void updateViewsForState() {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
        switch (viewState) {
            case 1: {
                String content = getContext().getString(R.string.game_center_conditions);
                content1Text.setAlpha(1);
                content1Text.setText(content);

                loadingView1.clearAnimation();
                loadingView2.clearAnimation();
                loadingView1.setVisibility(GONE);
                content2Text.setVisibility(GONE);
                loadingView2.setVisibility(GONE);
            }
            break;
            case 2: {
                loadingView1.clearAnimation();
                loadingView2.clearAnimation();
                loadingView1.setVisibility(VISIBLE);
                content2Text.setVisibility(VISIBLE);
                loadingView2.setVisibility(VISIBLE);

                loadingView1.setBackgroundResource(R.drawable.game_center_loading);
                loadingView2.setBackgroundResource(R.drawable.game_center_loading);
                String content1 = getContext().getString(R.string.game_center_optimizing);
                String content2 = getContext().getString(R.string.game_center_cleaning_memories);
                content1Text.setText(content1);
                content2Text.setText(content2);

                startFadeInAnimation();
            }
            break;
            case 3:
                loadingView1.clearAnimation();
                loadingView2.clearAnimation();

                loadingView1.setVisibility(VISIBLE);
                loadingView1.setBackgroundResource(R.drawable.game_center_done);
                String string = getContext().getString(R.string.game_center_optimized);
                content1Text.setAlpha(1);
                content1Text.setText(string);
                consumeView.setAlpha(1);
                warnView.setAlpha(1);
                // Freed memory below 10 hides the second line and its icon, so only the optimized
                // text shows.
                if (freedRam >= 10) {
                    content2Text.setVisibility(VISIBLE);
                    loadingView2.setVisibility(VISIBLE);

                    loadingView2.setBackgroundResource(R.drawable.game_center_done);
                    // Replaces a placeholder in the resource string with freedRam followed by a
                    // suffix.
                    String value = getContext().getString(R.string.game_center_ram_freed).replace(StringLookup.decode(""), freedRam + StringLookup.decode(""));
                    content1Text.setAlpha(1);
                    content2Text.setText(value);
                } else {
                    content2Text.setVisibility(GONE);
                    loadingView2.setVisibility(GONE);
                }

                break;
        }

        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    /**
     * Fades the spinners and both texts in over 200 ms, and spins both spinners with one linear
     * round_img animation so they turn in step.
     */
    private void startFadeInAnimation() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1f);
            alpha.setDuration(200);
            alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progess = (float) animation.getAnimatedValue();
                    loadingView1.setAlpha(progess);
                    loadingView2.setAlpha(progess);
                    content1Text.setAlpha(progess);
                    content2Text.setAlpha(progess);
                }
            });
            alpha.start();
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.round_img);
            anim.setInterpolator(new LinearInterpolator());
            loadingView1.startAnimation(anim);
            loadingView2.startAnimation(anim);
        }

        BaseApplication.getAppContext();
    }

    /**
     * Builds the dialog on the first call and reuses it after that; an open dialog is dismissed
     * before being shown again.
     */
    private void showBoosterDialog() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (this.boosterDialog != null && this.boosterDialog.isShowing()) {
            this.boosterDialog.dismiss();
        }
        if (this.boosterDialog == null) {
            String header = getResources().getString(R.string.game_center_booster);
            String message = getResources().getString(R.string.game_center_turn_optimize);
            String text = getResources().getString(R.string.got_it);
            this.dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (boosterDialog != null) {
                        boosterDialog.dismiss();
                    }
                    String eventId = StringLookup.decode("");
                    BillingAnalytics.trackName(eventId);
                }
            };
            this.boosterDialog = (new CustomAlertDialog3.Builder(getContext()))
                    .setHeader(getContext(), header)
                    .setMessage(message)
                    .setPositiveButton(text, dialogClickListener)
                    .create();
            this.boosterDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back key release counts; returning false still lets the
                    // dialog run its own key handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        String eventId = StringLookup.decode("");
                        BillingAnalytics.trackName(eventId);
                    }
                    return false;
                }
            });
            this.boosterDialog.resetOnDismiss = true;
            this.boosterDialog.setPositiveHighlighted(true);
            this.boosterDialog.setCanceledOnTouchOutside(false);
        }

        this.boosterDialog.show();
        BillingAnalytics.trackSimple();

        String s = StringLookup.decode("");
        int len = s.length();
        StringBuilder builder = new StringBuilder(s + StringLookup.decode(""));
        for (int j = len - 1; j >= 0; j--) {
            builder.append(s.charAt(j));
        }
        builder.toString().isEmpty();
    }

    /**
     * Loads the beans on ThreadManager queue 2, then posts the view updates to queue 0; the
     * recentLoaded flag makes this happen only on the first call.
     */
    public void loadRecentGames() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (!recentLoaded) {
            recentLoaded = true;
            ThreadManager.post(2, new Runnable() {
                @Override
                public void run() {
                    recentGames = RecentGameCacheManager.getInstance().loadBeans(2);
                    Logger7.track(StringLookup.decode(""),
                            StringLookup.decode("") + recentGames.size());
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null result shows the empty view; the adapter is told to
                            // refresh only when it exists.
                            if (recentGames == null || recentGames.size() <= 0) {
                                setNoFavVisible(false);
                            } else {
                                if (null != adapter) {
                                    setNoFavVisible(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            });
        }


        Set<String> set = new HashSet<>(6);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) return;

        set.add(StringLookup.decode(""));
    }

    /**
     * The parameter tells whether games exist: true hides the empty view, false shows it.
     */
    private void setNoFavVisible(boolean showFav) {
        int visibility = showFav ? GONE : VISIBLE;
        if (noFavView != null) {
            noFavView.setVisibility(visibility);
        }
    }

    /**
     * When isStateStale returns false, no cleanup runs: freed memory is 0 and the result waits
     * only for the animation. Otherwise ChargeHelper reports through onProgress.
     */
    private void startBoost() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        MemoryMonitor monitor = MemoryMonitor.getInstance();
        usageGranted = monitor.isStateStale();
        if (!usageGranted) {
            freedRam = 0;
            readyToShow = true;
            tryShowResult();
            // Called on this branch only, after the result gate has been tried.
            MemoryMonitor.getInstance().touch();
        } else {
            ChargeHelper helper = new ChargeHelper();
            helper.setListener(new CleanProgressListener() {
                @Override
                public void onProgress(int code, long usage) {
                    // Freed memory is the level before minus the remaining percent: 64 and 50 give
                    // 14, enough for the freed line.
                    int totalMemory = MemoryMonitor.getInstance().getLevel();
                    int percent = DeviceMemory.getRemainingPercent(totalMemory, usage);
                    Logger7.track(StringLookup.decode(""), StringLookup.decode("") + totalMemory + StringLookup.decode("") + percent + StringLookup.decode("") + usage + StringLookup.decode("")+ System.currentTimeMillis());
                    freedRam = totalMemory - percent;
                    // usage is divided by 1048576; a usage below that gives 0, and the stored
                    // level is then left as it was.
                    int memory = (int) (usage / (1024 * 1024));
                    if (memory > 0) {
                        MemoryMonitor.getInstance().setLevel(percent);
                    }
                    // The flag and the result check go through queue 0, the same queue
                    // loadRecentGames uses for its view updates.
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            readyToShow = true;
                            tryShowResult();
                        }
                    });
                }

                @Override
                public void onComplete(List<Object> objectList) {
                }
            });
            helper.start(usageGranted);
        }
        Set<String> set = new HashSet<>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) return;

        set.add(StringLookup.decode(""));
    }

    /**
     * Stops the animation state and unregisters the cache listener; only onFinishInflate registers
     * it, so cache changes stop reaching the grid after this.
     */
    public void reloadCache() {
        resetViews();
        RecentGameCacheManager.getInstance().removeListener(cacheListener);
    }

    /**
     * Passed to trackDetailed whenever a supported game is opened from the grid.
     */
    public void setFromReportValue(String fromReportValue) {
        this.fromReportValue = fromReportValue;
    }

    /**
     * Holds the grid's position-0 row, styled the same way as the empty view's title.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bindTextView(itemView);
        }

        private void bindTextView(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.ll_recent_game_text);
            styleCollectionText(textView);
        }
    }

    /**
     * Delete button, delete mask and the row itself all share clickListener, which tells them
     * apart by view id.
     */
    class FavViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView cover;
        public ImageView deleteButton;
        public View deleteMask;
        public View itemView;

        public FavViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = (RoundedImageView) itemView.findViewById(R.id.iv_cover);
            deleteButton = (ImageView) itemView.findViewById(R.id.fav_delete);
            deleteMask = itemView.findViewById(R.id.fav_delete_mask);

            deleteButton.setOnClickListener(clickListener);
            deleteMask.setOnClickListener(clickListener);

            // A rounded translucent black layer with a 10dp radius, drawn over the cover while the
            // game is in delete mode.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(getContext().getResources().getColor(R.color.black_six_alpha));
            drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 10.0F));
            deleteMask.setBackground(drawable);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }

        /**
         * Button and mask are shown or hidden together.
         */
        public void setDeleteVisible(boolean visible) {
            int visibility = visible ? VISIBLE : GONE;
            if (deleteButton != null) {
                deleteButton.setVisibility(visibility);
            }
            if (deleteMask != null) {
                deleteMask.setVisibility(visibility);
            }
        }
    }

    /**
     * Position 0 is the header and each later position maps to recentGames at position minus one.
     */
    class FavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private FavAdapter() {
        }

        @Override
        public int getItemCount() {
            // Three games give four items; an empty or unloaded list gives zero, so the header is
            // hidden too.
            return recentGames == null || recentGames.size() <= 0 ? 0 : recentGames.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    View header = LayoutInflater.from(getContext()).inflate(R.layout.game_center_header, null);
                    return new HeaderViewHolder(header);
                default:
                    View fav = LayoutInflater.from(getContext()).inflate(R.layout.mine_game_fav_item, null);
                    return new FavViewHolder(fav);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FavViewHolder) {
                FavViewHolder itemHolder = (FavViewHolder) holder;
                // Subtracts the header row: position 1 binds the first bean.
                RecentGameBean gameBean = recentGames.get(position - 1);
                String cover = gameBean.getThumbUrl();
                // The tag is set only for a non-empty thumb URL, and the click listeners find the
                // bean only through this tag.
                if (!TextUtils.isEmpty(cover)) {
                    itemHolder.itemView.setTag(gameBean);
                    itemHolder.cover.setImageUrl(cover);
                }
                // The delete overlay follows the bean's own flag, so rebinding a row shows or
                // hides it.
                if (gameBean.isDelete()) {
                    itemHolder.setDeleteVisible(true);
                } else {
                    itemHolder.setDeleteVisible(false);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return 0;
            return 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // The header takes all four spans and every game one, giving a full-width header
                // over a four-column grid.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (getItemViewType(position) == 0) {
                            return 4;
                        }
                        return 1;
                    }
                });
            }
        }
    }

    /**
     * Delete targets remove each bean still marked for deletion; any other target opens the game
     * stored in the view tag.
     */
    class ItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fav_delete_mask:
                case R.id.fav_delete:
                    // Long click clears older marks before setting a new one, so normally one bean
                    // is marked here.
                    for (int i = 0; i < recentGames.size(); i++) {
                        if (recentGames.get(i).isDelete()) {
                            recentGames.get(i).setDelete(false);
                            RecentGameCacheManager.getInstance().deleteBean(recentGames.get(i));
                            String eventType = StringLookup.decode("");
                            String name = StringLookup.decode("");
                            BillingAnalytics.trackEvent(eventType, name, recentGames.get(i).getId());
                        }
                    }
                    break;
                default:
                    Object obj = v.getTag();
                    if (obj instanceof RecentGameBean) {
                        RecentGameBean gameBean = (RecentGameBean) obj;
                        RecentGameHelper.reportRecentGame(gameBean, StringLookup.decode(""), false,
                                StringLookup.decode(""), StringLookup.decode(""), "");
                        // Only types accepted by isSupportedType open GameSpeedActivity and send
                        // the detailed event; the game report above is sent for every tagged game.
                        if (RecentGameHelper.isSupportedType(gameBean.getType())) {
                            GameSpeedActivity.start(v.getContext(), gameBean.getThumbUrl());
                            String eventType = StringLookup.decode("");
                            String gameId = String.valueOf(gameBean.getId());
                            String mGameUrl = gameBean.getJumpUrl();
                            BillingAnalytics.trackDetailed(eventType, gameId, mGameUrl, fromReportValue);
                        }
                    }
            }
        }
    }

    /**
     * Takes every game out of delete mode, then puts the long-pressed game into it.
     */
    class ItemLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            List<Integer> poslist = getDeletePosList();
            if (adapter != null && poslist.size() > 0) {
                for (int i = 0; i < poslist.size(); i++) {
                    adapter.notifyItemChanged(poslist.get(i));
                }
            }
            Object obj = v.getTag();
            if (obj instanceof RecentGameBean) {
                RecentGameBean gameBean = (RecentGameBean) obj;
                gameBean.setDelete(true);
                // Adds one for the header row, the same way the cache listener maps indexes.
                int pos = recentGames.indexOf(gameBean) + 1;
                Logger7.track(StringLookup.decode(""), StringLookup.decode("") + v + StringLookup.decode("") + pos);
                if (adapter != null) {
                    adapter.notifyItemChanged(pos);
                }
            }
            // Returns true so the long press is consumed and no click follows it.
            return true;
        }
    }
}
