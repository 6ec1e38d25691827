/*
 * Shows a full-screen lottery popup in a PopupWindow and animates it in and out. initPopup must
 * run before showPopup and startDismissAnimation, because it configures the window and loads the
 * animations those methods start. showPopup builds a view chosen by type through createPopupView,
 * makes it the window content and currentView, and shows it. The animated dismiss path fades
 * currentView out, then dismisses the window in a posted message and reports to popupCallback. The
 * popup views reach these paths only through viewListener.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;
import com.sys.launcher.app.BaseApplication;

public class PopupManager {

    private static final String TAG = StringLookup.decode("");
    private Animation fadeInAnim;
    private Animation fadeInLayoutAnim;
    private Animation fadeOutAnim;
    /**
     * A new listener is attached to fadeOutLayoutAnim on each startDismissAnimation call, and the
     * end of this animation is what dismisses the window.
     */
    private Animation fadeOutLayoutAnim;
    /**
     * The content view last set by showPopup. The fade-out animations run on it or on its
     * frame_layout and wrap_layout children.
     */
    private View currentView;
    /**
     * For types 1 to 3 and the default type, the view built by the previous createPopupView call
     * is kept here and passed into the next createView call of the same type. prizeView is only
     * stored.
     */
    private View defaultView;
    private View firstView;
    private View secondView;
    private View thirdView;
    private View prizeView;
    private PopupWindow popupWindow;
    private LotteryPopupCallback popupCallback;

    /**
     * Handed to every popup view. Install and close both fade the popup out and report true or
     * false to onPopupDismissed. A dismiss request closes the window at once, without the fade.
     */
    private LotteryPopupListener viewListener = new LotteryPopupListener() {
        @Override
        public void onFreeInstallClicked() {
            PopupManager.this.startDismissAnimation(true);
        }

        @Override
        public void onCloseClicked() {
            PopupManager.this.startDismissAnimation(false);
        }

        @Override
        public void onDismissRequested() {
            PopupManager.this.dismiss();
        }
    };

    public PopupManager() {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the popup covers
        // the whole window.
        this.popupWindow = new PopupWindow(-1, -1);
    }

    /**
     * The end listener is attached before any animation starts, so the end callback is in place.
     * With both frame_layout and wrap_layout present, the frame runs fadeOutAnim and the wrap runs
     * fadeOutLayoutAnim. Otherwise the whole view runs fadeOutLayoutAnim. If currentView is null,
     * no animation starts and the window stays open.
     */
    public void startDismissAnimation(boolean freeInstall) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        this.fadeOutLayoutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // new Handler() is tied to the calling thread's looper. Posting moves the
                // dismissal to a later message, so the window is not torn down inside the
                // animation callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        PopupManager.this.popupWindow.dismiss();
                        if (PopupManager.this.popupCallback != null) {
                            PopupManager.this.popupCallback.onPopupDismissed(freeInstall);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (this.currentView != null) {
            if (this.currentView.findViewById(R.id.frame_layout) != null && this.currentView.findViewById(R.id.wrap_layout) != null) {
                this.currentView.findViewById(R.id.frame_layout).startAnimation(this.fadeOutAnim);
                this.currentView.findViewById(R.id.wrap_layout).startAnimation(this.fadeOutLayoutAnim);
            } else {
                this.currentView.startAnimation(this.fadeOutLayoutAnim);
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void setPopupCallback(LotteryPopupCallback lotteryPopupCallback) {
        this.popupCallback = lotteryPopupCallback;
    }

    /**
     * Creates the window again if it is missing, then makes it touchable and focusable and gives
     * it a transparent ColorDrawable background (color 0) before the animations are loaded.
     */
    public void initPopup(Activity activity) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(-1, -1);
        }
        this.popupWindow.setTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setFocusable(true);
        // The animations are loaded with the application context, not the activity.
        loadAnimations(activity.getApplicationContext());
        BaseApplication.getAppContext();
    }

    private void loadAnimations(Context context) {
        // Without an application context only a warning is logged, and all four animation fields
        // stay null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            this.fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.lottery_popup_fade_in_anim);
            this.fadeInLayoutAnim = AnimationUtils.loadAnimation(context, R.anim.lottery_popup_fade_in_layout_anim);
            // The end of the fade-in is reported to popupCallback as onPopupShown.
            this.fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PopupManager.this.viewListener != null) {
                        PopupManager.this.popupCallback.onPopupShown();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.fadeOutLayoutAnim = AnimationUtils.loadAnimation(context, R.anim.lottery_popup_fade_out_layout_anim);
            this.fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.lottery_popup_fade_out_anim);
            // When the frame fade-out ends, frame_layout is set to GONE so it stays hidden after
            // the animation.
            this.fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PopupManager.this.currentView != null) {
                        View frameLayout = PopupManager.this.currentView.findViewById(R.id.frame_layout);
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    public void showPopup(View view, int i, Prize prize) {
        // The second operand is a decimal timestamp string, which is never empty, so this branch
        // is always taken.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // A new view is built on every call. The dismiss listener is installed only if a
            // callback was set before this call.
            this.currentView = createPopupView(view.getContext(), i, prize);
            this.popupWindow.setContentView(this.currentView);
            if (this.popupCallback != null) {
                this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (PopupManager.this.popupCallback != null) {
                            PopupManager.this.popupCallback.onDismissed();
                        }
                        Log.d(StringLookup.decode(""), StringLookup.decode(""));
                    }
                });
            }
            // Gravity 0 with offsets 0, 0 places the popup at the origin of the anchor view's
            // window.
            this.popupWindow.showAtLocation(view, 0, 0, 0);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Type mapping: 1 is the first lottery popup, 2 the theme prize view, 3 the prize popup, 4 the
     * prize ad with no earlier view, and any other value the no-lucky view (for example, 7). prize
     * is passed only to types 2 to 4. It returns null when there is no application context.
     */
    private View createPopupView(Context context, int i, Prize prize) {
        View view;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            view = null;
        } else if (i == 1) {
            view = new LotteryFirstPopup(context).createView(firstView, null, viewListener);
            firstView = view;
        } else if (i == 2) {
            view = new ThemePrizeView(context).createView(secondView, prize, viewListener);
            secondView = view;
        } else if (i == 3) {
            view = new LotteryPrizePopup(context).createView(thirdView, prize, viewListener);
            thirdView = view;
        } else if (i != 4) {
            view = new NoLuckyGiftView(context).getView(defaultView, null, viewListener);
            defaultView = view;
        } else {
            view = new PrizeAdInflater(context).createView(null, prize, viewListener);
            prizeView = view;
        }
        // Below API 16 (JELLY_BEAN) the view that was just built is thrown away and null is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view = null;
        }
        return view;
    }
}
