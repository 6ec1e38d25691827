/*
 * Draws a horizontal chart axis: its labels, the axis line, a grid line at the zero value, and
 * vertical limit lines with optional corner labels. computeAxisPosition picks the visible value
 * range and passes it to computeAxisValues. computeLabelPositions turns the axis entries into
 * pixel x positions, which renderAxisLabels hands to drawLabels. Path objects, the limit point
 * buffer and the label position buffer are reused across calls and reset before each use, and each
 * paint is set up again on every draw.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class AxisRenderer2 extends BaseAxisRenderer {

    protected Path axisLinePath = new Path();
    protected Path limitLinePath = new Path();
    protected float[] limitLinePoints = new float[4];

    public AxisRenderer2(ChartViewport viewPortHandler, HorizontalAxis axis, ValueTransformer transformer) {
        super(viewPortHandler, axis, transformer);
        // This is only the starting alignment, because each limit label in drawLimitLines sets its
        // own alignment before it is drawn.
        limitPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxisPosition(float min, float max, boolean inverted) {
        float minPos = min;
        float maxPos = max;
        // When the content is taller than 10 px and the chart is zoomed in, the range comes from
        // the visible content edges; otherwise the given min and max are used unchanged. For
        // example, if the left edge maps to 3.2 and the right edge to 8.7, the range becomes
        // 3.2..8.7, or 8.7..3.2 when inverted.
        if (this.viewPortHandler.contentHeight() > 10 && !this.viewPortHandler.isFullyZoomedOut()) {
            // Both points use contentTop because only their x values are read.
            PointD p1 = this.transformer.pixelToValue(this.viewPortHandler.contentLeft(), this.viewPortHandler.contentTop());
            PointD p2 = this.transformer.pixelToValue(this.viewPortHandler.contentRight(), this.viewPortHandler.contentTop());
            if (!inverted) {
                minPos = (float) p1.pointX;
                maxPos = (float) p2.pointX;
            } else {
                minPos = (float) p2.pointX;
                maxPos = (float) p1.pointX;
            }
            // The points are handed back through recycle only after their x values have been
            // copied into minPos and maxPos.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(minPos, maxPos);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (this.axis.isEnabled() && this.axis.isDrawLabels()) {
            // drawLabels sets typeface, size and color again itself, so only the alignment set
            // here is unique to this path.
            float[] positions = this.computeLabelPositions();
            this.labelPaint.setTypeface(this.axis.getTypeface());
            this.labelPaint.setTextSize(this.axis.getTextSize());
            this.labelPaint.setColor(this.axis.getTextColor());
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            // The gap between the content edge and the label text.
            float yOffset = ChartUtils.dpToPx(2.5F);
            // The height of a sample glyph is used to move the baseline below the bottom edge,
            // because drawText places text by its baseline.
            float lH = ChartUtils.calcTextHeight(this.labelPaint, "Q");
            HorizontalAxis.LabelPosition position = this.axis.getLabelPosition();
            HorizontalAxis.LabelAnchor anchor = this.axis.getLabelAnchor();

            float yPos = 0f;
            // LEFT puts labels above the top edge, and every other position puts them below the
            // bottom edge.
            if (position == HorizontalAxis.LabelPosition.LEFT) {
                // above axis
                yPos = (anchor != HorizontalAxis.LabelAnchor.OUTSIDE_CHART
                        ? this.viewPortHandler.contentTop()
                        : this.viewPortHandler.contentTop());

                yPos -= yOffset;
            } else {
                // below axis
                yPos = (anchor != HorizontalAxis.LabelAnchor.OUTSIDE_CHART
                        ? this.viewPortHandler.contentBottom()
                        : this.viewPortHandler.contentBottom());

                // With contentBottom 500, lH 12 and yOffset 5, the baseline lands at 517, so the
                // whole glyph sits under the edge.
                yPos += lH + yOffset;
            }

            // drawLabels subtracts the label offset from y, so a positive offset moves the labels
            // up.
            drawLabels(c, yPos, positions, this.axis.getLabelOffset());
        }
    }

    @Override
    public void drawAxisLine(Canvas c) {

        if (this.axis.isEnabled() && this.axis.isDrawAxisLine()) {
            this.axisPaint.setColor(this.axis.getAxisLineColor());
            this.axisPaint.setStrokeWidth(this.axis.getAxisLineWidth());

            // The line goes on the same edge as the labels: the top edge for LEFT, otherwise the
            // bottom edge.
            if (this.axis.getLabelPosition() == HorizontalAxis.LabelPosition.LEFT) {
                c.drawLine(this.viewPortHandler.contentLeft(), this.viewPortHandler.contentTop(), this.viewPortHandler.contentRight(), this.viewPortHandler.contentTop(), this.axisPaint);
            } else {
                c.drawLine(this.viewPortHandler.contentLeft(), this.viewPortHandler.contentBottom(),
                        this.viewPortHandler.contentRight(), this.viewPortHandler.contentBottom(), this.axisPaint);
            }
        }
    }

    @Override
    protected void drawLabels(Canvas canvas, float y, float[] positions, float offset) {

        // draw the labels
        this.labelPaint.setTypeface(axis.getTypeface());
        this.labelPaint.setTextSize(axis.getTextSize());
        this.labelPaint.setColor(axis.getTextColor());

        // When the axis is not inverted the first entry is skipped. The last entry is skipped
        // unless labels are centered. With 5 entries, not inverted and not centered, only indices
        // 1, 2 and 3 are drawn.
        int from = !this.axis.isInverted() ? 1 : 0;
        int to = this.axis.isCenterAxisLabels() ? this.axis.entryCount : this.axis.entryCount - 1;

        for (int i = from; i < to; i++) {

            String label = this.axis.getFormattedLabel(i);

            // The buffer holds x,y pairs, so entry i has its x pixel at index i*2.
            canvas.drawText(label, positions[i * 2], y - offset, this.labelPaint);
        }
    }

    @Override
    protected float[] computeLabelPositions() {

        // reallocate the buffer only when the number of entries changed
        if (!(this.labelPositions.length == this.axis.entryCount * 2)) {
            this.labelPositions = new float[this.axis.entryCount*2];
        }

        float[] positions = this.labelPositions;

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values, y values are not needed for x-labels
            positions[i] = this.axis.entries[i / 2];
        }

        // The transform works on the buffer in place, reading it as x,y pairs.
        this.transformer.pointValueToPixel(positions);

        return positions;
    }

    @Override
    public RectF getClipBounds() {
        this.clipBounds.set(this.viewPortHandler.contentRect());
        // A negative inset widens the rectangle sideways by the line width. For example, content
        // from 40 to 400 with width 2 becomes 38 to 402, so lines on the edges are not cut.
        this.clipBounds.inset(-baseAxis.getLineWidth(), 0.f);
        return this.clipBounds;
    }

    @Override
    protected Path buildGridPath(Path gridPath, int axisIndex, float[] positions) {
        // axisIndex is used directly as the index into positions. The segment is appended without
        // a reset, so clearing the path is left to the caller.
        gridPath.moveTo(positions[axisIndex], this.viewPortHandler.contentTop());
        gridPath.lineTo(positions[axisIndex], this.viewPortHandler.contentBottom());
        return gridPath;
    }

    @Override
    protected void drawGridLine(Canvas c) {
        // The save count is kept so restoreToCount at the end removes this clip.
        int clipRestoreCount = c.save();
        this.gridClipBounds.set(this.viewPortHandler.contentRect());
        this.gridClipBounds.inset(-this.axis.getGridLineWidth(), 0.f);

        c.clipRect(gridClipBounds);

        // Only one vertical line is drawn, at the pixel x of the value 0, shifted one pixel left.
        PointD position = this.transformer.valueToPixel(0f, 0f);

        this.gridPaint.setColor(this.axis.getGridColor());
        this.gridPaint.setStrokeWidth(this.axis.getGridLineWidth());

        // The reused path is reset first so that no earlier segment is drawn again.
        Path gridLinePath = this.axisLinePath;
        gridLinePath.reset();
        gridLinePath.moveTo((float)position.pointX -1, this.viewPortHandler.contentTop());
        gridLinePath.lineTo((float)position.pointX -1, this.viewPortHandler.contentBottom());

        c.drawPath(gridLinePath, this.gridPaint);

        c.restoreToCount(clipRestoreCount);
    }

    @Override
    public void drawLimitLines(Canvas c) {
        List<PaintConfig> limitLines = this.axis.getLimitLines();

        // With no limit lines, null or empty, nothing is drawn.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] position = this.limitLinePoints;
        position[0] = 0;
        position[1] = 0;
        position[2] = 0;
        position[3] = 0;

        Path limitLinePath = this.limitLinePath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {
            PaintConfig l = limitLines.get(i);

            // Disabled lines are skipped before save, so each save is matched by the restore at
            // the end of the loop body.
            if (!l.isDrawLimitLine()) continue;
            int clipRestoreCount = c.save();
            limitClipBounds.set(viewPortHandler.contentRect());
            // The clip is widened by the same value that becomes the stroke width below, so a line
            // on the content edge stays fully visible.
            limitClipBounds.inset(-l.getCornerRadius(), 0.f);
            c.clipRect(limitClipBounds);
            // The value from getBorderWidth is the line's x value. After the transform both y
            // slots are overwritten, so the line always spans the full content height.
            position[0] = l.getBorderWidth();
            position[2] = l.getBorderWidth();

            this.transformer.pointValueToPixel(position);
            position[1] = this.viewPortHandler.contentTop();
            position[3] = this.viewPortHandler.contentBottom();

            limitLinePath.moveTo(position[0], position[1]);
            limitLinePath.lineTo(position[2], position[3]);

            this.limitPaint.setStyle(Paint.Style.STROKE);
            this.limitPaint.setColor(l.getColor());
            this.limitPaint.setPathEffect(l.getDashEffect());
            this.limitPaint.setStrokeWidth(l.getCornerRadius());

            c.drawPath(limitLinePath, this.limitPaint);
            // Resetting after each draw keeps earlier lines out of the next path.
            limitLinePath.reset();

            String label = l.getLabel();

            // draw the label only when one is set
            if (label != null && !label.equals("")) {
                // Clearing the path effect keeps the line's dash pattern off the text.
                this.limitPaint.setStyle(l.getPaintStyle());
                this.limitPaint.setPathEffect(null);
                this.limitPaint.setColor(l.getTextColor());
                this.limitPaint.setTypeface(l.getTypeface());
                this.limitPaint.setStrokeWidth(0.5f);
                this.limitPaint.setTextSize(l.getTextSize());

                // The horizontal gap from the line is the stroke-width value plus the
                // getLabelYOffset value.
                final float xOffset = l.getCornerRadius() + l.getLabelYOffset();
                final float yOffset = ChartUtils.dpToPx(2f) + l.getLabelOffset();

                PaintConfig.Corner position1 = l.getCorner();
                // Top labels move down by their text height so they sit inside the content. With
                // top 20, yOffset 6 and height 10, the baseline is 36.
                if (position1 == PaintConfig.Corner.RIGHT_TOP) {
                    float labelWidth=ChartUtils.calcTextHeight(limitPaint, label);
                    this.limitPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, position[0] + xOffset, viewPortHandler.contentTop() + yOffset+labelWidth, this.limitPaint);
                } else if (position1 == PaintConfig.Corner.RIGHT_BOTTOM) {
                    this.limitPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, position[0] + xOffset, viewPortHandler.contentBottom() - yOffset, this.limitPaint);
                } else if (position1 == PaintConfig.Corner.LEFT_TOP) {
                    this.limitPaint.setTextAlign(Paint.Align.RIGHT);
                    float labelWidth=ChartUtils.calcTextHeight(limitPaint, label);
                    c.drawText(label, position[0] - xOffset, viewPortHandler.contentTop() + yOffset+labelWidth, this.limitPaint);
                } else {
                    this.limitPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, position[0] - xOffset, viewPortHandler.contentBottom() - yOffset, this.limitPaint);
                }
            }
            c.restoreToCount(clipRestoreCount);
        }
    }
}
