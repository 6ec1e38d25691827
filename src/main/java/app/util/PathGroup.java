/*
 * Groups the drawable and path contents built from a shape group under an optional transform.
 * Children are created once from the group's models, the first transform model among them becomes
 * the group transform, and list-transforming children may then rewrite the content list. Paths,
 * drawing and bounds walk the children from last to first and apply the group matrix; drawing can
 * route the children through one offscreen layer. Key-path lookups recurse into the children, and
 * transform changes invalidate the layer context. The matrix field is a scratch value shared by
 * these methods, so a matrix returned from it is overwritten by the next call.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PathGroup implements PathContent, DrawableContent, ItemListener3, ObservableValue.Listener {
    private final Paint paint = new CompatPaint();
    private final RectF layerBounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF tempBounds = new RectF();
    private final String name;
    private final LayerContext layerContext;
    private final boolean hidden;
    private final List<MergeableItem> contents;
    private final TransformBuilder transform;

    /**
     * Built on the first getPathContents call and never rebuilt, so later changes to the content
     * list are not reflected.
     */
    private List<PathContent> cachedPathContents;

    PathGroup(LayerContext layerContext, BaseContent2 animatedPropertiesOwner, String name, boolean hidden, List<MergeableItem> contents, TransformData transform) {
        this.name = name;
        this.layerContext = layerContext;
        this.hidden = hidden;
        this.contents = contents;
        // Without a transform model, the group draws with the parent matrix alone and at full
        // opacity.
        if (transform != null) {
            this.transform = transform.toBuilder();
            this.transform.addAnimationsToLayer(animatedPropertiesOwner);
            // Registering as listener makes changes to the transform's animations reach
            // onValueChanged.
            this.transform.addListener(this);
        } else {
            this.transform = null;
        }

        List<ListTransformer> trimPathContentsWaitingForTrim = new ArrayList<>();
        // Transformers are collected from last to first, and the loop below walks that list
        // backwards, so they run in list order: transformers at indices 1 and 3 are applied 1,
        // then 3.
        for (int i = contents.size() - 1; i >= 0; i--) {
            MergeableItem content = contents.get(i);
            if (content instanceof ListTransformer) {
                trimPathContentsWaitingForTrim.add((ListTransformer) content);
            }
        }

        for (int i = trimPathContentsWaitingForTrim.size() - 1; i >= 0; i--) {
            // Each one receives an iterator positioned after the last item.
            trimPathContentsWaitingForTrim.get(i).transform(contents.listIterator(contents.size()));
        }
    }

    private static List<MergeableItem> createContents(LayerContext layerContext,
                                                                    BaseContent2 animatableProperties,
                                                                    List<DrawProvider> shapes) {
        // Null results are dropped, so this list can be shorter than the shape list.
        List<MergeableItem> contents = new ArrayList<>(shapes.size());
        for (int i = 0; i < shapes.size(); i++) {
            MergeableItem content = shapes.get(i).createDraw(layerContext, animatableProperties);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Only the first transform model counts; if there is none, the result is null and the group
     * has no transform.
     */
    static TransformData findTransform(List<DrawProvider> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            DrawProvider contentModel = contentModels.get(i);
            if (contentModel instanceof TransformData) {
                return (TransformData) contentModel;
            }
        }
        return null;
    }

    public PathGroup(LayerContext lottieDrawable, BaseContent2 layer, ShapeGroup group) {
        // The shape group's isExpanded value is passed as hidden.
        this(lottieDrawable, layer, group.getName(), group.isExpanded(),
                createContents(lottieDrawable, layer, group.getShapes()), findTransform(group.getShapes()));
    }

    @Override
    public void onValueChanged() {
        // Transform values have changed, so the layer context is asked to redraw.
        layerContext.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override  public void setContents(List<MergeableItem> contentsBefore, List<MergeableItem> contentsAfter) {
        // Each child is told which contents precede it: the outer ones plus the group's
        // higher-indexed children. With children 0, 1 and 2, child 2 sees only the outer list,
        // child 1 also sees child 2, and child 0 sees 2 and 1; the after list is the lower-indexed
        // children.
        List<MergeableItem> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            MergeableItem content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    List<PathContent> getPathContents() {
        if (cachedPathContents == null) {
            cachedPathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                MergeableItem content = contents.get(i);
                if (content instanceof PathContent) {
                    cachedPathContents.add((PathContent) content);
                }
            }
        }
        return cachedPathContents;
    }

    Matrix getTransformMatrix() {
        if (transform != null) {
            return transform.getMatrix();
        }
        // Without a transform, the shared scratch matrix is reset to identity and returned.
        matrix.reset();
        return matrix;
    }

    @Override public Path getPath() {
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();
        // A hidden group yields an empty path, not null.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            MergeableItem content = contents.get(i);
            if (content instanceof PathContent) {
                // Only the group transform is applied here; the parent matrix is not.
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());

            // A missing opacity counts as 100, that is, full opacity.
            int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();
            float alpha = (float) opacity / 100f;
            // Scales alpha by the opacity percentage; the /255 and *255 cancel out. Example: alpha
            // 255 at opacity 50 gives 127.
            parentAlpha = (int) (parentAlpha * alpha / 255f * 255f);
        }
        // Children are drawn into an offscreen layer so that the group's alpha is applied once
        boolean isLayer = layerContext.isLayerOpacityEnabled() && hasMultipleDrawables() && parentAlpha != 255;
        if (isLayer) {
            // getBounds only unions into this rectangle, so it is cleared first.
            layerBounds.set(0, 0, 0, 0);
            getBounds(layerBounds, matrix, true);
            paint.setAlpha(parentAlpha);
            PathBuilder3.saveLayer(canvas, layerBounds, paint);
        }

        if (isLayer) {
            // Alpha is already on the layer paint, so the children draw opaque inside the layer.
            parentAlpha = 255;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawableContent) {
                DrawableContent drawableContent = (DrawableContent) content;
                drawableContent.draw(canvas, matrix, parentAlpha);
            }
        }
        if (isLayer) {
            // Pops the layer saved above, compositing the children at parentAlpha.
            canvas.restore();
        }
    }

    private boolean hasMultipleDrawables() {
        int childDrawableCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            MergeableItem content = contents.get(i);
            if (content instanceof DrawableContent) {
                childDrawableCount++;
                // Stops at the second drawable instead of counting them all.
                if (childDrawableCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        tempBounds.set(0, 0, 0, 0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            MergeableItem content = contents.get(i);
            if (content instanceof DrawableContent) {
                DrawableContent drawableContent = (DrawableContent) content;
                drawableContent.getBounds(tempBounds, matrix, applyParents);
                // outBounds is only enlarged here, never reset, so callers must clear it first.
                outBounds.union(tempBounds);
            }
        }
    }

    @Override
    public void onSlotChanged(Node2 keyPath, int depth, List<Node2> fullyResolvedKeys, Node2 relativeKeyPath) {
        // A group named "__container" matches at every depth and adds no key of its own, so
        // lookups pass through it to its children.
        if (keyPath.matches(getName(), depth) || "__container".equals(getName())) {
            if (!"__container".equals(getName())) {
                relativeKeyPath = relativeKeyPath.addKey(getName());
                if (keyPath.fullyResolves(getName(), depth)) {
                    fullyResolvedKeys.add(relativeKeyPath.resolve(this));
                }
            }

            if (keyPath.propagates(getName(), depth)) {
                // Depth advances by the amount the key path reports for this name before the
                // children are visited.
                int newDepth = depth + keyPath.depthIncrement(getName(), depth);
                for (int i = 0; i < contents.size(); i++) {
                    MergeableItem content = contents.get(i);
                    // Only children that take part in key-path lookup are visited.
                    if (content instanceof ItemListener3) {
                        ((ItemListener3) content).onSlotChanged(
                                keyPath, newDepth, fullyResolvedKeys, relativeKeyPath);
                    }
                }
            }
        }
    }

    @Override
    public <T> void bindValue(T property, AnimatedHolder<T> callback) {
        if (transform != null) {
            // Only transform properties can be bound; without a transform the call does nothing.
            transform.bindValue(property, callback);
        }
    }
}
