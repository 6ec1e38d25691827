/*
 * Shows a textured quad that swings along arcs whenever a new bitmap arrives. setBitmap stores the
 * bitmap under bitmapLock and starts ArcShowAnimation (1000 ms). Its onPrepare uploads that
 * bitmap, sizes the quad by the host's startScale and chains ArcFadeAnimation (2000 ms). Both
 * tweens write position().y and position().z and call invalidate on every step, and each first
 * cancels any tween already running on this view.
 */
package app.util;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.king.launcher.R;

public class AnimatedIconView extends GridMesh {
    private Bitmap bitmap;
    private final float centerY = 175.0f;
    /**
     * Guards bitmap between setBitmap, which recycles and replaces it, and
     * ArcShowAnimation.onPrepare, which uploads it.
     */
    private Object bitmapLock = new Object();
    private BitmapTexture texture = new BitmapTexture();
    private final ClockWidget2 host;
    private final float radius = 80.0f;

    /**
     * With t = 1 - ratio, z = 80*cos(pi*t) and y = 175 + 80*sin(pi*t) before Dimens.toPx. Ratio 0
     * gives z -80, y 175; ratio 0.5 gives z 0, y 255; ratio 1 gives z 80, y 175, which is the pose
     * the constructor sets.
     */
    class ArcFadeAnimation extends AnimationValues {
        private BaseView target;
        boolean zOrderRaised = false;

        @Override
        public void onPrepare() {
        }

        public ArcFadeAnimation(BaseView target) {
            this.target = target;
            setListener(Easing.SMOOTH);
            TweenManager.cancel(AnimatedIconView.this);
            TweenManager.animate(AnimatedIconView.this, 2000, this);
        }

        @Override
        public void onStep(float interpolateRatio) {
            // zOrderRaised limits setZOrderOnTop to the first step past the halfway point.
            if (((double) interpolateRatio) > 0.5d && !this.zOrderRaised) {
                this.target.setZOrderOnTop();
                this.zOrderRaised = true;
            }
            double d2 = (double) (1.0f - interpolateRatio);
            float sin = (float) Math.sin(3.141592653589793d * d2);
            float cos = (float) Math.cos(d2 * 3.141592653589793d);
            AnimatedIconView.this.position().z = Dimens.toPx(cos * 80.0f);
            AnimatedIconView.this.position().y = Dimens.toPx((sin * 80.0f) + 175.0f);
            AnimatedIconView.this.invalidate();
        }
    }

    /**
     * With r as the ratio, z = 80*cos(pi*r) and y = 175 + 160*sin(1.5*pi*r) before toPx. At r = 0
     * the quad is at z 80, y 175; at r = 1/3 it peaks at y 335; at r = 1 it ends at z -80, y 15.
     */
    class ArcShowAnimation extends AnimationValues {
        private BaseView target;
        boolean parentRaised = false;

        @Override
        public void onPrepare() {
            // Holding the lock stops setBitmap from recycling the bitmap between the isRecycled
            // check and the upload. A recycled bitmap keeps the old texture and quad size, but the
            // fade still starts.
            synchronized (AnimatedIconView.this.bitmapLock) {
                if (!AnimatedIconView.this.bitmap.isRecycled()) {
                    AnimatedIconView.this.texture.setBitmap(AnimatedIconView.this.bitmap);
                    AnimatedIconView.this.setQuadSize(AnimatedIconView.this.bitmap.getWidth(), AnimatedIconView.this.bitmap.getHeight());
                }
                new ArcFadeAnimation(this.target);
            }
        }

        public ArcShowAnimation(BaseView target) {
            this.target = target;
            TweenManager.cancel(AnimatedIconView.this);
            TweenManager.animate(AnimatedIconView.this, 1000, this);
        }

        @Override
        public void onStep(float interpolateRatio) {
            BaseView baseView;
            // The target is moved to child index 0 of its parent only once. parentRaised is set
            // even when there is no parent, so the check is not repeated.
            if (((double) interpolateRatio) > 0.5d && !this.parentRaised) {
                baseView = this.target.parent();
                if (baseView != null) {
                    baseView.removeChild(this.target);
                    baseView.addChildAt(this.target, 0);
                }
                this.parentRaised = true;
            }
            double d3 = (double) interpolateRatio * 3.141592653589793d;
            float sin = (float) Math.sin(d3 * 1.5d);
            float cos = (float) Math.cos(d3);
            AnimatedIconView.this.position().z = Dimens.toPx(cos * 80.0f);
            AnimatedIconView.this.position().y = Dimens.toPx((sin * 80.0f * 2.0f) + 175.0f);
            AnimatedIconView.this.invalidate();
        }
    }

    public AnimatedIconView(ClockWidget2 host) {
        super(Dimens.toPx(240.0f), Dimens.toPx(200.0f));
        this.host = host;
        host.setIconView(this);
        loadTexture();
        texture(this.texture);
        position().y = Dimens.toPx(175.0f);
        position().z = Dimens.toPx(80.0f);
        setMouseEventListener(new GestureListener(this) {

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // True is returned whether or not a click action exists, so every tap counts as
                // handled.
                if (AnimatedIconView.this.host.getClickAction() != null) {
                    AnimatedIconView.this.host.getClickAction().run();
                    return true;
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }
        });
        calAABB();
    }

    private void loadTexture() {
        this.texture.setBitmap(BitmapUtils.decodeResource(ActivityHolder.getContext(), R.raw.unknown));
    }

    /**
     * Takes ownership of bitmap2, which the next call recycles. bitmap2 must be non-null because
     * onPrepare calls isRecycled on it.
     */
    public void setBitmap(Bitmap bitmap2) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        synchronized (this.bitmapLock) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }
            this.bitmap = bitmap2;
            new ArcShowAnimation(this);
        }
    }

    /**
     * Sets the corners of a quad centred on the origin in the z = 0 plane. For example, a 120x80
     * bitmap at startScale 1.5 gives halfWidth 90, halfHeight 60 and corners at (+-90, +-60).
     */
    private void setQuadSize(float width, float height) {
        float scale = this.host.startScale;
        float halfWidth = (width / 2.0f) * scale;
        float halfHeight = (height / 2.0f) * scale;
        points().set(0, halfWidth, -halfHeight, 0.0f);
        points().set(1, -halfWidth, -halfHeight, 0.0f);
        points().set(2, halfWidth, halfHeight, 0.0f);
        points().set(3, -halfWidth, halfHeight, 0.0f);
        updatePointsVBO();
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
}
