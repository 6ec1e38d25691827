/*
 * Shows a floating animated character (androidAnim) with speech bubbles that play a step-by-step
 * guide driven by FunTypeManager. The widget is either added as its own window through
 * WindowManager, when attach gets a null parent, or added as a child of the given parent. attach
 * must run first: it inflates and wires the views, registers this object as the manager's
 * GuideListener and adds the root view. The manager then calls refresh and updateGuide, which pick
 * a Lottie animation mode and type out text for the manager's current state. Drag, snap-to-edge,
 * long-press and click on the character are handled by DragTouchListener and LongPressRunnable,
 * and detach removes everything and clears the manager.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.king.launcher.R;
import com.king.launcher.chat.ui.ChatActivity;
import com.king.launcher.view.home.MenuAnimView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives refresh and updateGuide callbacks from FunTypeManager once attach has registered it as
 * the listener.
 */
public class FloatingAiGuide implements FunTypeManager.GuideListener {
    private static final String TAG = StringLookup.decode("");

    /**
     * Context given to attach; clicks start ChatActivity from it, for a result when it is an
     * Activity.
     */
    private Context context;
    /**
     * Null when attach was given no parent, which switches the widget into global-window mode.
     */
    private ViewGroup parentView;
    /**
     * Set by attach and cleared by detach; the null checks in startLongPress, hideMenu and
     * showMenu guard calls made outside that span.
     */
    private View rootView; //根view
    private View contentView;
    private TextView newGuideText;
    private TextView normalText;
    private RelativeLayout normalLayout;
    private LottieAnimationView newGuideAnim;
    private LottieAnimationView androidAnim;  //动效内容

    /**
     * Obtained in attach and used only while useWindowManager is true; detach sets it to null.
     */
    private WindowManager windowManager;  //global
    /**
     * Built in setupViews; in window mode its x and y are the drag offsets from the left,
     * vertically centred gravity point.
     */
    private WindowManager.LayoutParams layoutParams;  //global
    private int screenWidth;
    private DragTouchListener dragListener;

    /**
     * Distance in pixels a touch must travel before it counts as a drag, taken from the platform
     * or 3 dp as a fallback.
     */
    private int touchSlop;//手指移动最小距离

    /**
     * Set by showMenu and cleared by hideMenu; canShowGuide refuses to show any guide while it is
     * false.
     */
    private boolean menuVisible;
    /**
     * Blocks a second attach until detach resets it.
     */
    private boolean attached;
    /**
     * True when attach got a null parent; it chooses WindowManager or parentView when adding,
     * moving, snapping and removing the root view.
     */
    private boolean useWindowManager;
    /**
     * Created lazily and reused, so removeCallbacks with the same reference cancels the pending
     * timer.
     */
    private LongPressRunnable longPressTask;
    /**
     * Set by LongPressRunnable when the menu was shown; ACTION_UP reads it to swallow the click
     * that would otherwise follow.
     */
    private boolean longPressed;
    private MenuAnimView menuAnimView;

    /**
     * Does nothing beyond logging when the manager is disabled or this guide is already attached.
     * Otherwise it stores the context and parent, inflates the layout, looks up the child views,
     * picks the touch slop, hides all guide bubbles, initialises the manager, registers this
     * object as its listener and finally adds the root view through setupViews.
     */
    public void attach(Context context, ViewGroup parent) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (!FunTypeManager.getInstance().isEnabled()) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
        } else if (attached) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            this.context = context;
            this.parentView = parent;
            // A null parent means there is no host view, so the root view goes into a separate
            // window.
            if (parent == null) {  //创建全局的窗口
                useWindowManager = true;
            }

            // Inflated with the application context and no parent; layout params are supplied when
            // the view is added in setupViews.
            rootView = inflateView(context.getApplicationContext());

            newGuideText = rootView.findViewById(R.id.tv_new_guide);
            normalText = rootView.findViewById(R.id.tv_normal);
            normalLayout = rootView.findViewById(R.id.rl_normal);
            newGuideAnim = rootView.findViewById(R.id.lottie_new_guide);
            androidAnim = rootView.findViewById(R.id.lottie_android);
            contentView = (LinearLayout) rootView.findViewById(R.id.ll_content);
            menuAnimView = rootView.findViewById(R.id.mMenuAnimView);  // menu的动画

            // Some configurations can report a zero slop; the 3 dp fallback keeps taps from being
            // read as drags.
            int ts = ViewConfiguration.get(context).getScaledTouchSlop();
            if (ts <= 0) {
                ts = DisplayUtils5.dpToPx(context.getApplicationContext(), 3f);
            }
            this.touchSlop = ts;

            // Cast to WindowManager; the result is only used when useWindowManager is true.
            windowManager = (WindowManager) context.getSystemService(StringLookup.decode(""));
            screenWidth = ScreenSizeUtils.getScreenWidth();

            // All three bubbles start hidden; updateGuideText later makes only the one matching
            // the manager state visible.
            newGuideText.setVisibility(View.GONE);
            newGuideAnim.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);

            // The manager is initialised before this object is registered, so callbacks start
            // after its setup.
            FunTypeManager.getInstance().init();
            FunTypeManager.getInstance().setListener(this);  //设置监听回调

            // attached is set after the views are added, so a repeated attach call is ignored.
            setupViews();
            attached = true;
        }


        BaseApplication.getAppContext();
    }

    private View inflateView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_floating_ai, null);
        return view;
    }

    /**
     * Skips all wiring when the application context is null. Otherwise it logs analytics event 1
     * with the current id, puts the drag listener and the click handler on the character, forwards
     * bubble clicks to it and adds the root view to the window or the parent.
     */
    private void setupViews() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            AnalyticsTracker3.INSTANCE.logEventWithValue(1, FunTypeManager.getInstance().getCurrentId());

            // One listener instance is kept in dragListener because LongPressRunnable asks it
            // whether a drag is in progress.
            dragListener = new DragTouchListener();
            androidAnim.setOnTouchListener(dragListener);
            androidAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {  //动画控件点击，点击区域就是动画区域
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + longPressed);

                    // Clicks are ignored while the character's assets folder starts with the
                    // looked-up prefix; the same test gates the menu in tryShowMenu.
                    if (!isAnimAllowed()) {
                        return;
                    }

                    // Analytics event 2 marks a click, sent with the same id that is passed to
                    // ChatActivity.
                    AnalyticsTracker3.INSTANCE.logEventWithValue(2, FunTypeManager.getInstance().getCurrentId());

                    {
                        Intent intent = new Intent(context.getApplicationContext(), ChatActivity.class);
                        intent.putExtra(StringLookup.decode(""), FunTypeManager.getInstance().getCurrentId());
                        // An Activity context receives the result under request code 1120; any
                        // other context needs FLAG_ACTIVITY_NEW_TASK because it has no task to
                        // start into.
                        if (context != null && context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 1120);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    // The visible guide bubble slides away once the chat screen has been launched.
                    slideOutGuide();  //关闭引导
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes bubble taps through the character's click handler, so both share one
                    // path, including the isAnimAllowed gate.
                    androidAnim.performClick();
                }
            });

            //弹出全局的窗口
            layoutParams = new WindowManager.LayoutParams();
            // With LEFT and CENTER_VERTICAL gravity, x=0 and y=0 place the window at the left
            // edge, centred vertically; drags move it by changing these offsets.
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // FLAG_NOT_FOCUSABLE keeps key focus with other windows and lets touches outside the
            // widget pass to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = 0;

            if (useWindowManager) {
                windowManager.addView(rootView, layoutParams);
            } else {
                // In parent mode the root is appended at the end (index -1) with wrap-content
                // size; layoutParams is built but only used in window mode.
                int lp = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(lp, lp);
                parentView.addView(rootView, -1, rlp);
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Same teardown as detach.
        detach();
    }

    /**
     * When canShowGuide allows it, plays the looping animation, whose LOOP branch also types the
     * bubble text for the current state. Otherwise the manager is moved on to its next state, and
     * that state is written back through setState.
     */
    @Override
    public void refresh() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        boolean canShow = canShowGuide();
        DebugLogger.debug(TAG, StringLookup.decode("") + canShow);

        if (canShow) {
            playAnim(FunTypeManager.AnimMode.LOOP);
        } else {
            FunTypeManager.getInstance().advanceState();
            int state = FunTypeManager.getInstance().getState();
            DebugLogger.warn(TAG, StringLookup.decode("") + state);
            FunTypeManager.getInstance().setState(state);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

    }

    //from FunTypeManager.GuideListener
    @Override
    public void updateGuide() {
        // Delegates to showNextGuide, which either shows the next pending guide or resumes or
        // finishes the manager.
        showNextGuide();
    }

    /**
     * Returns false below JELLY_BEAN, so a long press then leaves longPressed false and the click
     * still goes through. Otherwise it hides the guide bubbles and returns true, even when
     * isAnimAllowed is false and the menu animation is not shown.
     */
    private boolean tryShowMenu() {
        boolean ok = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            hideViews();
            if (isAnimAllowed()) {
                menuAnimView.setVisibility(View.VISIBLE);
                menuAnimView.refresh();
            }
            ok = true;
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return ok;
    }

    public void stopMenuAnim() {
        // menuAnimView is only found in attach, so this is safe to call before it.
        if (menuAnimView != null) {
            menuAnimView.dismiss();
        }
    }

    /**
     * 开始长按计时
     */
    private void startLongPress() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // Posts the shared LongPressRunnable on the root view after the system long-press timeout.
        // ACTION_UP and ACTION_CANCEL call removeCallbacks for it, so it fires only while the
        // finger is still down.
        if (rootView == null) {
            DebugLogger.error(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            // Cleared at the start of each press so an earlier long press cannot suppress this
            // gesture's click.
            longPressed = false; //init
            if (longPressTask == null) {
                longPressTask = new LongPressRunnable();
            }
            rootView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Picks the first visible bubble in the order new-guide text, normal layout, guide animation,
     * and does nothing if none is visible. The chosen view shrinks to zero scale over 500 ms while
     * moving to the target x, and is then hidden and put back.
     */
    private void slideOutGuide() {//关闭当前显示的引导
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        View view = null;
        if (newGuideText != null && newGuideText.getVisibility() == View.VISIBLE) {
            view = newGuideText;
        } else if (normalLayout != null && normalLayout.getVisibility() == View.VISIBLE) {
            view = normalLayout;
        } else if (newGuideAnim != null && newGuideAnim.getVisibility() == View.VISIBLE) {
            view = newGuideAnim;
        }
        DebugLogger.debug(TAG, StringLookup.decode("") + view);

        if (view != null) {
            // Moves the bubble left by the root width minus the character width; for example, a
            // root 300 px wide with a 100 px character gives x = -200.
            int x = -(rootView.getWidth() - androidAnim.getWidth());
            // The guide animation with the looked-up assets folder shrinks in place at x = 0
            // instead of sliding.
            if (view == newGuideAnim
                && StringLookup.decode("").equals(newGuideAnim.getImageAssetsFolder())) {
                x = 0;
            }

            view.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                    // Hiding happens before resetViews restores x and scale, so the bubble does
                    // not flash back at full size.
                    hideViews();//动效结束后再移除
                    resetViews();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                    hideViews();//动效结束后再移除
                    resetViews();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            })
                .setInterpolator(new AccelerateInterpolator())//开始慢，后面快
                .setDuration(500L)
                .x(x).scaleX(0f).scaleY(0f)
                .start();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
    }

    /**
     * 隐藏引导视图
     */
    private void hideViews() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        DebugLogger.debug(TAG, StringLookup.decode(""));

        // Each field is null-checked because detach sets the text fields to null while callbacks
        // can still arrive.
        if (newGuideText != null) {
            newGuideText.setVisibility(View.GONE);
        }
        if (normalLayout != null) {
            normalLayout.setVisibility(View.GONE);
        }
        if (newGuideAnim != null) {
            newGuideAnim.setVisibility(View.GONE);
        }

        BaseApplication.getAppContext();
    }

    /**
     * 还原位置
     */
    private void resetViews() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        DebugLogger.debug(TAG, StringLookup.decode(""));
        // Undoes slideOutGuide's translation and scale so the next time a bubble is shown it
        // starts at x 0 and full size.
        if (newGuideText != null) {
            newGuideText.clearAnimation();
            newGuideText.setX(0f);
            newGuideText.setScaleX(1f);
            newGuideText.setScaleY(1f);
        }
        if (normalLayout != null) {
            normalLayout.clearAnimation();
            normalLayout.setX(0f);
            normalLayout.setScaleX(1f);
            normalLayout.setScaleY(1f);
        }
        if (newGuideAnim != null) {
            newGuideAnim.clearAnimation();
            newGuideAnim.setX(0f);
            newGuideAnim.setScaleX(1f);
            newGuideAnim.setScaleY(1f);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void playAndroidAnim() {
        // Plays EXIT unless the character already has a folder starting with the looked-up prefix
        // and a speed of exactly -1.0. A negative Lottie speed plays in reverse, so an animation
        // already loaded that way is not restarted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (androidAnim != null) {
                String url = androidAnim.getImageAssetsFolder();
                DebugLogger.debug(TAG, StringLookup.decode("") + url);
                if (TextUtils.isEmpty(url) || !url.startsWith(StringLookup.decode(""))
                    || androidAnim.getSpeed() != -1.0f) {
                    playAnim(FunTypeManager.AnimMode.EXIT);
                }
            } else {
                DebugLogger.debug(TAG, StringLookup.decode(""));
            }
        }

        int cont = 0;
        for (int i = 0; i <= 4; i++) {
            if (cont / 2 == 0) {
                cont--;
            } else {
                cont++;
            }
        }
    }

    public void updateAndroidAnim() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (androidAnim != null) {
            String url = androidAnim.getImageAssetsFolder();
            DebugLogger.debug(TAG, StringLookup.decode("") + url);

            // VIP status decides in playAnim whether ENTER plays the ENTER or the IDLE animation.
            boolean isVip = FunTypeManager.getInstance().isVip();
            // Same test as playAndroidAnim but against speed 1.0; snapToEdge calls this after
            // every drag.
            if (TextUtils.isEmpty(url) || !url.startsWith(StringLookup.decode(""))
                || androidAnim.getSpeed() != 1.0f) {
                playAnim(FunTypeManager.AnimMode.ENTER, isVip);
            }
        } else {
            DebugLogger.debug(TAG, StringLookup.decode(""));
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 隐藏menu
     */
    public void hideMenu() {
        // Hides the whole root view, not just a menu, and clears menuVisible so canShowGuide
        // blocks guides. It also tells the manager through onHide. Nothing happens when the
        // application context is null.
        if (BaseApplication.getAppContext() != null) {
            if (rootView == null) {
                DebugLogger.debug(TAG, StringLookup.decode(""));
            } else {
                DebugLogger.debug(TAG, StringLookup.decode(""));
                rootView.setVisibility(View.GONE);
                menuVisible = false;
                FunTypeManager.getInstance().onHide();
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * 显示menu
     */
    public void showMenu() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        // The null check covers calls made before attach or after detach.
        if (rootView == null) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode(""));
            rootView.setVisibility(View.VISIBLE);
            menuVisible = true;

            // The guide manager is paused first, and checkGuideDisplay then picks the character
            // animation for the revealed widget.
            pauseGuide();

            checkGuideDisplay();
        }
        HashSet<String> featureMap = new HashSet<>();
        featureMap.add(StringLookup.decode(""));
        featureMap.add(StringLookup.decode(""));
        featureMap.add(StringLookup.decode(""));
        if (featureMap.isEmpty()) {
            return;
        }
        featureMap.add(StringLookup.decode(""));

    }

    /**
     * Non-VIP users get the IDLE animation for the current fun type, but only when that folder is
     * non-empty and differs from the current one, so an identical animation is not restarted. VIP
     * users get HOLD unless the current folder already equals the looked-up name.
     */
    private void checkGuideDisplay() {
        check:
        {
            try {
                ArrayList<String> featureList = new ArrayList<>(7);
                featureList.add(StringLookup.decode(""));
                featureList.add(StringLookup.decode(""));
                featureList.add(StringLookup.decode(""));

                int sz = featureList.size();
                if (sz == 0) {
                    break check;
                }

                for (int idx = 0; idx < sz; idx++) {
                    String feature = featureList.get(idx);
                    AppLog2.infoDefault("" + feature);
                }
            } catch (Exception e) {
                // An exception in the logging block jumps past the animation choice and leaves the
                // current animation as it is.
                e.printStackTrace();
                break check;
            }

            boolean isVip = FunTypeManager.getInstance().isVip();
            String curAnimFolder = androidAnim.getImageAssetsFolder();
            DebugLogger.debug(TAG, StringLookup.decode("") + curAnimFolder);
            if (!isVip) {
                FunTypeManager.FunType type = FunTypeManager.getInstance().getFunType();
                String nextAnimFolder = FunTypeManager.getInstance().getAnimFolder(FunTypeManager.AnimMode.IDLE, type);
                if (!TextUtils.isEmpty(nextAnimFolder)
                    && !nextAnimFolder.equals(curAnimFolder)
                ) {
                    playAnim(FunTypeManager.AnimMode.IDLE);
                }
            } else {
                if (TextUtils.isEmpty(curAnimFolder) || !StringLookup.decode("").equals(curAnimFolder)) {
                    playAnim(FunTypeManager.AnimMode.HOLD);
                }
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 判断是否可以显示引导 return true 显示引导
     */
    private boolean canShowGuide() {
        ArrayList<String> needConditionMap = new ArrayList<>(6);
        for (int j = 0; j < 6; j++) {
            if (j % 2 == 0) {
                needConditionMap.add(StringLookup.decode("") + j);
            }
        }

        boolean canShow;
        if (!needConditionMap.isEmpty()) {
            boolean isVip = FunTypeManager.getInstance().isVip();
            // A missing menuAnimView counts as not expanded.
            boolean animExpand = menuAnimView == null ? false : menuAnimView.isExpanded();
            DebugLogger.debug(TAG, StringLookup.decode("") + isVip + StringLookup.decode("")
                + animExpand + StringLookup.decode("") + menuVisible);
            // A guide shows only when the menu is visible, the user is not VIP and the menu
            // animation is collapsed; for example, menuVisible true, isVip false and expanded
            // false gives true. Below JELLY_BEAN the method returns false whatever these are.
            canShow = menuVisible && !isVip && !animExpand;
        } else {
            canShow = false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        return canShow;
    }

    /**
     * 暂停引导
     */
    private void pauseGuide() {
        // Delegates to the manager; refresh and updateGuide are expected to follow when it
        // resumes.
        FunTypeManager.getInstance().pause();
    }

    /**
     * 显示新的引导
     */
    private void showNextGuide() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));


        // With pending work and permission, LOOP runs before showNext, so updateGuideText reads
        // the manager's state before showNext is called. For example, pending 2 and canShow true
        // plays LOOP and calls showNext. Pending 0 finishes the manager in state 5 and resumes it
        // in any other state.
        boolean canShow = canShowGuide();
        int pending = FunTypeManager.getInstance().getPendingCount();
        DebugLogger.debug(TAG, StringLookup.decode("") + pending + StringLookup.decode("") + canShow);
        if (pending > 0 && canShow) {
            playAnim(FunTypeManager.AnimMode.LOOP);
            FunTypeManager.getInstance().showNext();
        } else {
            if (FunTypeManager.getInstance().getState() == 5) {
                FunTypeManager.getInstance().finish();
            } else {
                FunTypeManager.getInstance().resume();
            }
        }
        int calculation = 0;
        for (int i = 0; i <= 10; i++) {
            if (calculation / 2 == 0) {
                calculation--;
            } else {
                calculation++;
            }
        }
    }

    /**
     * Records the guide type and shows the guide animation view. Only type 3 loads a new one-shot
     * animation from the looked-up folder and file; other types reuse whatever the view already
     * has. A listener is added and Il1l1Il1Il is called on the view.
     */
    private void playGuideAnim(final int guideType) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (newGuideAnim == null) {
            DebugLogger.error(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode("") + guideType);
            FunTypeManager.getInstance().setGuideType(guideType);

            newGuideAnim.setVisibility(View.VISIBLE);
            if (guideType == 3) {
                newGuideAnim.setRepeatCount(0);//只播放一次
                newGuideAnim.setImageAssetsFolder(StringLookup.decode(""));
                newGuideAnim.setAnimation(StringLookup.decode(""));
            }
            newGuideAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On completion the bubble stays for 5000 ms, after which it is hidden, reset
                    // and the manager is resumed; the character switches to IDLE at once.
                    newGuideAnim.ll1III111l();
                    //stay for 5 seconds
                    newGuideAnim.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newGuideAnim != null) {
                                hideViews();
                                resetViews();
                            }

                            FunTypeManager.getInstance().resume();
                        }
                    }, 5000);

                    playAnim(FunTypeManager.AnimMode.IDLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + guideType);

                    // A cancelled animation resumes the manager straight away, without the
                    // 5-second hold.
                    FunTypeManager.getInstance().resume();

                    playAnim(FunTypeManager.AnimMode.IDLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            newGuideAnim.Il1l1Il1Il();
        }

        BaseApplication.getAppContext();
    }

    /**
     * 重置动画
     */
    private void resetAnim(LottieAnimationView anim) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // Speed is forced back to 1.0 so a reversed speed from an earlier mode does not carry into
        // the next animation; a null view is skipped.
        if (anim != null) {
            anim.IlI1I1IlIl();
            anim.ll1III111l();
            anim.lI11lll111();
            anim.setSpeed(1.0f);
        }

        try {
            ArrayList<String> featureList = new ArrayList<>(8);
            featureList.add(StringLookup.decode(""));
            featureList.add(StringLookup.decode(""));
            featureList.add(StringLookup.decode(""));

            int sz = featureList.size();
            if (sz == 0) return;

            for (int idx = 0; idx < sz; idx++) {
                String feature = featureList.get(idx);
                AppLog2.infoDefault("" + feature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires androidAnim's layout params to be MarginLayoutParams. Moving left sets a negative
     * left margin of half the width and an equal positive translation, so the drawing stays in
     * place while the layout shifts. For example, width 200 gives margin -100 and translation 100.
     */
    private void setAndroidAnimLeft(boolean left) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        if (androidAnim == null) {
            DebugLogger.debug(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode("") + left);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) androidAnim.getLayoutParams();
            if (left) {
                // Only applied while the margin is 0, so repeated calls do not stack; integer
                // division makes an odd width of 201 give 100.
                if (lp.leftMargin == 0) {
                    lp.leftMargin = -(lp.width / 2);
                    androidAnim.setTranslationX((float) (lp.width / 2));//手动移动右边

                    androidAnim.setLayoutParams(lp);
                }
            } else {
                // Restores the layout margin and the drawing offset together, undoing both halves
                // of the shift above.
                if (lp.leftMargin != 0) {
                    lp.leftMargin = 0;
                    androidAnim.setTranslationX((float) 0);
                    androidAnim.setLayoutParams(lp);
                }
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Callers that pass no VIP flag get the non-VIP path for ENTER.
     */
    private void playAnim(FunTypeManager.AnimMode mode) {
        playAnim(mode, false);
    }

    /**
     * 播放动画，正向，反向，循环
     */
    private void playAnim(final FunTypeManager.AnimMode mode, final boolean isVip) {

        // Does nothing without an application context or a character view. Otherwise it resets the
        // character, sets its position and animation for the mode and adds an end listener that
        // chains ENTER to HOLD, and EXIT to IDLE followed by a pause of the manager.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (androidAnim == null) {
            DebugLogger.error(TAG, StringLookup.decode(""));
        } else {
            DebugLogger.debug(TAG, StringLookup.decode("") + mode + StringLookup.decode("") + isVip);
            //先重置
            resetAnim(androidAnim);

            // ENTER plays the manager's ENTER animation for VIP users and IDLE otherwise, then
            // hides the menu animation and slides any visible bubble away.
            if (mode == FunTypeManager.AnimMode.ENTER) {
                setAndroidAnimLeft(false);//居中

                if (isVip) {
                    FunTypeManager.getInstance().playAnim(androidAnim, FunTypeManager.AnimMode.ENTER);
                } else {
                    FunTypeManager.getInstance().playAnim(androidAnim, FunTypeManager.AnimMode.IDLE);
                }

                menuAnimView.hide();
                slideOutGuide();
            } else if (mode == FunTypeManager.AnimMode.IDLE) {
                // IDLE and EXIT centre the character and leave the choice of animation to the
                // manager.
                setAndroidAnimLeft(false);//居中
                FunTypeManager.getInstance().playAnim(androidAnim, mode);
            } else if (mode == FunTypeManager.AnimMode.EXIT) {
                setAndroidAnimLeft(false);//居中
                FunTypeManager.getInstance().playAnim(androidAnim, mode);
            } else if (mode == FunTypeManager.AnimMode.HOLD) {
                // HOLD shifts the character half off its layout slot and plays the looked-up
                // animation once.
                setAndroidAnimLeft(true);//居左
                androidAnim.setRepeatCount(0);//只播放一次
                androidAnim.setImageAssetsFolder(StringLookup.decode(""));
                androidAnim.setAnimation(StringLookup.decode(""));
            } else if (mode == FunTypeManager.AnimMode.LOOP) {
                setAndroidAnimLeft(false);//居中

                // A repeat count of -1 loops forever, so the end listener below does not chain
                // anything after LOOP.
                androidAnim.setRepeatCount(-1);//无限循环
                androidAnim.setImageAssetsFolder(StringLookup.decode(""));
                androidAnim.setAnimation(StringLookup.decode(""));

                // The bubble text is set up only in LOOP mode, after the looping animation has
                // been loaded.
                updateGuideText();
            }

            // A listener is added on every playAnim call.
            androidAnim.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    androidAnim.ll1III111l();

                    // ENTER settles into HOLD. For example, after a drag snapToEdge calls
                    // updateAndroidAnim, which plays ENTER for a VIP user, which ends and plays
                    // HOLD.
                    if (mode == FunTypeManager.AnimMode.ENTER) {
                        playAnim(FunTypeManager.AnimMode.HOLD);//停这儿
                    } else if (mode == FunTypeManager.AnimMode.EXIT) {
                        playAnim(FunTypeManager.AnimMode.IDLE);

                        pauseGuide();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    androidAnim.ll1III111l();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            androidAnim.Il1l1Il1Il();
        }

        BaseApplication.getAppContext();
    }

    private void checkAndroidAnim() {
        int place = 0;
        for (int i = 0; i <= 2; i++) {
            if (place / 2 == 0) {
                place--;
            } else {
                place++;
            }
        }

        // On each touch down, a character whose folder is empty or lacks the looked-up prefix is
        // switched to IDLE.
        String url = androidAnim.getImageAssetsFolder();
        DebugLogger.debug(TAG, StringLookup.decode("") + url);

        if (TextUtils.isEmpty(url) || !url.startsWith(StringLookup.decode(""))) {
            playAnim(FunTypeManager.AnimMode.IDLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
    }

    private boolean isAnimAllowed() {
        boolean allowed;

        String url = androidAnim.getImageAssetsFolder();
        DebugLogger.debug(TAG, StringLookup.decode("") + url);
        // TextUtils.isEmpty treats null as empty, so a character with no folder yet allows clicks.
        allowed = TextUtils.isEmpty(url) || !url.startsWith(StringLookup.decode(""));
        return allowed;
    }

    private void updateGuideText() {  //更新挂件的文字
        // Does nothing without an application context or before attach found the text views.
        // Otherwise it shows the bubble for the manager's state.
        if (BaseApplication.getAppContext() != null) {
            if (newGuideText == null || normalText == null) {
                DebugLogger.error(TAG, StringLookup.decode(""));
            } else {
                // On first run only the guide type is set to 5; the state read below still decides
                // which bubble shows.
                if (FunTypeManager.getInstance().isFirstRun()) {
                    FunTypeManager.getInstance().setGuideType(5);
                }
                int state = FunTypeManager.getInstance().getState();
                DebugLogger.debug(TAG, StringLookup.decode("") + state);

                //in case of leaving not reset
                normalText.setText("");
                // Both texts are cleared in case a previous typing run was cut short.
                newGuideText.setText("");
                // States 1, 2 and 4 type the manager's text for that state into the new-guide
                // bubble.
                if (state == 1) {
                    newGuideAnim.setVisibility(View.GONE);
                    normalText.setVisibility(View.GONE);
                    typeText(FunTypeManager.getInstance().getTextFor(state), state, newGuideText);
                } else if (state == 2) {
                    newGuideAnim.setVisibility(View.GONE);
                    normalText.setVisibility(View.GONE);
                    typeText(FunTypeManager.getInstance().getTextFor(state), state, newGuideText);
                } else if (state == 3) {
                    // State 3 uses an animation instead of text, shown through onGuideState with
                    // guide type 3.
                    newGuideText.setVisibility(View.GONE);
                    normalText.setVisibility(View.GONE);
                    playAnim(FunTypeManager.AnimMode.IDLE);
                    onGuideState(state);
                } else if (state == 4) {
                    newGuideAnim.setVisibility(View.GONE);
                    normalText.setVisibility(View.GONE);
                    typeText(FunTypeManager.getInstance().getTextFor(state), state, newGuideText);
                } else if (state == 5) {
                    // State 5 types the manager's title into the normal bubble; states outside 1
                    // to 5 leave both texts empty.
                    newGuideAnim.setVisibility(View.GONE);
                    newGuideText.setVisibility(View.GONE);
                    String title = FunTypeManager.getInstance().getTitle();

                    normalLayout.setVisibility(View.VISIBLE);
                    // Put back at x 0 in case an earlier slide-out left it shifted.
                    normalLayout.setX(0f);
                    typeText(title, state, normalText);
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void onGuideState(int state) {
        // The state number is passed on as the guide type, so state 3 loads type 3's one-shot
        // animation.
        DebugLogger.debug(TAG, StringLookup.decode("") + state);
        playGuideAnim(state);
    }

    /**
     * Types text into the view one character at a time over 2000 ms and then, by type, returns the
     * character to IDLE and resumes, finishes or resets and finishes the manager. With empty text
     * or a null view it only logs, and none of that end handling runs.
     */
    private void typeText(final String text, final int type, final TextView view) {

        HashSet<String> featureMap = new HashSet<>();
        featureMap.add(StringLookup.decode(""));
        featureMap.add(StringLookup.decode(""));
        featureMap.add(StringLookup.decode(""));
        if (!featureMap.isEmpty()) {
            featureMap.add(StringLookup.decode(""));


            if (TextUtils.isEmpty(text)) {
                DebugLogger.error(TAG, StringLookup.decode("") + type);
            } else if (view == null) {
                DebugLogger.error(TAG, StringLookup.decode("") + type);
            } else {
                DebugLogger.debug(TAG, StringLookup.decode("") + text + StringLookup.decode("") + type);
                // Records the type in the manager before the bubble appears.
                FunTypeManager.getInstance().setGuideType(type);

                view.setVisibility(View.VISIBLE);

                // 打字效果：逐字显示文本
                final int len = text.length();
                // Starts at -1 so the first frame, value 0, still sets the empty text.
                final AtomicInteger oldValue = new AtomicInteger(-1);
                // Counts from 0 to the text length; for a 10-character text that is about one
                // character every 200 ms.
                final ValueAnimator typeAnimator = ValueAnimator.ofInt(0, len);
                typeAnimator.addUpdateListener(animator -> updateTypedText(oldValue, view, text, animator));
                typeAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + type);
                        // Removes this listener once it has run.
                        typeAnimator.removeAllListeners();
                        // Restores position and scale early while leaving the typed text visible.
                        resetViews();//提前归原位
                        // Types 1 and 2 resume the manager, type 4 finishes it, type 5 resets and
                        // then finishes it; type 3 is handled by playGuideAnim.
                        if (type == 1) {
                            playAnim(FunTypeManager.AnimMode.IDLE);
                            FunTypeManager.getInstance().resume();
                        } else if (type == 2) {
                            playAnim(FunTypeManager.AnimMode.IDLE);
                            FunTypeManager.getInstance().resume();
                        } else if (type == 3) {

                        } else if (type == 4) {
                            playAnim(FunTypeManager.AnimMode.IDLE);
                            FunTypeManager.getInstance().finish();
                        } else if (type == 5) {
                            playAnim(FunTypeManager.AnimMode.IDLE);
                            FunTypeManager.getInstance().reset();
                            FunTypeManager.getInstance().finish();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                typeAnimator.setDuration(2000);
                typeAnimator.start();
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    private static void updateTypedText(AtomicInteger oldValue, TextView animation, String text, ValueAnimator animator) {
        // The value stays between 0 and the text length, so substring never goes out of range, and
        // at the end it shows the whole text.
        final int value = (Integer) animator.getAnimatedValue();
        // Skips setText when several frames land on the same character count.
        if (oldValue.get() != value) {
            animation.setText("" + text.substring(0, value));
            oldValue.set(value);
        }
    }

    /**
     * Resets both Lottie views, drops the text views, removes the root from the window or the
     * parent and clears the drag listener, the window manager, the attached flag and the manager.
     * If removing the root throws, the error is printed and rootView stays set.
     */
    public void detach() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        DebugLogger.debug(TAG, StringLookup.decode(""));

        if (androidAnim != null) {
            resetAnim(androidAnim);
        }
        if (newGuideAnim != null) {
            resetAnim(newGuideAnim);
        }

        // With these null, hideViews, resetViews and updateGuideText skip them.
        newGuideText = null;
        normalText = null;
        if (rootView != null) {
            try {
                // removeViewImmediate takes the window down synchronously instead of on a later
                // pass.
                if (useWindowManager) {
                    windowManager.removeViewImmediate(rootView);
                } else {
                    parentView.removeView(rootView);
                }
                rootView.setOnTouchListener(null);
                rootView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dragListener = null;
        windowManager = null;
        attached = false;

        // Clearing the manager is paired with the setListener call in attach.
        FunTypeManager.getInstance().clear();

        int count = 0;
        for (int i = 0; i <= 9; i++) {
            if (count / 2 == 0) {
                count--;
            } else {
                count++;
            }
        }
    }

    /**
     * Moves the widget with the finger, tells a tap from a drag using touchSlop, snaps the widget
     * back to the left edge after a drag and starts and cancels the long-press timer.
     */
    class DragTouchListener implements View.OnTouchListener {
        /**
         * Set on ACTION_UP and returned from onTouch, so true consumes the release and no click
         * fires.
         */
        private boolean hasMoved;
        /**
         * Raw position of the previous event, used to get per-event deltas.
         */
        private int lastX;
        private int lastY;
        /**
         * Raw position at ACTION_DOWN, used for the slop tests.
         */
        private int startX;
        private int startY;
        /**
         * Becomes true during ACTION_MOVE once the finger passes the slop; LongPressRunnable
         * checks it.
         */
        private boolean dragging; //正在拖动

        private DragTouchListener() {
        }

        public boolean isDragging() {
            return dragging;
        }

        /**
         * onTouch returns false for ACTION_DOWN and ACTION_MOVE, so the view's own click handling
         * still sees the gesture, and may return true on ACTION_UP to suppress the click.
         */
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            int action = e.getAction();
            switch (action) {
                // Resets all gesture flags, switches the character to IDLE when needed, then
                // starts the long-press timer.
                case MotionEvent.ACTION_DOWN:
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                    lastX = (int) e.getRawX();
                    lastY = (int) e.getRawY();
                    hasMoved = false;
                    dragging = false;
                    longPressed = false;
                    startX = (int) e.getRawX();
                    startY = (int) e.getRawY();

                    //check anim & touch
                    checkAndroidAnim();

                    //long press
                    startLongPress();
                    break;
                // The widget follows every move, even inside the slop; for example, a last
                // position of (100, 500) and a current one of (112, 497) shift it by 12 and -3.
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) e.getRawX();
                    int y = (int) e.getRawY();
                    int disX = x - lastX;
                    int disY = y - lastY;
                    lastX = x;
                    lastY = y;
                    // Window mode moves the window offsets; parent mode moves the root view within
                    // its parent.
                    if (useWindowManager) {
                        layoutParams.x += disX;
                        layoutParams.y += disY;
                        windowManager.updateViewLayout(rootView, layoutParams);
                    } else {
                        rootView.setX(rootView.getX() + disX);
                        rootView.setY(rootView.getY() + disY);
                        rootView.invalidate();
                    }

                    // 超过最小移动距离视为拖动
                    if (Math.abs(touchSlop) < Math.abs(startX - x)
                        || Math.abs(touchSlop) < Math.abs(startY - y)) {
                        // Uses a strict comparison; with a slop of 8, moving from x 100 to 109
                        // (distance 9) starts a drag.
                        dragging = true;
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    int x = (int) e.getRawX();
                    int y = (int) e.getRawY();
                    // This test is inclusive, so with a slop of 8, moving exactly 8 sets hasMoved
                    // and blocks the click while dragging stays false and no snap happens.
                    if (Math.abs(startX - x) >= touchSlop
                        || Math.abs(startY - y) >= touchSlop) {
                        hasMoved = true;
                    }
                    // Only a real drag snaps the widget back to the edge.
                    if (dragging) {//有滑动事件
                        snapToEdge(v);
                    }

                    // Cancels a long press still waiting on the timeout.
                    androidAnim.removeCallbacks(longPressTask);//移除长按计时器
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + longPressed);
                    // When the long press already showed the menu, returning true keeps the click
                    // from opening the chat screen.
                    if (longPressed) {//已经处理过了，不需要再处理点击事件
                        longPressed = false;//reset
                        return true;
                    }
                }
                break;

                // A cancelled gesture clears the long-press state and the pending timer but leaves
                // the widget where it was dragged.
                case MotionEvent.ACTION_CANCEL:
                    DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                    longPressed = false;//reset safe
                    androidAnim.removeCallbacks(longPressTask);//移除计时器
                    break;
                default:
                    break;
            }
            // False leaves the platform's click detection in charge; true after a move beyond the
            // slop consumes the release.
            return hasMoved;
        }

        /**
         * Keeps the current vertical position and moves only x to 0, which is the left edge under
         * the window's LEFT gravity. It then lets updateAndroidAnim play ENTER unless that
         * animation is already loaded.
         */
        private void snapToEdge(View v) {
            v.getLocationOnScreen(new int[2]);
            if (useWindowManager) {
                layoutParams.x = 0;
                windowManager.updateViewLayout(rootView, layoutParams);
            } else {
                rootView.setX(0);
            }

            updateAndroidAnim();
        }
    }

    /**
     * 长按监听
     */
    final class LongPressRunnable implements Runnable {

        private LongPressRunnable() {
        }

        /**
         * Runs after the long-press timeout with the finger still down. It does nothing once a
         * drag has started; otherwise it tries to show the menu.
         */
        @Override
        public void run() {
            DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("") + dragListener.isDragging());

            if (dragListener.isDragging()) {
                return;
            }
            // longPressed is set only when tryShowMenu returns true, which never happens below
            // JELLY_BEAN, so the click is suppressed only when the long press actually did
            // something.
            if (tryShowMenu()) {
                longPressed = true;

                DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));

            }
        }
    }
}
