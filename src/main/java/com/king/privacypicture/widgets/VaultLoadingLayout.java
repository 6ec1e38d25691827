/*
 * Plays a looping loading animation in which a photo view fades in, squashes, then flies along a
 * curve into a vault view whose lock then turns, and reports to a listener once loading may end.
 * startAnimation builds four ObjectAnimators on a delayed post, each 2670 ms and repeating
 * forever, and plays them forward, or backward when mode is 2. Mode 0 never animates, and setMode
 * decides which views show. Each repeat of the path animator sets hasRepeated and calls
 * notifyLoadingEnd, which fires the listener only after enableEndNotify has been called.
 * stopAnimation cancels and drops all four animators so the next start rebuilds them.
 */
package com.king.privacypicture.widgets;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringDecoder;
import app.util.Transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.privacypicture.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class VaultLoadingLayout extends RelativeLayout {
  private View photoView;
  private View vaultView;
  private View lockView;
  private View arrowView;
  private int max;

  private TextView progressText;
  private TextView messageText;

  private ObjectAnimator photoAnimator;
  private ObjectAnimator pathAnimator;
  private ObjectAnimator vaultAnimator;
  private ObjectAnimator lockAnimator;
  private OnLoadingEndListener loadingEndListener;
  /**
   * Both this and hasRepeated must be true before the listener runs; startAnimation sets this
   * false, so a caller must call enableEndNotify.
   */
  private boolean canNotifyEnd = true;
  private boolean hasRepeated = false;
  /**
   * 0 shows the arrow and skips animation; 1 plays forward; 2 plays all animators reversed.
   */
  private int mode = 0;

  /**
   * Created on the thread that builds the view; notifyLoadingEnd posts its check here.
   */
  private Handler handler = new Handler();

  public VaultLoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    Context context = BaseApplication.getAppContext();
    if (context == null || context.getPackageName() != null) {
      super.onFinishInflate();
      photoView = findViewById(R.id.photo);
      vaultView = findViewById(R.id.vault);
      lockView = findViewById(R.id.vault_lock);
      arrowView = findViewById(R.id.arrow_move);
      // Mirrors the arrow horizontally.
      arrowView.setRotationY(180);

      progressText = (TextView) findViewById(R.id.progress_text);
      messageText = (TextView) findViewById(R.id.message);
    }
    AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  public class PathEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
      return interpolate(fraction, (Transform) startValue, (Transform) endValue);
    }

    /**
     * Builds the position for fraction t of one keyframe segment, taking x from rotation and y
     * from alpha, and picks the curve by the end value's type. Type 2 is a quadratic Bezier with
     * p's origin as control: start 0, control 80, end 100 at t 0.5 give 0.25*0 + 0.5*80 + 0.25*100
     * = 65. Type 1 is linear: 0 to 100 at t 0.25 gives 25. Any other type jumps straight to the
     * end value.
     */
    public Transform interpolate(float t, Transform p0, Transform p) {
      float x = 0;
      float y = 0;
      if(p.type == 2){
        // quadratic Bezier from p0 to p with p's origin as control point
        float i = 1 - t;
        x = i * i * p0.rotation + 2 * i * t * p.originX + t * t * p.rotation;

        y = i * i * p0.alpha + 2 * i * t * p.originY + t * t * p.alpha;
      }else if(p.type == 1){
        x = p0.rotation + (p.rotation - p0.rotation) * t;
        y = p0.alpha + (p.alpha - p0.alpha) * t;
      }else{
        x = p.rotation;
        y = p.alpha;
      }
      return Transform.ofPosition(x, y);
    }
  }

  public void setProgress(int progress) {
  }

  /**
   * isWakeUp delays the build by 500 ms. Sizes and screen locations are read when the posted
   * runnable runs, not now.
   */
  public void startAnimation(boolean isWakeUp) {
    AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    stopAnimation();

    if(mode!=0){
      // Resets both flags so no end is reported before a full cycle and an enableEndNotify call.
      canNotifyEnd = false;
      hasRepeated = false;

      // Matches the first keyframes (alpha 0, scale 0.75) so the photo stays hidden during the
      // delay.
      photoView.setAlpha(0f);
      photoView.setScaleX(0.75f);
      photoView.setScaleY(0.75f);
      photoView.postDelayed(new Runnable() {
        @Override
        public void run() {
          boolean isReverse = false;
          if(mode==2){
            isReverse = true;
          }

          int leftPadding = DensityUtils.dpToPx(getContext(), 40);

          // Bottom pivot makes scaling grow upward from the photo's base.
          photoView.setPivotY(photoView.getHeight());
          photoView.setTranslationX(-leftPadding);
          Keyframe keyframe1 = Keyframe.ofFloat(0, 0);
          // Fractions of 2670 ms: 0.20973782 is 560 ms, 0.56179774 is 1500 ms and 0.7490637 is
          // 2000 ms, so alpha fades in by 560 ms, holds, and fades out by 2000 ms.
          Keyframe keyframe2 = Keyframe.ofFloat(0.20973782f, 1);
          Keyframe keyframe3 = Keyframe.ofFloat(0.56179774f, 1);
          Keyframe keyframe4 = Keyframe.ofFloat(0.7490637f, 0);
          Keyframe keyframe5 = Keyframe.ofFloat(1f, 0);
          PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""), keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);

          keyframe1 = Keyframe.ofFloat(0, 0.75f);
          keyframe2 = Keyframe.ofFloat(0.20973782f, 1f);
          Keyframe keyframe6 = Keyframe.ofFloat(1f, 1f);
          PropertyValuesHolder pvhScale = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""), keyframe1, keyframe2, keyframe6);

          keyframe1 = Keyframe.ofFloat(0, 0.75f);
          keyframe2 = Keyframe.ofFloat(0.20973782f, 1f);
          keyframe3 = Keyframe.ofFloat(0.43707865f, 1f);
          // Squeezes to 0.85, stretches to 1.6, then back to 0.85, between roughly 1167 and 1700
          // ms.
          keyframe4 = Keyframe.ofFloat(0.47453183f, 0.85f);
          keyframe5 = Keyframe.ofFloat(0.52434456f, 1.6f);
          Keyframe keyframe7 = Keyframe.ofFloat(0.63670415f, 0.85f);

          PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""), keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe7);
          photoAnimator = ObjectAnimator.ofPropertyValuesHolder(photoView, pvhAlpha, pvhScale, pvhScaleX);
          photoAnimator.setDuration(2670);
          photoAnimator.setRepeatCount(-1);


          int[] pathLocation = new int[2];
          photoView.getLocationOnScreen(pathLocation);
          int[] targetLocation = new int[2];
          vaultView.getLocationOnScreen(targetLocation);
          // Screen-space centers; their differences give the translation that carries the photo
          // onto the vault.
          int pathCenterX = pathLocation[0] + photoView.getWidth() / 2;
          int pathCenterY = pathLocation[1] + photoView.getHeight() / 2;
          int targetCenterX = targetLocation[0] + vaultView.getWidth() / 2;
          int targetCenterY = targetLocation[1] + vaultView.getHeight() / 2;

          Transform transformStart = Transform.ofPosition(-leftPadding, 0);

          Transform transform1 = Transform.ofScale(0, 0);
          // Holds the curve's end at the vault center offset by leftPadding, plus values scaled by
          // 0.8 and 6.0 that calculateCurveY reads as the control point.
          Transform transform2 = Transform.of((targetCenterX - pathCenterX - leftPadding) * 0.8f, (targetCenterY - pathCenterY) * 6.0f, 0, 0, targetCenterX - pathCenterX - leftPadding, (targetCenterY - pathCenterY));
          PropertyValuesHolder pvhTran = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""),
              Keyframe.ofObject(0f, transformStart),
              Keyframe.ofObject(0.20973782f, Transform.ofScale(0, 0)),
              Keyframe.ofObject(0.47453183f, transform1),
              Keyframe.ofObject(0.7490637f, transform2),
              Keyframe.ofObject(1f, Transform.ofPosition(targetCenterX - pathCenterX - leftPadding, (targetCenterY - pathCenterY)))
          );
          pvhTran.setEvaluator(new PathEvaluator());

          // Targets this layout rather than photoView, with PathEvaluator producing Transform
          // values.
          pathAnimator = ObjectAnimator.ofPropertyValuesHolder(VaultLoadingLayout.this, pvhTran);
          pathAnimator.setDuration(2670);
          pathAnimator.setRepeatCount(-1);
          // Runs at each 2670 ms cycle boundary, so the end check happens only between full
          // cycles.
          pathAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
              hasRepeated = true;
              notifyLoadingEnd();
            }
          });

          // Done before starting so the photo can be drawn outside its ancestors' bounds along the
          // arc.
          disableParentClipping(transform1, transform2);

          PropertyValuesHolder pvhLocationY = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""),
              Keyframe.ofFloat(0f, 1.0f),
              Keyframe.ofFloat(0.7116105f, 1.0f),
              Keyframe.ofFloat(0.7367041f, 1.04f),
              Keyframe.ofFloat(0.7741573f, 1.00f),
              Keyframe.ofFloat((1.000f), 1.00f));

          PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""),
              Keyframe.ofFloat(0f, 1.0f),
              Keyframe.ofFloat(0.7116105f, 1.0f),
              Keyframe.ofFloat(0.7367041f, 1.04f),
              Keyframe.ofFloat(0.7741573f, 1.00f),
              Keyframe.ofFloat((1.000f), 1.00f));

          vaultAnimator = ObjectAnimator.ofPropertyValuesHolder(vaultView, pvhLocationY, pvhScaleY);
          vaultAnimator.setDuration(2670);
          vaultAnimator.setRepeatCount(-1);

          lockView.setPivotX(lockView.getWidth() * 0.454545f);
          lockView.setPivotY(lockView.getHeight() * 0.4566f);
          // Value holds 0 until about 2133 ms, reaches 70 at about 2333 ms, and returns to 0 by
          // about 2533 ms, after the photo has reached the vault.
          PropertyValuesHolder lockRotationY = PropertyValuesHolder.ofKeyframe(StringDecoder.decode(""),
              Keyframe.ofFloat(0, 0),
              Keyframe.ofFloat(0.7988764f, 0),
              Keyframe.ofFloat(0.87378275f, 70),
              Keyframe.ofFloat(0.94868916f, 0),
              Keyframe.ofFloat(1f, 0));
          lockAnimator = ObjectAnimator.ofPropertyValuesHolder(lockView, lockRotationY);
          lockAnimator.setDuration(2670);
          lockAnimator.setRepeatCount(-1);

          // reverse() on an unstarted animator starts it from its end keyframe, so mode 2 plays
          // the whole cycle backward.
          if(isReverse){
            photoAnimator.reverse();
            pathAnimator.reverse();
            vaultAnimator.reverse();
            lockAnimator.reverse();
          }else{
            photoAnimator.start();
            pathAnimator.start();
            vaultAnimator.start();
            lockAnimator.start();
          }
        }
      }, isWakeUp?500:0);
    }
    AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
  }

  public void stopAnimation() {
    // All four animators are created together, so one started check on pathAnimator covers them.
    if(pathAnimator!=null && pathAnimator.isStarted()){
      // Drops the repeat listener first so a cancelled run triggers no further end notifications.
      pathAnimator.removeAllListeners();

      photoAnimator.cancel();
      pathAnimator.cancel();
      vaultAnimator.cancel();
      this.lockAnimator.cancel();

      // Nulling forces the next startAnimation to rebuild with fresh measurements.
      photoAnimator = null;
      pathAnimator = null;
      vaultAnimator = null;
      lockAnimator = null;
    }

    int sdkVersion = Build.VERSION.SDK_INT;
  }

  public void setMessage(String msg){
    if(messageText!=null) {
      messageText.setText(msg);
    }
  }

  public void setMessage(CharSequence msg){
    if(messageText!=null) {
      messageText.setText(msg);
    }
  }

  public void setMax(int max) {
    this.max = max;
  }

  /**
   * Does nothing when the mode is unchanged. It needs the views found in onFinishInflate and
   * photoView laid out in a LinearLayout. Mode 0 hides both texts, shows the arrow and centers the
   * photo vertically; other modes do the opposite and align the photo to the bottom.
   */
  public void setMode(int mode){
    if(BaseApplication.getAppContext()!=null && mode!=this.mode){
      this.mode = mode;
      if(mode==0){
        messageText.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams)photoView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
      }else{
        messageText.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams)photoView.getLayoutParams()).gravity = Gravity.BOTTOM;
      }
    }

    Set<String> set = new HashSet<String>(5);
    set.add(StringDecoder.decode(""));
    set.add(StringDecoder.decode(""));
    if (set.isEmpty()) {
      return;
    }
    set.add(StringDecoder.decode(""));
  }

  public void setOnLoadingEndListener(OnLoadingEndListener loadingEndListener){
    this.loadingEndListener = loadingEndListener;
  }

  public void enableEndNotify(){
    canNotifyEnd = true;
  }

  /**
   * The flags are checked inside the posted runnable, so they are read when it runs, not when this
   * is called. Called before any repeat, hasRepeated is false and nothing happens. Once
   * enableEndNotify is set, the next cycle boundary stops the animation and calls the listener.
   */
  public void notifyLoadingEnd(){
    AppLog2.info(StringDecoder.decode(""),StringDecoder.decode("")+System.currentTimeMillis());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if(canNotifyEnd && hasRepeated && loadingEndListener!=null){
          stopAnimation();
          loadingEndListener.onLoadingEnd();
        }
      }
    });

    if(TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
    }
  }

  /**
   * Overwrites the -leftPadding translation set at start with the Transform's rotation as x and
   * alpha as y.
   */
  public void setMovingLoc(Transform movingLoc){
    photoView.setTranslationX(movingLoc.rotation);
    photoView.setTranslationY(movingLoc.alpha);
  }

  public interface OnLoadingEndListener {
    void onLoadingEnd();
  }

  /**
   * Finds the extreme y of the quadratic curve from absolute start, control and end y, at t = (y0
   * - y1) / (y0 - 2*y1 + y2). For 0, 300 and 50, cha is -550 and t is about 0.545, giving about
   * 163.6. A zero cha gives 0.
   */
  private float calculateCurveY(Transform p0, Transform p2){
    float curveY = 0;
    if(BaseApplication.getAppContext()==null){
      AppLog2.warnDefault(StringDecoder.decode(""));
      return curveY;
    }

    float y2 = Math.abs(p2.alpha);
    float y1 = Math.abs(p2.originY);

    float y = Math.abs(p0.alpha);

    // extreme value of the quadratic curve y=(1-t)^2*y0 + 2t(1-t)*y1 + t^2*y2
    float cha = y2 - 2f * y1 + y;
    if(cha!=0f){
      float t = (y - y1) / cha;
      curveY = (1 - t) * (1 - t) * y + 2 * t * (1 - t) * y1 + t * t * y2;
    }

    if(BaseApplication.getAppContext()==null){
      return 0;
    }
    return curveY;
  }

  /**
   * Walks up from photoView turning off clipChildren on each ViewGroup ancestor and adding their
   * tops to offsetY. It stops at the first non-ViewGroup parent or once the offset reaches the
   * curve depth, so the direct parent is always unclipped.
   */
  private void disableParentClipping(Transform t1, Transform t2){
    AppLog2.debug(StringDecoder.decode(""),StringDecoder.decode(""));
    float y = calculateCurveY(t1, t2);
    ViewParent parent = photoView.getParent();
    int offsetY = photoView.getTop();
    while (parent!=null){
      if(parent instanceof ViewGroup){
        ((ViewGroup) parent).setClipChildren(false);
      }else{
        break;
      }
      if(offsetY>=y){
        break;
      }
      offsetY += ((View)parent).getTop();
      parent = parent.getParent();
    }

    AppLog2.verbose(StringDecoder.decode(""),StringDecoder.decode(""));
  }
}
