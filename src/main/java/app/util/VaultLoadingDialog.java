/*
 * Shows a blocking progress overlay that is added to a caller-supplied ViewGroup. It has two
 * modes: a detailed mode with its own progress bar, counters, message and lock icon, and a compact
 * mode that inflates a VaultLoadingLayout from a ViewStub and forwards calls to it. The
 * constructor inflates and attaches the view; the setters update whichever views exist for the
 * mode; dismiss detaches the view and releases the layout. scheduleAnimation arms a delayed
 * animation that shrinks bar values by a scale factor until a minimum show time has passed or
 * startProgressAnimation runs.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.king.privacypicture.R;
import com.king.privacypicture.widgets.VaultLoadingLayout;
import com.king.privacypicture.widgets.VaultProgressbar;
import com.king.launcher.applock.applocklib.common.ui.IconFontTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 保险箱加载对话框（显示进度）
 */
public class VaultLoadingDialog {
    private Context context;

    private View progressLayout;
    private VaultProgressbar progressBar;
    private TextView progressText;
    private TextView maxText;
    private TextView messageView;
    private IconFontTextView lockIcon;
    private TextView bottomProgressText;
    private TextView cancelButton;
    private VaultLoadingLayout layout;
    private ObjectAnimator animator;

    /**
     * Accepted values are 0 (progress), 1 (unlocked) and 2 (locked); setState ignores others.
     */
    private int state = 0;  // 默认进度显示
    private int progress = 0;
    /**
     * Starts at 1; setMax(-1) sets it to 100 for percentage display.
     */
    private int max = 1;
    private View rootView = null;
    /**
     * Time the view was attached; isMinTimeElapsed and setProgress measure minShowTime from here,
     * not from scheduleAnimation.
     */
    private long startTime = 0;
    private long minShowTime = 0;
    private long animDuration = 2000;
    /**
     * Factor applied to bar values while animationPending is true; also the start value of the
     * animator.
     */
    private float progressScale = 1.0f;
    private boolean animationPending = false;
    private boolean detailedMode = false;

    /**
     * Inflation happens immediately, so parentLayout must be non-null: it receives the view via
     * addView.
     */
    public VaultLoadingDialog(Context context, ViewGroup parentLayout, boolean detailedMode) {
        this.context = context;
        inflateLayout(parentLayout, detailedMode);
    }

    private void inflateLayout(ViewGroup parentLayout, boolean detailedMode) {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.intl_dialog_vault_loading, parentLayout, false);
        if (null != rootView) {
            rootView.setOnTouchListener(new View.OnTouchListener() { // 避免底部的控件被操作
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning true consumes every touch on the overlay.
                    return true;
                }
            });

            this.detailedMode = detailedMode;
            // Only the chosen mode's views are bound; in compact mode progressBar, lockIcon and
            // the text views stay null, and in detailed mode layout stays null.
            if (detailedMode) {
                rootView.findViewById(R.id.layout_hole_bg).setVisibility(View.VISIBLE);
                progressLayout = rootView.findViewById(R.id.dialog_progress_layout);
                progressBar = (VaultProgressbar) rootView.findViewById(R.id.dialog_loading_layout);
                progressText = (TextView) rootView.findViewById(R.id.dilaog_progress_text);
                maxText = (TextView) rootView.findViewById(R.id.dilaog_max_text);
                messageView = (TextView) rootView.findViewById(R.id.dialog_message);
                lockIcon = (IconFontTextView) rootView.findViewById(R.id.dialog_lock_icon);
                bottomProgressText = (TextView) rootView.findViewById(R.id.dilaog_bottom_progress_text);
            } else {
                ViewStub stub = (ViewStub)rootView.findViewById(R.id.stub_vault_loading_layout);
                stub.inflate();
                layout = (VaultLoadingLayout)rootView.findViewById(R.id.vault_loading_layout);
                // Compact mode starts in layout mode 2; setState(1) later switches it to mode 1.
                layout.setMode(2);
            }
            cancelButton = (TextView) rootView.findViewById(R.id.dialog_cancel);
            parentLayout.addView(rootView);
            startTime = System.currentTimeMillis();
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /*
     * dialog的状态（进度，锁定，解锁等）
     */
    public void setState(final int state) {
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));

            // Out-of-range values and repeats of the current state are ignored, so an initial
            // setState(0) does nothing because state already starts at 0.
            if (state >= 0 && state <= 2 && this.state != state) {
                this.state = state;

                switch (state) {
                    case 1:     // 解锁状态
                        if (detailedMode) {
                            lockIcon.setVisibility(View.VISIBLE);
                            bottomProgressText.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            lockIcon.setText(R.string.iconfont_unlock);
                            lockIcon.setTextColor(0xFFD5D5D5);
                        } else if (null != layout) {
                            layout.setMode(1);
                        }
                        break;

                    case 2:     // 锁定状态
                        if (detailedMode) {
                            lockIcon.setVisibility(View.VISIBLE);
                            bottomProgressText.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            lockIcon.setText(R.string.iconfont_lock);
                            lockIcon.setTextColor(0xFF0EA9F2);
                            lockIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.intl_vault_move_in_icon));
                        }

                        // Hides the cancel button in both modes, not only detailed mode.
                        setCancelVisible(false);    // 隐藏取消按钮
                        break;

                    // State 0 restores the progress counters and hides the lock icon and bottom
                    // text.
                    default:
                        if (detailedMode) {
                            lockIcon.setVisibility(View.GONE);
                            bottomProgressText.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
        int counter = 0;
        for(int i = 0; i <= 8;i++){
            if(counter/2 == 0){
                counter = counter - 1;
            }else{
                counter = counter + 1;
            }
        }
    }


    public void setMax(final int max) {
        final String TAG = StringDecoder.decode("");
        String MSG = StringDecoder.decode("");
        AppLog2.verbose(TAG, MSG);
        if (null != rootView) {
            // In percentage mode the max label is blanked, but layout.setMax below still receives
            // the raw -1 rather than 100.
            if (-1 == max) { // 显示百分比进度
                this.max = 100;
                if (detailedMode) {
                    if (null != maxText) {
                        maxText.setText("");
                    }
                }
            } else {
                this.max = max;
                if (detailedMode) {
                    if (null != maxText) {
                        maxText.setText("" + max);
                    }
                }
            }
            if (null != layout) {
                layout.setMax(max);
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public void setProgress(final int progress) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")
                + System.currentTimeMillis());
        if (null == rootView) {
            return;
        }

        this.progress = progress;

        // Once the minimum show time has passed the pending flag is cleared here, so later bar
        // values are no longer scaled and startProgressAnimation will not start.
        if (animationPending) {
            if (Math.abs(System.currentTimeMillis() - startTime) > minShowTime) {
                animationPending = false;
            }
        }

        if (detailedMode) {
            if (null != progressText) {
                if (max > 0) {
                    // With max 100 and scale 0.5 while pending, progress 30 sets the bar to 0.15;
                    // after the flag clears, it sets 0.3. Progress above max, or max of 0 or less,
                    // blanks the text and empties the bar.
                    if (this.progress <= max) { // 百分比进度
                        updateProgressBar((float) this.progress / max);
                        // The numeric text is updated only in the progress state; the bar still
                        // moves in states 1 and 2.
                        if (0 == state) {
                            progressText.setText("" + progress);
                        }
                    } else {
                        updateProgressBar(0.0f);
                        progressText.setText("");
                    }
                } else {
                    updateProgressBar(0.0f);
                    progressText.setText("");
                }
            }
        }

        if (null != layout) {
            // The compact layout gets the raw progress value, not the ratio.
            layout.setProgress(progress);
        }
        List<String> list = new ArrayList<>(5);
        for(int i = 0;i < 5;i++){
            if(i%2 == 0){
                list.add(StringDecoder.decode("") + i);
            }
        }
        if(!list.isEmpty()){}

        return;
    }

    private void updateProgressBar(float percent) {
        if (detailedMode) {
            if (null != progressBar) {
                // 如果延迟的动画已经启动，乘以动画比例
                progressBar.setValue(animationPending ? percent * progressScale : percent);
            }
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (null != cancelButton) {
            cancelButton.setOnClickListener(listener);
        }

        return;
    }

    public void setMessage(Spanned txt) {
        if (null != rootView) {
            if (null != messageView) {
                messageView.setText(txt);
            }

            if (null != layout) {
                layout.setMessage(txt);
            }
        }
        List<String> list = new ArrayList<>(5);
        for(int i = 0;i < 5;i++){
            if(i%2 == 0){
                list.add(StringDecoder.decode("") + i);
            }
        }
        if(!list.isEmpty()){}

        return;
    }

    public void setMessageText(String msg) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (null != rootView) {
            if (null != messageView) {
                messageView.setText(msg);
            }

            if (null != layout) {
                layout.setMessage(msg);
            }
        }
        BaseApplication.getAppContext();

        return;
    }

    /**
     * The view is only detached, and isShowing only turns false, when parentLayout is non-null;
     * the compact layout is released in either case.
     */
    public void dismiss(final ViewGroup parentLayout) {
        if (null != rootView) {
            if (null != parentLayout) {
                parentLayout.removeView(rootView);
                rootView = null;
            }
        }

        releaseLoadingLayout();

        return;
    }

    public boolean isShowing() {
        // Also false if inflation returned null.
        return null != rootView;
    }

    /**
     * Only records settings; nothing is scheduled until setProgress or startProgressAnimation
     * reads them.
     */
    public void scheduleAnimation(final long minTime, final long duration, final float scale) {
        this.animationPending = true;
        this.progressScale = scale;
        this.minShowTime = minTime;
        this.animDuration = duration;
        return;
    }

    /*
     * 是否已经最短显示时间
     */
    public boolean isMinTimeElapsed() {
        // Before scheduleAnimation minShowTime is 0, so this is true as soon as any time has
        // passed; abs also counts a clock moving backwards as elapsed.
        return Math.abs(System.currentTimeMillis() - startTime) > minShowTime;
    }

    public void startProgressAnimation(Animator.AnimatorListener listener) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Runs at most once per scheduleAnimation; if setProgress has already cleared the flag, no
        // animator starts and the listener is never called.
        if (animationPending) {
            animationPending = false;
            // Animates a float property on this object from progressScale up to 1.0 over
            // animDuration milliseconds.
            animator = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), progressScale, 1.0f);
            animator.setDuration(animDuration);
            animator.addListener(listener);
            animator.start();
        }
        if(TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
        }

        return;
    }

    /*
     * 设置取消按钮是否可见
     */
    public void setCancelVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout. cancelButton is used without a null
        // check, so it must have been found at inflation.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return;
    }

    private void releaseLoadingLayout() {
        if (null != layout) {
            // Stops the animation and detaches the end listener before the reference is dropped,
            // so the layout cannot call back after dismiss.
            layout.stopAnimation();
            layout.setOnLoadingEndListener(null);
        }
        layout = null;
        return;
    }

    public void setLoadingEndListener(VaultLoadingLayout.OnLoadingEndListener listener) {
        // No effect in detailed mode or after dismiss, because layout is null then; the same holds
        // for setLayoutVisible and resetLoading.
        if (null != layout) {
            layout.setOnLoadingEndListener(listener);
        }

        return;
    }

    public void setLayoutVisible(boolean visible) {
        if (null != layout) {
            layout.startAnimation(visible);
        }
        return;
    }

    public void resetLoading() {
        if (null != layout) {
            layout.enableEndNotify();
        }
        return;
    }
}
