/*
 * Builds BoringLayout metrics for a GL text view. The font metrics are rounded away from zero, and
 * the width is the pixel width of the text's glyph bounds.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.BoringLayout;
import android.text.TextPaint;

import com.sys.gl.widget.GLTextViewExt;

public class TextMetricsUtil {
    public static BoringLayout.Metrics getMetrics(final GLTextViewExt textView) {
        BoringLayout.Metrics metrics = new BoringLayout.Metrics();

        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        metrics.top = roundAway(fontMetrics.top);
        metrics.bottom = roundAway(fontMetrics.bottom);
        metrics.descent = roundAway(fontMetrics.descent);
        metrics.ascent = roundAway(fontMetrics.ascent);
        metrics.leading = roundAway(fontMetrics.leading);
        metrics.width = measureTextWidth(textView.getPaint(), textView.getText().toString());

        return metrics;
    }

    public static int measureTextWidth(Paint textPaint, String labelText) {
        Rect bounds = new Rect();
        // getTextBounds gives the tight box around the drawn glyphs, which can differ from the
        // advance width.
        textPaint.getTextBounds(labelText, 0, labelText.length(), bounds);

        return bounds.width();
    }

    public static int roundAway(float value) {
        // For example, 3.2 becomes 4 and -3.2 becomes -4, so rounded metrics never shrink.
        return (int)(value > 0 ? Math.ceil(value) : Math.floor(value));
    }
}
