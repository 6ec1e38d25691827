package app.util;

import android.graphics.Paint;

/**
 * Component holding a description label
 */
public class DescriptionLabel extends ComponentBase {
    private String description = "Description Label";
    private PooledPoint labelRenderer;
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public DescriptionLabel() {
        BaseView = ViewUtils.toPixels(8.0F);
    }

    /**
     * Gets the description
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }


    /**
     * Gets labelRenderer
     *
     * @return labelRenderer
     */
    public PooledPoint getLabelRenderer() {
        return labelRenderer;
    }


    /**
     * Gets textAlign
     *
     * @return textAlign
     */
    public Paint.Align getTextAlign() {
        return textAlign;
    }


}
