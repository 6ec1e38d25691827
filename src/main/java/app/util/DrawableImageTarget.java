/*
 * Shows image loads in an ImageView: placeholder and error drawables are set directly, while a
 * loaded resource goes to the subclass's showResource unless the given Matcher2 accepts it. A
 * resource that is Animatable is kept in one field, started when it arrives, and restarted or
 * stopped by the onStart and onStop lifecycle calls.
 */
package app.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class DrawableImageTarget<Z> extends ImageViewTarget<ImageView, Z> implements Matcher2.MatchCallback {
    private Animatable animatable;

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    protected abstract void showResource(Z z);

    public void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // setResource(null) clears the kept animatable and calls showResource(null) before the
        // placeholder is set, so the placeholder is applied last and onStart cannot restart an old
        // animation.
        setResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Matcher2<? super Z> glideAnimation) {
        // When the matcher accepts the resource, showResource is skipped and only the animatable
        // is tracked and started; a null matcher always takes the showResource path.
        if (glideAnimation == null || !glideAnimation.matches(resource, this)) {
            setResource(resource);
        } else {
            setAnimation(resource);
        }
    }

    @Override
    public void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    private final void setResource(Z resource) {
        setAnimation(resource);
        showResource(resource);
    }

    private final void setAnimation(Z resource) {
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.animatable = animatable;
            animatable.start();
            return;
        }
        this.animatable = (Animatable) null;
    }
}
