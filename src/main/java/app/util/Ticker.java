package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The 3D clock's label sheet: one texture painted in the clock theme's colours (ThemeConfig2.theme) with a cell
 * per week day (Monday first, as the clock's orbit items count them), the week toggle's on and off looks and the
 * AM / PM marks. stop() has it painted again (after the theme was read again).
 */
public class Ticker extends BitmapTexture {
    private static final int CELL_WIDTH = 128;
    private static final int CELL_HEIGHT = 48;
    private static final int DAYS = 7;
    private static final int CELLS = DAYS + 2 + 2;

    public Ticker() {
        setCreator(new BitmapCreator() {
            @Override
            public Bitmap create() {
                return paint();
            }
        });
        setWidth(CELL_WIDTH);
        setHeight(CELL_HEIGHT * CELLS);
    }

    private static Bitmap paint() {
        Bitmap bitmap = Bitmap.createBitmap(CELL_WIDTH, CELL_HEIGHT * CELLS, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(CELL_HEIGHT * 0.6f);
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        String[] days = symbols.getShortWeekdays();
        paint.setColor(ThemeConfig2.theme.lightColor);
        for (int i = 0; i < DAYS; i++) {
            drawText(canvas, paint, days[dayOfWeek(i)], i);
        }
        // the week toggle: on in the accent colour, off in the divider colour
        paint.setColor(ThemeConfig2.theme.accentColor);
        canvas.drawRoundRect(8, DAYS * CELL_HEIGHT + 8, CELL_WIDTH - 8, (DAYS + 1) * CELL_HEIGHT - 8, 16, 16, paint);
        paint.setColor(ThemeConfig2.theme.dividerColor);
        canvas.drawRoundRect(8, (DAYS + 1) * CELL_HEIGHT + 8, CELL_WIDTH - 8, (DAYS + 2) * CELL_HEIGHT - 8, 16, 16, paint);
        String[] amPm = symbols.getAmPmStrings();
        paint.setColor(ThemeConfig2.theme.lightColor);
        drawText(canvas, paint, amPm[0], DAYS + 2);
        drawText(canvas, paint, amPm[1], DAYS + 3);
        return bitmap;
    }

    private static void drawText(Canvas canvas, Paint paint, String text, int cell) {
        float baseline = cell * CELL_HEIGHT + CELL_HEIGHT / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, CELL_WIDTH / 2f, baseline, paint);
    }

    /** The Calendar day of the orbit item at the index: 0 is Monday ... 6 is Sunday. */
    private static int dayOfWeek(int index) {
        return index == DAYS - 1 ? Calendar.SUNDAY : Calendar.MONDAY + index;
    }

    private static FloatPoint[] cell(int cell) {
        return UvUtils.computeUvs(0, cell * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT * CELLS);
    }

    /** The uvs of the week day of the orbit item at the index. */
    public FloatPoint[] get(int index) {
        return cell(index);
    }

    /** The uvs of the week toggle: 0 on, 1 off. */
    public FloatPoint[] getUvs(int state) {
        return cell(DAYS + state);
    }

    /** The uvs of the AM (0) or PM (1) mark. */
    public FloatPoint[] getFrame(int frame) {
        return cell(DAYS + 2 + frame);
    }

    public void stop() {
        markDirty();
    }
}
