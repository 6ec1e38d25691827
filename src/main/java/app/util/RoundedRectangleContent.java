/*
 * Builds a closed rounded-rectangle Path from three animated values: a center position, a
 * width/height size and a corner radius. The constructor registers all three with the layer and
 * listens to them, so any change clears the cached path and asks the drawable to redraw, and
 * getPath rebuilds only on its next call. merge adds earlier trim groups whose mode is
 * SIMULTANEOUSLY to a collector that is applied to each rebuilt path, and takes a fallback radius
 * from FloatAnimation contents.
 */
package app.util;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectangleContent implements PathContent, Item, ObservableValue.Listener {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final PathCollector pathCollector = new PathCollector();
    private ObservableValue<Float, Float> cornerRadius = null;
    private boolean pathValid;
    private final String name;
    /**
     * Taken from the shape's reversed flag; when true, getPath yields an empty path.
     */
    private final boolean hidden;
    private final LayerContext drawable;
    private final  ObservableValue<?,PointF> position;
    private final  ObservableValue<?,PointF> size;
    private final  ObservableValue<?,Float> roundness;

    public RoundedRectangleContent(LayerContext drawable, AnimationListener layer, RectangleShape shape) {
        this.name = shape.getName();
        this.hidden = shape.isReversed();
        this.drawable = drawable;
        this.position = shape.getPosition().createAnimation();
        this.size = shape.getSize().createAnimation();
        this.roundness = shape.getCornerRadius().createAnimation();
        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.roundness);
        this.position.addListener((ObservableValue.Listener)this);
        this.size.addListener((ObservableValue.Listener)this);
        this.roundness.addListener((ObservableValue.Listener)this);
    }

    @Override
    public String getKey() {
        return this.name;
    }

    @Override
    public void onValueChanged() {
        this.invalidate();
    }

    /**
     * Clearing the flag alone would leave the old frame on screen; invalidateSelf requests the
     * redraw that calls getPath again.
     */
    private void invalidate() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void merge(List<MergeableItem> contentsBefore, List<MergeableItem> contentsAfter) {
        // Scans only the contents before this one; if several FloatAnimation items appear, the
        // last one's value wins as cornerRadius.
        int i = 0;
        int count = contentsBefore.size();

        while(i < count) {
            MergeableItem content = (MergeableItem)contentsBefore.get(i);
            if (content instanceof ValueGroup && ((ValueGroup)content).getMergeMode() == TrimShape.MergeMode.SIMULTANEOUSLY) {
                ValueGroup trimPath = (ValueGroup)content;
                this.pathCollector.addContent(trimPath);
                // Listening to the trim group means its changes also invalidate the cached path.
                trimPath.addListener((ObservableValue.Listener) this);
            } else if (content instanceof FloatAnimation) {
                this.cornerRadius = ((FloatAnimation)content).getValue();
            }

            ++i;
        }
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return this.path;
        } else {
            // The reset comes before the hidden check so a hidden shape returns an empty path
            // rather than the previous outline.
            this.path.reset();
            if (this.hidden) {
                this.pathValid = true;
                return this.path;
            } else {
                PointF sizeValue = (PointF)this.size.getValue();
                float halfWidth = sizeValue.x / (float)2;
                float halfHeight = sizeValue.y / (float)2;
                ObservableValue<?, Float> roundnessValue = this.roundness;
                // Roundness must be a FloatValue for this cast; a zero radius here lets the merged
                // cornerRadius take over.
                float r = roundnessValue == null ? (float)0 : ((FloatValue)roundnessValue).getFloatValue();
                if (r == (float)0) {
                    ObservableValue<Float, Float> radiusValue = this.cornerRadius;
                    if (radiusValue != null) {
                        // The fallback is clamped to the smaller half-extent: size 100x40 gives
                        // halves 50 and 20, so a merged radius of 30 becomes 20.
                        r = Math.min(radiusValue.getValue().floatValue(), Math.min(halfWidth, halfHeight));
                    }
                }

                float minHalfSize = Math.min(halfWidth, halfHeight);
                PointF center;
                // The animated roundness gets the same clamp, keeping every corner oval inside the
                // rectangle; with halves 50 and 20 and r 20, the left and right straight edges
                // shrink to zero length.
                if (r > minHalfSize) {
                    r = minHalfSize;
                }

                center = (PointF)this.position.getValue();
                // Starts on the right edge just below the top-right corner and runs clockwise on
                // screen, where y grows downward: right side, bottom-right arc, bottom,
                // bottom-left, left, top-left, top, top-right.
                this.path.moveTo(center.x + halfWidth, center.y - halfHeight + r);
                this.path.lineTo(center.x + halfWidth, center.y + halfHeight - r);
                RectF oval;
                if (r > (float)0) {
                    // The one rect field is reused as the oval for each corner, so a rebuild
                    // allocates no RectF; each oval is a 2r by 2r square tucked into its corner.
                    oval = this.rect;
                    oval.set(center.x + halfWidth - r * (float)2, center.y + halfHeight - r * (float)2, center.x + halfWidth, center.y + halfHeight);
                    // Arc angles run clockwise from the positive x axis, so 0 to 90 sweeps the
                    // bottom-right quarter; forceMoveTo false joins the arc to the current point
                    // with a line.
                    this.path.arcTo(this.rect, (float)0, 90.0F, false);
                }

                this.path.lineTo(center.x - halfWidth + r, center.y + halfHeight);
                if (r > (float)0) {
                    oval = this.rect;
                    oval.set(center.x - halfWidth, center.y + halfHeight - r * (float)2, center.x - halfWidth + r * (float)2, center.y + halfHeight);
                    this.path.arcTo(this.rect, 90.0F, 90.0F, false);
                }

                this.path.lineTo(center.x - halfWidth, center.y - halfHeight + r);
                if (r > (float)0) {
                    oval = this.rect;
                    oval.set(center.x - halfWidth, center.y - halfHeight, center.x - halfWidth + r * (float)2, center.y - halfHeight + r * (float)2);
                    this.path.arcTo(this.rect, 180.0F, 90.0F, false);
                }

                this.path.lineTo(center.x + halfWidth - r, center.y - halfHeight);
                if (r > (float)0) {
                    oval = this.rect;
                    oval.set(center.x + halfWidth - r * (float)2, center.y - halfHeight, center.x + halfWidth, center.y - halfHeight + r * (float)2);
                    this.path.arcTo(this.rect, 270.0F, 90.0F, false);
                }

                this.path.close();
                // Applied after close so the trim collector works on the finished outline.
                this.pathCollector.applyTo(this.path);
                this.pathValid = true;
                return this.path;
            }
        }
    }

    @Override
    public void onSlotChanged(Node2 keyPath, int depth, List<Node2> accumulator, Node2 currentPartialKeyPath) {
        PathUtils.collectMatching(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void bindValue(T property, AnimatedHolder<T> callback) {
        // Properties are compared by identity; anything other than these three is ignored, and
        // each cast assumes the callback's type matches the property.
        if (property == AnimatedProperty.SIZE) {
            this.size.setHolder((AnimatedHolder<PointF>) callback);
        } else if (property == AnimatedProperty.POSITION) {
            this.position.setHolder((AnimatedHolder<PointF>) callback);
        } else if (property == AnimatedProperty.CORNER_RADIUS) {
            this.roundness.setHolder((AnimatedHolder<Float>) callback);
        }

    }
}
