/*
 * Drives a horizontal swipe that moves two SwipeTargets in step between an open and a closed
 * state. onInterceptTouch must see ACTION_DOWN first, since that records downX and the
 * VelocityTracker; on a later move past the touch slop it fixes swipeDirection and starts
 * intercepting. onTouchEvent then turns each move into an offset for moveByOffset, and on release
 * hands the last position to animateSwipe. animateSwipe asks decideSwipeResult whether to finish
 * or snap back, animates the offset there, and finally calls settle or setScrollable on both
 * targets. downX, swipeDirection, animating and velocityTracker are the state these calls share.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.king.launcher.folder.FolderFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PageSwipeController {
    //滑动目标接口
    public interface SwipeTarget {
        /**
         * Offsets come from moveByOffset; with a swipe offset between -D and D, where D is
         * PathResolver.getSwipeDistance(), the first target gets 0 to D and the second -D to 0.
         */
        public void moveTo(boolean open, int offset);

        public void setScrollable(boolean scrollable);

        public void settle(boolean open, boolean animate);

        public void setOpenState(boolean open);
    }

    public interface SwipeCallback {
        public abstract void onFinished();
    }

    static final String decodedValue = StringDecoder.decode("");
    private float downX = -1, downY = -1;
    private Context context;
    private SwipeTarget firstTarget;
    private SwipeTarget secondTarget;
    private static boolean enabledFlag = false;
    
    /**
     * 0 means no swipe has been chosen, 1 a leftward drag from the open state, 2 a rightward drag
     * from the closed state.
     */
    private int swipeDirection = 0;
    private boolean animating = false;
    
    private float swipeOffset;
    private Set<Animator> animators;
    private final int maxDuration = 600;
    private final int settleDuration = 600;
    private int touchSlop = -1;
    private VelocityTracker velocityTracker = null;
    private int initialVelocityThreshold;
    private int velocityThreshold;
    private int maxFlingVelocity;
    private int flingDistance;
    private int activePointerId;
    private Interpolator interpolator;
    private boolean firstMove;
    
    /**
     * Thresholds are scaled by screen density; at density 2 the fling velocity threshold is 800
     * px/s and the fling distance 50 px.
     */
    public PageSwipeController(Context context, SwipeTarget target1, SwipeTarget target2) {
        this.context = context;
        firstTarget = target1;
        secondTarget = target2;
        final float density = context.getResources().getDisplayMetrics().density;
        initialVelocityThreshold = (int)(400 * density);
        this.interpolator = new DecelerateInterpolator(2f);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.velocityThreshold = initialVelocityThreshold;
        maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        flingDistance = (int)(25 * density);
        animators = new HashSet<Animator>();
    }
    
    public boolean isAnimating() {
        return animating;
    }
    
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }
    
    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }
    
    public boolean isSwiping() {
        // True from the moment a direction is chosen until the end animation's listener clears
        // both flags.
        return animating || swipeDirection != 0;
    }
    
    public int getSwipeDirection() {
        return swipeDirection;
    }
    
    /**
     * Called once a swipe direction is fixed, placing the second target at offset 0 before
     * dragging starts.
     */
    public void setOpened(boolean open) {
        secondTarget.moveTo(open, 0);

        firstTarget.setOpenState(open);
    }

    public void refreshFolderLayout(float x, float y){
        // Only a FolderFrameLayout target is told its transition is done; other targets are left
        // untouched.
        if (firstTarget instanceof FolderFrameLayout){
            FolderFrameLayout folder = (FolderFrameLayout) firstTarget;
            folder.onTransitionDone();
        }
    }

    //计算移动距离
    public void moveByOffset(int offset, boolean open) {
        // 标签记录失败时不移动
        boolean logged = false;
        // Three entries are always added, so logged turns true unless the logging throws.
        try {
            List<String> tags = new ArrayList<String>(5);
            tags.add(StringDecoder.decode(""));
            tags.add(StringDecoder.decode(""));
            tags.add(StringDecoder.decode(""));
            int length = tags.size();
            if (length != 0) {
                for(int i = 0; i < length; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(tags.get(i)).toString());
                }
                logged = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            // With D = 300 and open, offset 100 gives first 100 and second -200; closed with
            // offset -100 gives first 200 and second -100, so the targets stay D apart.
            int first, second;
            if (open) {
                first = offset;
                second = offset - PathResolver.getSwipeDistance();
            } else {
                first = offset + PathResolver.getSwipeDistance();
                second = offset;
            }
            firstTarget.moveTo(open, first);
            secondTarget.moveTo(open, second);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setScrollable(boolean open, SwipeCallback cb) {
        firstTarget.setScrollable(open);
        secondTarget.setScrollable(open);
        if (cb != null) {
            cb.onFinished();
        }
    }

    public void settle(boolean open, boolean animate, SwipeCallback cb) {
        firstTarget.settle(open, animate);
        secondTarget.settle(open, animate);
        if (cb != null) {
            cb.onFinished();
        }
    }

    //判断是否拦截触屏
    public boolean onInterceptTouch(MotionEvent event, boolean open) {
        // Interception needs a dominant horizontal drag whose direction depends on the current
        // state.
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        
        boolean intercept = false;
        VelocityTracker tracker;
        switch (event.getAction()) {
        // A new gesture resets the direction and reuses the tracker if one already exists.
        case MotionEvent.ACTION_DOWN:
            swipeDirection = 0;
            downX = event.getX();
            downY = event.getY();
            tracker = velocityTracker;
            if (tracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                tracker.clear();
            }
            velocityTracker.addMovement(event);
            activePointerId = event.getPointerId(0);
            intercept = false;
            firstMove = true;
            break;
        case MotionEvent.ACTION_MOVE:
            if (swipeDirection == 0) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!open) {
                    // Closed state accepts only a rightward drag at least touchSlop long and wider
                    // than it is tall.
                    if (dx > 0 && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= touchSlop) {
                        intercept = true;
                        swipeDirection = 2;
                        setOpened(open);
                    }
                } else {
                    // Open state mirrors the closed case with a leftward drag.
                    if (dx < 0 && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) >= touchSlop) {
                        intercept = true;
                        swipeDirection = 1;
                        setOpened(open);
                    }
                }
            } else{
                // Once a direction is chosen, every later move keeps being intercepted.
                intercept = true;
            }
            break;
        }
        
        Context context = BaseApplication.getAppContext();
        // Without an application context nothing is intercepted, whatever the gesture decided.
        if(null == context) {
            String msg = StringDecoder.decode("");
            AppLog2.warnDefault(msg);
            return false;
        }
        
        return intercept;
    }

    //处理滑动事件
    public boolean onTouchEvent(MotionEvent event, boolean open) {
        String tag = StringDecoder.decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(tag);
        builder.append(StringDecoder.decode(""));
        for(int i = length -1; i >= 0; i--) {
            builder.append(tag.charAt(i));
        }

        float x = event.getX();
        boolean handled = false;
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Moves before a direction is chosen are not handled here.
            if (swipeDirection == 0) {
                handled = false;
                break;
            }
            VelocityTracker vt0 = velocityTracker;
            if (vt0 != null) {
                vt0.addMovement(event);
            }
            firstMove = false;
            int offset = 0;
            // The slop is subtracted so the drag starts from zero; with downX 500, x 380 and slop
            // 16, a leftward swipe gives offset 104 and swipeOffset 396, which is x + slop.
            if (swipeDirection == 1) {
                offset = Math.max(0, (int) (downX - x - touchSlop));
            } else {
                // A rightward swipe gives a negative offset; downX 100, x 250, slop 16 gives -134.
                offset = Math.min(0, (int) (downX - x + touchSlop));
            }
            swipeOffset = downX - offset;
            moveByOffset(offset, open);
            handled = true;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_POINTER_UP:
            VelocityTracker vt1 = velocityTracker;
            if (vt1 != null) {
                vt1.addMovement(event);
            }
            if (swipeDirection != 0) {
                //进行结果的判定
                refreshFolderLayout(event.getRawX(), event.getRawY());
                // If no move was processed after interception, the release position is turned into
                // an offset the same way a move would be.
                if (firstMove) {
                    int offset1 = Math.min(0, (int) (downX - x + touchSlop));
                    if (swipeDirection == 1) {
                        offset1 = Math.max(0, (int) (downX - x - touchSlop));
                    }
                    swipeOffset = downX - offset1;
                    firstMove = false;
                }

                // Runs before the tracker is recycled below, because animateSwipe reads the fling
                // velocity from it.
                animateSwipe(downX, swipeOffset, open, false, null);
            } else if (!animating) {
                swipeDirection = 0;
            }
            VelocityTracker vt2 = velocityTracker;
            if (vt2 != null) {
                try {
                    vt2.recycle();
                } catch (Exception e) {
                }
                velocityTracker = null;
            }
            // animateSwipe clears swipeDirection only in its listeners, so a released swipe still
            // reports handled here.
            handled = swipeDirection != 0;
            break;
        }
        
        Context context = BaseApplication.getAppContext();
        if(null != context) {
            if(context.getPackageName() == null) {
                return false;
            }
        }
        
        return handled;
    }

    public void animateSwipe(float startX, float endX, final boolean open,
            final boolean animate, final SwipeCallback cb) {
        List<String> tags = new ArrayList<String>(8);
        for(int j = 0; j < 8; j++) {
            if(j % 2 == 0) {
                tags.add(new StringBuffer().append(StringDecoder.decode("")).append(j).toString());
            }
        }
        // The list always holds four entries, so only the animating flag stops a second animation
        // from starting.
        if (!tags.isEmpty() && !animating) {
            animating = true;

            // startX is downX and endX is swipeOffset, so delta is minus the drag offset; offset
            // 104 gives delta -104 and distance 104.
            int delta = (int)(endX - startX);
            final int distance = Math.abs(delta);
            final boolean targetFirst;
            float velocity = 0f;
            VelocityTracker vt = velocityTracker;
            // Velocity is measured in px/s, capped at maxFlingVelocity, and only when the caller
            // did not request animate.
            if (!animate && vt != null) {
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                velocity = vt.getXVelocity(activePointerId);
            }
            int remaining;
            int move = PathResolver.getSwipeDistance();
            int state = decideSwipeResult(velocity, delta, move);
            // 未达到滑动阈值时回移
            targetFirst = (state == 0) && !animate;
            // Snapping back covers just the dragged distance; finishing covers what is left of D.
            if (targetFirst) {
                remaining = distance;
            } else {
                remaining = move - distance;
            }

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    // Snap back drives the offset from ±distance to 0; finishing drives it from
                    // ±distance to ±D, so with D 300, distance 104, open and fraction 0.5 the
                    // offset is 202.
                    float value = a.getAnimatedFraction();
                    if (targetFirst) {
                        int offset;
                        if (open) {
                            offset = distance - (int)((distance) * value);
                        } else {
                            offset = -distance + (int)((distance) * value);
                        }
                        moveByOffset(offset, open);
                    } else {
                        int offset;
                        if (open) {
                            offset = distance + (int)((PathResolver.getSwipeDistance() - distance) * value);
                        } else {
                            offset = -distance + (int)((distance - PathResolver.getSwipeDistance()) * value);
                        }
                        moveByOffset(offset, open);
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator a) {
                    animating = false;
                    swipeDirection = 0;
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    // Flags are cleared before the callback so it may start a new swipe.
                    animating = false;
                    swipeDirection = 0;
                    if (targetFirst) {
                        setScrollable(open, cb);
                    } else {
                        settle(open, animate, cb);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator a) {
                }

                @Override
                public void onAnimationStart(Animator a) {
                }
            });
            int duration;
            if(targetFirst) {
                duration = maxDuration;
            } else {
                duration = Math.abs(remaining) * maxDuration / PathResolver.getSwipeDistance();
            }

            float absVelocity = Math.abs(velocity);
            if (absVelocity > 0) {
                duration = 4 * Math.round(1000 * Math.abs((PathResolver.getSwipeDistance() - distance) / absVelocity));
            }
            duration = Math.min(duration, maxDuration);
            animator.setDuration(350);
            animator.start();
            // Started animators are collected so cancelAnimations can reach them.
            animators.add(animator);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Returns 0 to snap back and 1 or -1 to finish; animateSwipe only checks for 0, and only the
     * velocity's magnitude matters.
     */
    private int decideSwipeResult(float velocity, int displacementX,
            int size){
        Context context = BaseApplication.getAppContext();
        if(null == context) {
            return 0;
        }
        
        int state = 1;
        // A zero displacement always snaps back, regardless of velocity.
        if (displacementX == 0) {
            return 0;
        }
        boolean freeMode = Math.abs(velocity) > velocityThreshold;
        // A fast fling finishes once the displacement passes flingDistance either way; a shorter
        // one snaps back.
        if (freeMode) {
            if (displacementX > flingDistance) {
                state = -1;
            } else if (displacementX < -flingDistance) {
                state = 1;
            } else {
                state = 0;
            }
        } else {
            // A slow drag must cover 60 percent of size; with size 300, -190 finishes and -150
            // snaps back.
            boolean result = Math.abs(displacementX) * 1.0f / size >= 0.6f;
            if (result) {
                state = displacementX <= 0 ? 1 : -1;
            } else {
                state = 0;
            }
        }


        return state;
    }
    
    public void cancelAnimations() {
        // If these animators are cancelled, their cancel listener resets animating and
        // swipeDirection.
        ViewTaskRunner.cancelAll(animators);
    }
    
    /**
     * Overrides the start point used for the offsets computed in onTouchEvent.
     */
    public void setDownX(float x) {
        downX = x;
    }
}
