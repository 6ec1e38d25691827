/*
 * Draws a marker over a highlighted bar in an MPAndroidChart BarChart, showing text built from the
 * entry's x and y values. The chart calls refreshContent to fill the two text views. It then calls
 * computeOffsetForPoint, which starts from getOffset's position and clamps it so the marker stays
 * inside the chart.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.widget.TextView;

import com.king.launcher.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sys.launcher.app.BaseApplication;

public class BarChartMarker extends MarkerView {

    private TextView timeView;

    /**
     * Reused for every call and returned itself, so each result overwrites the one before.
     */
    private PooledPoint offset = new PooledPoint();
    private TextView titleView;

    public BarChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        // Both ids must exist in the given layout, or refreshContent will fail on a null view.
        titleView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.content_time);
    }

    @Override
    public PooledPoint getOffset() {
        // Centres the marker on the point and lifts it its own height plus 5dp above it.
        return new PooledPoint(-(getWidth() / 2), -getHeight() - DensityUtils.dpToPx(getContext(), 5f));
    }

    /**
     * Shifts the marker offset so the marker stays inside the chart bounds.
     */
    @Override
    public PooledPoint computeOffsetForPoint(float xpos, float ypos) {
        PooledPoint result = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            PooledPoint offset = getOffset();
            this.offset.posX = offset.posX;
            this.offset.posY = offset.posY;
            BarChart chart = (BarChart) getChartView();
            float width = (float) getWidth();
            float height = (float) getHeight();
            // The left axis width is the left bound, so the marker never covers the axis labels.
            float leftAxisWith = chart != null ? chart.getAxisLeft().getRequiredWidthSpace(new Paint()) : 0f;
            // Example: xpos 10, axis 30, posX -50 gives -70, so posX becomes 20 and the left edge
            // lands at 30.
            if (xpos - leftAxisWith + this.offset.posX < 0f) {
                this.offset.posX = -xpos + leftAxisWith;
            } else if (chart != null && xpos + width + this.offset.posX > chart.getWidth()) {
                // Example: chart 300 wide, xpos 280, width 100, posX -50 gives 330, so posX
                // becomes -80 and the right edge lands at 300.
                this.offset.posX = ((float) chart.getWidth()) - xpos - width;
            }
            if (this.offset.posY + ypos < 0f) {
                this.offset.posY = -ypos;
            } else if (chart != null && ypos + height + this.offset.posY > ((float) chart.getHeight())) {
                this.offset.posY = ((float) chart.getHeight()) - ypos - height;
            }
            result = this.offset;
        }
        // Returns null below API 16 and when there is no application context.
        return Build.VERSION.SDK_INT < 16 ? null : result;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Casting to int truncates x, so an x of 3.7 shows as 2 and 3 joined by the decoded
        // strings.
        this.titleView.setText(((((int) e.getX()) - 1) + StringLookup.decode("")) + (((int) e.getX()) + StringLookup.decode("")));
        this.timeView.setText(((int) e.getY()) + StringLookup.decode(""));
        // Called after setting the text so the library measures and lays out the marker with its
        // new content.
        super.refreshContent(e, highlight);
    }
}
