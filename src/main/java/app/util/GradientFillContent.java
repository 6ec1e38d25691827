/*
 * Fills the union of merged paths with a linear or radial gradient whose colors, start point, end
 * point and opacity come from animated values. The constructor builds each animation, subscribes
 * to it and hands it to the parent layer, so any value change calls onValueChanged and invalidates
 * the host drawable. merge collects the PathContent items that follow this one, and draw and
 * getBounds rebuild one shared path from them under the parent matrix. Shaders are cached per
 * gradient type, keyed by the animations' progress quantized by cacheScale. bindValue swaps in
 * dynamic callbacks for opacity, color filter, gradient colors, blur and drop-shadow properties.
 */
package app.util;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawableContent, Item, ObservableValue.Listener{
    private final BaseContent2 layer;//父布局
    private final Path path = new Path();//path
    private final Paint paint = new CompatPaint(Paint.ANTI_ALIAS_FLAG);//画笔
    private final RectF bounds = new RectF();//绘制区域
    private final String name;//名称
    private final boolean hidden;//隐藏
    /**
     * Both shader caches are keyed by buildCacheKey and are emptied only when a new gradient color
     * callback is bound, so each cached shader keeps the colors it was built with.
     */
    private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();//线性渐变缓存
    private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();//径向渐变缓存
    private final ObservableValue<Gradient, Gradient> gradientColor;//渐变颜色
    private final ObservableValue<PointF, PointF> startPoint;//开始点
    private final ObservableValue<PointF, PointF> endPoint;//结束点
    private final GradientType gradientType;//渐变类型
    private final ObservableValue<Integer, Integer> opacity;//不透明度
    private final List<PathContent> pathContents = new ArrayList<>();//PathContent
    private final LayerContext drawable;//宿主Drawable
    /**
     * Number of distinct progress steps per animation that get their own shader; the truncating
     * cast turns a duration of 1000 into 31, and any duration under 32 gives 0, which makes every
     * key 17 and reuses one shader.
     */
    private final int cacheScale;//动态缓存比
    private ObservableValue<ColorFilter, ColorFilter> colorFilterContent;//颜色过滤
    private ValueColorFilter dashStops;//动态渐变颜色
    private ObservableValue<Float, Float> blurRadius;//模糊半径
    /**
     * Last blur radius applied, so draw builds a new BlurMaskFilter only when the radius actually
     * changes.
     */
    float lastBlur = 0f;
    private PaintEffectAnimation dashContent;//绘制效果

    public GradientFillContent(LayerContext layerContext, BaseContent2 layer, GradientFill fill) {
        this.layer = layer;//父布局
        this.name = fill.getName();//名称
        this.hidden = fill.isHidden();//隐藏
        this.drawable = layerContext;//宿主Drawable
        this.gradientType = fill.getGradientType();//渐变类型
        this.path.setFillType(fill.getFillType());//path类型
        // Integer division result is truncated, e.g. 100 / 32f = 3.125 becomes 3.
        this.cacheScale = (int) (layerContext.getComposition().getDuration() / 32f);//缓存精度
        this.gradientColor = fill.getGradientColor().createAnimation();//获取颜色数组
        this.gradientColor.addUpdateListener(this);//设置回调监听
        layer.addAnimation(this.gradientColor);//父布局添加动画
        this.opacity = fill.getOpacity().createAnimation();//不透明度
        this.opacity.addUpdateListener(this);//设置回调监听
        layer.addAnimation(this.opacity);//添加动画
        this.startPoint = fill.getStartPoint().createAnimation();//开始点
        this.startPoint.addUpdateListener(this);//设置回调监听
        layer.addAnimation(this.startPoint);//添加动画
        this.endPoint = fill.getEndPoint().createAnimation();//结束点
        this.endPoint.addUpdateListener(this);//设置回调监听
        layer.addAnimation(this.endPoint);//添加动画
        // A blur animation exists here only when the layer has a blur effect; otherwise bindValue
        // can still create one for BLUR_RADIUS.
        if (layer.getBlurEffect() != null) {//模糊效果
            this.blurRadius = layer.getBlurEffect().getRadius().createAnimation();
            this.blurRadius.addUpdateListener(this);
            layer.addAnimation(this.blurRadius);
        }
        if (layer.getPaintEffect() != null) {//绘制效果
            this.dashContent = new PaintEffectAnimation(this, layer, layer.getPaintEffect());
        }
    }

    @Override//值改变
    public void onValueChanged() {
        // Only requests a redraw; the new values are read from the animations on the next draw.
        drawable.invalidateSelf();
    }

    @Override//合并
    public void merge(List<MergeableItem> contentsBefore, List<MergeableItem> contentsAfter) {
        // Only items after this one are taken, so a fill applies to the paths that follow it;
        // calling merge again would append the same paths a second time.
        for (int i = 0; i < contentsAfter.size(); i++) {
            MergeableItem content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override//绘制
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) return;
        TraceUtils.beginSection("GradientFillContent#draw");//跟踪块开始
        // The path field is shared with getBounds, so it is cleared and rebuilt from the merged
        // paths on every call.
        path.reset();//重置
        //计算path轮廓区域和大小
        for (int i = 0; i < pathContents.size(); i++) {
            // Each sub-path is transformed by parentMatrix as it is added, so the combined path is
            // already in canvas coordinates.
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        //计算path边界
        path.computeBounds(bounds, false);
        //根据渐变类型创建shader
        Shader shader = gradientType == GradientType.LINEAR ? createLinearGradient() : createRadialGradient();
        // Gradient points are in layer space, so the shader gets the same parentMatrix that was
        // applied to the path.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        if (colorFilterContent != null) {
            paint.setColorFilter(colorFilterContent.getValue());
        }
        if (blurRadius != null) {
            float radius = blurRadius.getValue();
            // A zero radius removes the mask; a nonzero radius equal to lastBlur keeps the
            // existing filter, e.g. 5 then 5 builds only one filter.
            if (radius == 0f) {
                paint.setMaskFilter(null);
            } else if (radius != lastBlur) {
                BlurMaskFilter blurMask = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                paint.setMaskFilter(blurMask);
            }
            lastBlur = radius;
        }
        //绘制效果
        if (dashContent != null) {
            dashContent.applyTo(paint);
        }
        // Combines the parent alpha with the opacity percentage: parentAlpha 255 and opacity 50
        // give 127.5, truncated to 127; parentAlpha 128 and opacity 100 give 128.
        int alpha = (int) (parentAlpha / 255f * opacity.getValue() / 100f * 255);
        // Clamping keeps the alpha in 0..255 when opacity lies outside 0..100.
        paint.setAlpha(PathUtils.clamp(alpha, 0, 255));
        canvas.drawPath(path, paint);
        TraceUtils.endSection("GradientFillContent#draw");//跟踪块结束
    }

    @Override//获取边界
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        //在原始的基础上放大1像素
        outBounds.set(outBounds.left - 1,
                outBounds.top - 1,
                outBounds.right + 1,
                outBounds.bottom + 1);
    }

    @Override//获取key
    public String getKey() {
        // The fill's name serves as the key for matching this content.
        return name;
    }

    /**
     * 线性渐变
     **/
    private LinearGradient createLinearGradient() {
        // The int key widens to long for the LongSparseArray lookup; a hit returns the cached
        // shader without reading any animation values.
        int cacheKey = buildCacheKey();//键
        LinearGradient gradient = linearCache.get(cacheKey);//获取缓存
        if (gradient != null) return gradient;
        PointF startPoint = this.startPoint.getValue();//开始点
        PointF endPoint = this.endPoint.getValue();//结束点
        Gradient gradientColorValue = this.gradientColor.getValue();//获取颜色
        int[] colors = gradientColorValue.colors();//当前颜色数组
        // Dynamic colors from a GRADIENT_COLOR callback, when bound, replace the animated colors
        // before the shader is built.
        colors = resolveColors(colors);//过滤后颜色数组
        float[] positions = gradientColorValue.positions();//切分位置
        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        //param x0,y0,x1,y1 控制线段起点和终点坐标，确定渐变扫描线
        //param colors 组成颜色数组
        //param stops 每一种颜色对应的位置
        //param mode 填充模式：CLAMP
        linearCache.put(cacheKey, gradient);
        return gradient;
    }
    /**
     * 径向渐变
     */
    private RadialGradient createRadialGradient() {
        // Same cache scheme as the linear case, using the separate radial cache.
        int cacheKey = buildCacheKey();
        RadialGradient gradient = radialCache.get(cacheKey);
        if (gradient != null) return gradient;
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        Gradient gradientColorValue = this.gradientColor.getValue();
        int[] colors = gradientColorValue.colors();
        colors = resolveColors(colors);
        float[] positions = gradientColorValue.positions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end, e.g. (0,0) to (30,40) gives 50.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        if (r <= 0.0f) {//半径必须大于0
            // Coincident start and end points would give radius 0, which RadialGradient rejects,
            // so a tiny positive radius is used instead.
            r = 0.001f;
        }
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialCache.put(cacheKey, gradient);
        return gradient;
    }

    /**
     * 创建键值
     **/
    private int buildCacheKey() {
        // Each progress is quantized to cacheScale steps, e.g. progress 0.1 with cacheScale 31
        // rounds 3.1 to 3.
        int startPointProgress = Math.round(startPoint.getProgress() * cacheScale);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheScale);
        int colorProgress = Math.round(gradientColor.getProgress() * cacheScale);
        // Zero terms are skipped so they do not zero the product; with all three terms at 3 the
        // key is 527*3 = 1581, then 1581*31*3 = 147033, then 147033*31*3 = 13674069. Large
        // products wrap around in int arithmetic.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = 527 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    /**
     * 过滤颜色
     **/
    private int[] resolveColors(int[] colors) {
        if (dashStops != null) {//当存在动态颜色时
            //获取动态颜色
            Integer[] dashPatternValue = (Integer[]) dashStops.getValue();
            //当原始颜色和过滤颜色长度相同
            if (colors.length == dashPatternValue.length) {
                //过滤颜色直接覆盖原始颜色
                for (int i = 0; i < colors.length; i++) {
                    // With equal lengths the dynamic colors are written into the passed array in
                    // place.
                    colors[i] = dashPatternValue[i];
                }
            } else {
                // With different lengths a new array of the dynamic length is allocated, so the
                // count of colors may no longer match positions.
                colors = new int[dashPatternValue.length];
                for (int i = 0; i < dashPatternValue.length; i++) {
                    colors[i] = dashPatternValue[i];
                }
            }
        }
        return colors;
    }

    /**
     * 路径解析
     **/
    @Override
    public void onSlotChanged(Node2 keyPath, int depth, List<Node2> fullPath, Node2 currentNode) {
        //匹配路径并收集
        PathUtils.collectMatching(keyPath, depth, fullPath, currentNode, this);
    }

    /**
     * 设置回调监听
     **/
    @Override
    public <T> void bindValue(T property, AnimatedHolder<T> callback) {
        // Opacity keeps its animation and only swaps the callback.
        if (property == LottieProperty.OPACITY) {//动态不透明度
            opacity.setValueCallback((AnimatedHolder<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {//动态颜色滤镜
            if (colorFilterContent != null) {
                // The old filter animation is detached from the layer before being replaced or
                // cleared, so the layer does not keep updating it.
                layer.removeAnimation(colorFilterContent);
            }
            if (callback == null) {
                colorFilterContent = null;
            } else {
                colorFilterContent = new ValueColorFilter<>(callback);
                colorFilterContent.addUpdateListener(this);
                layer.addAnimation(colorFilterContent);
            }
        } else if (property == LottieProperty.GRADIENT_COLOR) {//动态渐变
            if (dashStops != null) {
                layer.removeAnimation(dashStops);
            }
            if (callback == null) {
                dashStops = null;
            } else {//当设置新的颜色回调时，清除之前的渐变缓存
                // Cached shaders hold the previous colors, so both caches are emptied before the
                // new color source takes effect.
                linearCache.clear();
                radialCache.clear();
                dashStops = new ValueColorFilter<>(callback);
                dashStops.addUpdateListener(this);
                layer.addAnimation(dashStops);
            }
        }else if (property == LottieProperty.BLUR_RADIUS) {
            if (blurRadius != null) {
                // An existing blur animation just gets the new callback; otherwise a
                // callback-backed value is created and registered with the layer.
                blurRadius.setValueCallback((AnimatedHolder<Float>) callback);
            } else {
                blurRadius = new ValueColorFilter<>(callback);
                blurRadius.addUpdateListener(this);
                layer.addAnimation(blurRadius);
            }
        } else if (property == LottieProperty.DROP_SHADOW_COLOR) {
            // Drop-shadow callbacks are forwarded only when the layer had a paint effect at
            // construction; otherwise they are ignored.
            if (dashContent != null) {
                dashContent.setColorCallback((AnimatedHolder) callback);
                return;
            }
        } else if (property == LottieProperty.DROP_SHADOW_OPACITY
        ) {
            if (dashContent != null) {
                dashContent.setOpacityCallback((AnimatedHolder) callback);
                return;
            }
        } else if (property == LottieProperty.DROP_SHADOW_DIRECTION
        ) {
            if (dashContent != null) {
                dashContent.setDirectionCallback((AnimatedHolder) callback);
                return;
            }
        } else if (property == LottieProperty.DROP_SHADOW_DISTANCE
        ) {
            if (dashContent != null) {
                dashContent.setDistanceCallback((AnimatedHolder) callback);
                return;
            }
        } else if (property == LottieProperty.DROP_SHADOW_RADIUS) {
            if (dashContent != null) {
                dashContent.setRadiusCallback((AnimatedHolder) callback);
                return;
            }
        }
    }
}
