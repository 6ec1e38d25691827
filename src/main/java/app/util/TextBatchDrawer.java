/*
 * Draws a run of glyphs by grouping the characters that share exactly the same y coordinate into
 * one string per row, placed at the x of the first character seen in that row. Each row string is
 * then drawn as a single cached text texture, shifted for centered alignment and nudged when its
 * bottom falls just outside the visible area. The two static lists are shared scratch space that
 * drawChars clears at the start of each call.
 */
package app.util;

import android.graphics.Paint;

import com.sys.gl.view.GLES20RecordingCanvas;

import java.util.ArrayList;

/**
 * 描述：批量绘制文字
 */
public class TextBatchDrawer {

    /**
     * Parallel lists: positions[i] holds the x and y where rowTexts[i] is drawn.
     */
    private static ArrayList<float[]> positions = new ArrayList<>();
    private static ArrayList<String> rowTexts = new ArrayList<>();

    public static void drawChars(GLES20RecordingCanvas recordingCanvas, char[] textChars, int index, int count, float[] pos, Paint paint) {
        // pos holds an x,y pair per character, so it needs at least 2 * end entries.
        int end = index + count;
        float x, y;
        positions.clear();
        rowTexts.clear();
        for (int i = index; i < end; i++) {
            y = pos[i * 2 + 1];
            x = pos[i * 2];
            // Rows match on exact float equality. For characters a, b, c at y 20, 20, 40, the
            // result is "ab" drawn at a's x and "c" at its own x; x values of later characters in
            // a row are ignored.
            int rowIndex = findRowIndex(y, positions);
            if (rowIndex == -1) {
                positions.add(new float[]{x, y});
                rowTexts.add(String.valueOf(textChars[i]));
            } else {
                String rowTextItem = rowTexts.get(rowIndex);
                rowTextItem += String.valueOf(textChars[i]);
                rowTexts.set(rowIndex, rowTextItem);
            }
        }

        for (int i = 0; i < rowTexts.size(); i++) {
            float[] pXY = positions.get(i);
            drawTextLine(recordingCanvas, rowTexts.get(i), pXY[0], pXY[1], paint);
        }
    }

    private static int findRowIndex(float y, ArrayList<float[]> positions) {
        for (int i = 0; i < positions.size(); i++) {
            // Linear scan over the rows found so far, returning the first row with the same y.
            if (y == positions.get(i)[1]) {
                return i;
            }
        }
        return -1;
    }

    public static void drawTextLine(GLES20RecordingCanvas gles20RecordingCanvas, String showText, float translateX, float translateY, Paint mPaint) {
        // Null or empty text draws nothing, as does a missing texture.
        if (showText == null || showText.length() == 0) {
            return;
        }
        TextTextureCache.TextureEntry texture = TextTextureCache.getTexture(showText, mPaint, gles20RecordingCanvas);
        if (texture == null) {
            return;
        }

        // 1. 对齐方式
        float alignOffsetX = 0;
        if (mPaint.getTextAlign() == Paint.Align.CENTER) {
            // Centered text is moved left by half the texture width; every other alignment uses
            // translateX unchanged.
            alignOffsetX = -texture.getWidth() / 2f;
        }
        translateX += alignOffsetX;

        // 2. 文字底部略超出画布（不足2像素）时，修正纵向偏移
        float[] values = gles20RecordingCanvas.getCanvasMatrix().values;
        int index = gles20RecordingCanvas.getCanvasMatrix().index;
        float mat13 = values[index + 13];
        // Entry 13 of the canvas matrix, taken at its offset, is negated and used as the vertical
        // scroll.
        float scrollY = -mat13;
        float bottom = gles20RecordingCanvas.getHeight() - (translateY - texture.offsetY);
        float lineBottom = bottom - texture.getTextureHeight();
        float wouldBeHiddenY = lineBottom - scrollY;
        // Only a shortfall under 2 pixels is corrected: with wouldBeHiddenY of -1.5, offsetY grows
        // by 1.5 and the drawn y becomes 1.5 smaller. The change is stored in the texture entry,
        // so later draws of that entry keep it.
        if (wouldBeHiddenY < 0 && Math.abs(wouldBeHiddenY) < 2) {
            texture.offsetY -= wouldBeHiddenY;
        }
        // Shadowed textures are drawn without a paint.
        gles20RecordingCanvas.drawTextTexture(texture, translateX - texture.offsetX, translateY - texture.offsetY, texture.shadowed ? null : mPaint);
    }

}
