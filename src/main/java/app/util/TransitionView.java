package app.util;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Transition animation view whose animation is driven by a {@link ViewTransform}.
 * After a transform has been set, start() begins the animation.
 *
 */
public class TransitionView extends GridMesh {

    // Transition listener
    private TransitionListener endListener;

    interface TransitionListener {
        /**
         * Transition ended callback.
         *
         * @param transitionView View executes animation.
         */
        void onTransitionEnd(TransitionView transitionView);
    }

    interface FinishListener {
        /**
         * Notified once the texture source has been created.
         */
        void onTextureReady();
    }

    private ViewTransform transform = new DefaultTransform(); //The default transform if not set

    // Transition state
    private int state = STATE_DEFAULT;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_START = 4;

    // Animation start timestamp.
    private long startTime;
    // Animation duration.
    private int durationMs;

    private int repeatCount;

    private boolean reverse;

    // -1 restarts the animation when a run ends; any other value finishes it
    private int repeatMode;

    private TextureSource textureSource;

    /**
     * Construct a Transition view
     *
     * @param traceEnable Whether to load the texture right away.
     */
    public TransitionView(boolean traceEnable) {
        super(DisplayUtil.getScreenWidthPx(), DisplayUtil.getScreenHeight());
        if (traceEnable) {
            loadTexture(null);
        }
    }

    /**
     * Specified a transition listener to be called on transition over.
     *
     * @param endListener Transition listener to be set.
     */
    public void setEndListener(TransitionListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Set transition repeat count.
     *
     * @param count The repeat count.
     */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    /**
     * Set the reverse flag.
     *
     * @param reverse The reverse flag.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Set a transform for current transition.
     *
     * @param transform The transform to be used, which defines the operation of animation.
     */
    public void setTransform(ViewTransform transform) {
        this.transform = transform;
        if (this.transform != null) {
            this.transform.onStart(this);
        }
    }

    /**
     * Starting an animation with specified duration. A transform has to be set before.
     *
     * @param duration Duration in millisecond of the animation to be proceeded.
     */
    public void start(int duration) {
        if (this.transform == null) {
            throw new RuntimeException(
                    "Must invoke preStartTransform() method to set ITransform firstly!");
        }
        this.durationMs = duration;
        this.setReverse(true);
        this.state = STATE_START;
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        if (this.transform == null || this.state == STATE_DEFAULT) {
            return;
        }
        float percentage = 0;
        boolean over = false;
        if (STATE_PREPARE == state) {
            if (startTime >= 0) {
                percentage = (float) (SystemClock.uptimeMillis() - startTime) / durationMs;
                if (percentage >= 1.0f) {
                    over = true;
                }
                percentage = Math.min(percentage, 1.0f);
            } else {
                over = true;
            }
        } else if (STATE_START == state) {
            startTime = SystemClock.uptimeMillis();
            state = STATE_PREPARE;
        } else {
            over = true;
        }

        if (over) {
            if (repeatMode != -1) {
                this.state = STATE_DEFAULT;
                this.transform = null;
                if (this.endListener != null) {
                    endListener.onTransitionEnd(this);
                }
            } else {
                this.transform.onStart(this);
                this.state = STATE_START;
                invalidate();
            }
        } else {
            if (this.transform != null) {
                this.transform.onProgress(this, percentage);
            }
            invalidate();
        }
    }

    /**
     * load texture
     */
    public void loadTexture(final FinishListener finishListener) {
        // texture path
        String textureFilePath = TextureManager.getInstance().getTexturePath();
        if (TextUtils.isEmpty(textureFilePath)) {
            return;
        }

        // texture
        textureSource = new TextureSource.FromPath(textureFilePath);
        if (finishListener != null) {
            ActivityHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (finishListener != null)
                        finishListener.onTextureReady();
                }
            });
        }
        texture(
                TextureManager.getInstance().createTexture(this, (String) textureSource.getValue()));
        invalidate();
    }
}
