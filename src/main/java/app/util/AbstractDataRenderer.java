/*
 * Base for chart renderers. Each renderer gets its own RenderState, created in the constructor.
 * Subclasses get two filters: whether a data set should be drawn at all, and whether an entry lies
 * inside the range the animator has revealed so far.
 */
package app.util;

import com.github.mikephil.charting.data.Entry;

public abstract class AbstractDataRenderer extends DataRenderer {
    protected RenderState renderState;

    public AbstractDataRenderer(PhaseAnimator animator, ViewPortHandler viewPortHadler) {
        super(animator, viewPortHadler);
        this.renderState = new RenderState();
    }

    /**
     * A data set passes only when it is visible and has at least one of highlighting or value
     * drawing enabled.
     */
    protected boolean isDrawable(DataSet dataSet) {
        return dataSet.isVisible() && (dataSet.isHighlightEnabled() || dataSet.isDrawValuesEnabled());
    }

    protected boolean isEntryInRange(Entry entry, ChartEntryProvider dataSet) {
        if(entry == null) {
            return false;
        }

        float position = dataSet.getPosition(entry);
        // An entry passes only when its position is strictly below maxRange times the animation
        // factor. With maxRange 10 and factor 0.5, position 4.9 passes and position 5 does not. A
        // null entry has already returned false above.
        return entry != null && !(position >= dataSet.getMaxRange() * animator.getFactor());
    }

    public class RenderState {
        protected RenderState() {
            super();
        }
    }
}
