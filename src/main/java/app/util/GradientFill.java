/*
 * Paints a shape with a linear or radial gradient shader built from two animated points and an
 * animated gradient, with an optional callback that replaces the gradient's colors. The
 * constructor subscribes this object to each animation and registers them with the given listener.
 * On each draw a shader is looked up by a key made from the quantized progress of the three
 * animations, and built and cached only on a miss. The chosen shader gets the parent matrix and is
 * put on the inherited paint before the superclass draw runs.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

public class GradientFill extends StrokeContent {
    private final String name;
    private final boolean hidden;
    /**
     * After the superclass handles the callback, the gradient color property is handled specially:
     * any earlier override animation is removed from the layer. A non-null callback is wrapped in
     * a new ValueColorFilter that notifies this object and is added to the layer. A null callback
     * only clears the override, so resolveColors falls back to the animated colors.
     */
    @Override
    public <T> void addValueCallback(T property, final AnimatedHolder<T> callback) {
        super.addValueCallback(property, callback);
        if (property == AnimationProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.removeAnimation(colorCallbackAnimation);
            }

            if (callback == null) {
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation = new ValueColorFilter<>(callback);
                colorCallbackAnimation.addListener(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }
    }
    /**
     * One shader cache per gradient type, keyed by computeCacheKey, so a frame whose quantized
     * progress was seen before reuses its shader instead of allocating a new one.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final ObservableValue<PointF, PointF> startPoint;
    private final ObservableValue<PointF, PointF> endPoint;
    private final GradientType gradientType;
    private final ObservableValue<Gradient, Gradient> gradientColorAnimation;
    private final int cacheSize;
    private final RectF bounds = new RectF();
    private ValueColorFilter colorCallbackAnimation;

    public GradientFill(LayerContext context, AnimationListener listener, ChainFactory d) {
        super(context, listener, d.getFadeIn().toValue(), d.getFadeOut().toValue(), d.getScale(), d.getListener(), d.getFrame(), d.getFrames(), d.getTemplate());
        name = d.getName();

        gradientType = d.getCacheConfig();
        hidden = d.isEnabled();
        // Number of progress buckets per animation used by computeCacheKey; a composition duration
        // of 3200 gives 100, so progress is rounded to steps of 0.01. The cast truncates, so a
        // duration under 32 gives 0 buckets and every key is 17.
        cacheSize = (int) (context.getComposition().getDuration() / 32f);

        // Color, start and end are each set up the same way: subscribe this object, then register
        // the observable with the listener passed in.
        gradientColorAnimation = d.getDispatcher().createObservable();
        gradientColorAnimation.addListener(this);
        listener.addAnimation(gradientColorAnimation);

        startPoint = d.getWidth().createObservable();
        startPoint.addListener(this);
        listener.addAnimation(startPoint);

        endPoint = d.getHeight().createObservable();
        endPoint.addListener(this);
        listener.addAnimation(endPoint);
    }


    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill returns without setting a shader or calling the superclass draw.
        if (hidden) {
            return;
        }

        getBounds(bounds, parentMatrix, false);
        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The local matrix is set on every draw, cached shaders included, so the shader always
        // uses the current parentMatrix before the paint takes it.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    private LinearGradient createLinearGradient() {
        int gradientHash = computeCacheKey();
        // On a hit the stored shader is returned and the observables are not read at all.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient gradientColor = gradientColorAnimation.getValue();
        // Colors may be replaced by the override callback's colors, but positions always come from
        // the animated gradient.
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        gradient =
                new LinearGradient(
                        startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = computeCacheKey();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient gradientColor = gradientColorAnimation.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radial shader is centred on the start point, and its radius is the distance to the
        // end point; start (0,0) and end (3,4) give r = 5.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        gradient =
                new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    // Quantizes the progress of the three animations into a cache key.
    private int computeCacheKey() {
        // Each progress is scaled by the bucket count and rounded; with cacheSize 100, progress
        // 0.504 becomes 50.
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSize);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSize);
        int colorProgress = Math.round(gradientColorAnimation.getProgress() * cacheSize);
        int hash = 17;
        // Zero factors are skipped so they don't zero the key; start 50, end 0 and color 0 give 17
        // * 31 * 50 = 26350.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    private int[] resolveColors(int[] colors) {
        if (colorCallbackAnimation != null) {
            // With an override present, its Integer values are copied in. If the counts match they
            // overwrite the given array in place; otherwise a new array of the override's length
            // is built, so the override decides how many colors the shader gets.
            Integer[] gradientColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == gradientColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = gradientColors[i];
                }
            } else {
                colors = new int[gradientColors.length];
                for (int i = 0; i < gradientColors.length; i++) {
                    colors[i] = gradientColors[i];
                }
            }
        }
        return colors;
    }
}
