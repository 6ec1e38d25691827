/*
 * Builds an ellipse Path from animated position and size values and caches it until either
 * animation, or a trim group gathered in merge, calls onValueChanged. The constructor registers
 * both animations with the layer and listens to them. onValueChanged marks the cache stale and
 * asks the drawable to redraw. getPath then rebuilds lazily from four cubic curves, offsets the
 * result to the position and applies the collected trims. Value callbacks for position or size are
 * routed to the matching animation.
 */
package app.util;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * Ellipse renderer. One of the basic viewable path drawers
 */
public class EllipseShape implements ContentShape, Item, ObservableValue.Listener {
    private final String name;
    private final LayerContext lottieDrawable;
    private final ObservableValue<?, PointF> positionAnimation;
    private final ObservableValue<?, PointF> sizeAnimation;
    private final ShapeData shapeData;
    private final Path path = new Path();
    private final TrimPaths trimPaths = new TrimPaths();

    /**
     * False means the path must be rebuilt on the next getPath call; it is set back to true after
     * each rebuild, including the hidden case.
     */
    private boolean pathValid;

    public EllipseShape(LayerContext lottieDrawable, BaseContent2 layer, ShapeData ellipse) {
        name = ellipse.getName();
        this.lottieDrawable = lottieDrawable;
        positionAnimation = ellipse.getPosition().createAnimation();
        sizeAnimation = ellipse.getSize().createAnimation();
        shapeData = ellipse;
        layer.addAnimation(positionAnimation);
        layer.addAnimation(sizeAnimation);
        positionAnimation.addListener(this);
        sizeAnimation.addListener(this);
    }

    @Override public void onValueChanged() {
        invalidate();
    }

    private void invalidate() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override public void merge(List<MergeableItem> contentsBefore, List<MergeableItem> contentsAfter) {

        // Only contentsBefore is scanned, and only ValueGroups in SIMULTANEOUSLY mode are kept;
        // each one is added to trimPaths and gets this shape as a listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            MergeableItem content = contentsBefore.get(i);
            if (content instanceof ValueGroup) {
                ValueGroup trimPath = (ValueGroup) content;
                if (trimPath.getPropertyListener() == PropertyModel.Mode.SIMULTANEOUSLY) {
                    trimPaths.addListener(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override public String getKey() {
        return name;
    }

    @Override public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden ellipse yields an empty, reset path that is still cached as valid.
        if (shapeData.isHidden()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        // The ellipse is centred on the origin: a size of 100x60 gives half extents 50 and 30, so
        // it spans -50..50 by -30..30 before the offset.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;

        // Control point factor for approximating a quarter ellipse with a cubic curve.
        float cornerRadiusX = halfWidth * 0.55228f;
        // For 100x60 this gives control offsets of about 27.6 and 16.6.
        float cornerRadiusY = 0.55228f * halfHeight;

        path.reset();

        // Both branches start at the top point (0, -halfHeight); the reversed one goes through the
        // left, bottom and right points, and the other goes right first.
        if (shapeData.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cornerRadiusX, -halfHeight, -halfWidth, 0 - cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cornerRadiusY, 0 - cornerRadiusX, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cornerRadiusX, halfHeight, halfWidth, 0 + cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cornerRadiusY, 0 + cornerRadiusX, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cornerRadiusX, -halfHeight, halfWidth, 0 - cornerRadiusY, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cornerRadiusY, 0 + cornerRadiusX, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cornerRadiusX, halfHeight, -halfWidth, 0 + cornerRadiusY, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cornerRadiusY, 0 - cornerRadiusX, -halfHeight, 0, -halfHeight);
        }

        PointF position = positionAnimation.getValue();
        // Moves the origin-centred ellipse so its centre lands on the animated position.
        path.offset(position.x, position.y);
        path.close();

        // Trims are applied after the offset, so they act on the final positioned path.
        trimPaths.apply(path);

        pathValid = true;
        return path;
    }

    @Override public void resolveKeyPath(Node2 keyPath, int depth, List<Node2> accumulator,
            Node2 currentPartialKeyPath) {
        PathUtils.collectMatching(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override public <T> void setValueCallback(T property, AnimatedHolder<T> callback) {
        // The property is compared by identity; callbacks for any other property are ignored.
        if (property == ShapeProperty.POSITION) {
            positionAnimation.setValueCallback((AnimatedHolder<PointF>) callback);
        } else if (property == ShapeProperty.SIZE) {
            sizeAnimation.setValueCallback((AnimatedHolder<PointF>) callback);
        }
    }
}
