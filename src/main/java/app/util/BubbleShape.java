/*
 * Draws one path edge from the current point to (x, 0), either as a straight line or with a
 * rounded bump. The bump is a circular arc joined to the baseline by two small fillet arcs. The
 * setters fix the shape first; then the y passed to applyOffset blends the bump between flat (y 0)
 * and full depth (y 1).
 */
package app.util;

/**
 * 气泡形状
 */
public class BubbleShape extends OffsetApplier {

    // setter/getter
    private float tailOffset; // 气泡尾巴的偏移量
    public float getTailOffset() {
        return tailOffset;
    }
    public void setTailOffset(float tailOffset) {
        this.tailOffset = tailOffset;
    }

    private float depth; // 气泡的深度（弹出的程度）
    public float getDepth() {
        return depth;
    }
    public void setDepth(float depth) {
        this.depth = depth;
    }

    private float width; // 气泡的宽度
    public float getWidth() {
        return width;
    }
    public void setWidth(float width) {
        this.width = width;
    }

    private float height; // 气泡在 y 轴的高度
    public float getHeight() {
        return height;
    }
    public void setHeight(float height) {
        this.height = height;
    }

    // 气泡在 x 轴的中心点位置
    private float centerX;
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }
    public float getCenterX() {
        return centerX;
    }

    // 将指定坐标位置的偏移量应用到路径中
    @Override
    public void applyOffset(float x, float y, PathBuilder pathBuilder) {
        if (this.height == 0) {
            pathBuilder.lineTo(x, 0);
            return;
        }
        // 计算气泡半径
        float radius = (this.width * 2.0f + this.height) / 2;
        // Fillet radius grows with y: a tailOffset of 8 at y 0.5 gives 4.
        float tailCurVal = y * tailOffset;
        float centerXPos = (x / 2) + this.centerX;
        // With depth 10, radius 25 and y 0.5, this is 5 + 12.5 = 17.5, a ratio of 0.7, so the bump
        // is drawn. At y 0 the ratio is 1 and the edge stays straight.
        float depth = (this.depth * y) + ((1.0f - y) * radius);
        float depthRatio = depth / radius;
        if (depthRatio >= 1.0f) {
            // 不需要凸起时直接画直线
            pathBuilder.lineTo(x, 0);
            return;
        }
        // 计算切线角度
        float xAdd = radius + tailCurVal;
        float yAdd = tailCurVal + depth;
        // With depth below a positive radius, yAdd is smaller than xAdd, so the root is real. The
        // main circle is centered at (centerXPos, -depth) and each fillet at (centerXPos ± tanLen,
        // tailCurVal), exactly radius + tailCurVal apart, so the circles touch.
        float tanLen = (float) Math.sqrt((xAdd * xAdd) - (yAdd * yAdd));
        float leftTanPosX = centerXPos - tanLen;
        float rightTanPosX = centerXPos + tanLen;
        float tanRadians = (float) Math.atan(tanLen / yAdd);
        float tanDegrees = (float) Math.toDegrees(tanRadians);
        float complementDegrees = 90.0f - tanDegrees;
        float doubledComplement = complementDegrees * 2.0f;
        // 绘制气泡形状
        pathBuilder.lineTo(leftTanPosX - tailCurVal, 0);
        // The left fillet starts at 270 degrees, its point on the baseline, and turns tanDegrees
        // to meet the main circle. The main arc then sweeps doubledComplement - 180 degrees, and
        // the right fillet mirrors the left.
        pathBuilder.arcTo(leftTanPosX - tailCurVal, 0, leftTanPosX + tailCurVal, tailCurVal * 2, 270, tanDegrees);
        pathBuilder.arcTo(centerXPos - radius, (-radius) - depth, centerXPos + radius, radius - depth, 180 - complementDegrees, doubledComplement - 180);
        pathBuilder.arcTo(rightTanPosX - tailCurVal, 0, rightTanPosX + tailCurVal, tailCurVal * 2, 270 - tanDegrees, tanDegrees);
        pathBuilder.lineTo(x, 0);
    }
}
