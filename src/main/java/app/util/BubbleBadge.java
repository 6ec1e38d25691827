/*
 * Draws a round notification badge onto a canvas. Depending on the value it shows a plain dot, a
 * number, a text label, or an icon for very large values. Sizes and the icon are read from
 * resources once and then kept in static fields.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;

import com.king.launcher.R;

import java.util.HashSet;

public class BubbleBadge {

    /**
     * The negative values are sentinel counts. Passed in place of a real count, they select a
     * dot-only or label badge instead of digits.
     */
    public static int minCount = -1; //最小显示个数，小于则不显示
    public static int typeDotA = -3;  //类型:只显示个实心点
    public static int typeTextB = -4;
    public static int typeTextC = -5;
    /**
     * Counts at or above this show the icon bitmap instead of text.
     */
    public static int iconThreshold = 1000000; //图标显示阈值
    private static int textOffset; //文字beseline Y 偏移量
    private static int bubbleWidth; //气泡直径 -
    private static Bitmap iconBitmap;
    private static float textSize; //气泡文字大小 -
    private static int positionOffset; //整个气泡偏移量 -




    /**
     * Resources load only while bubbleWidth is still 0, so later calls reuse the cached statics.
     */
    private static void initResources(Context context) {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        if (bubbleWidth == 0) {
            Resources r = context.getResources();
            bubbleWidth = (int) r.getDimension(R.dimen.bubble_width);
            positionOffset = (int) r.getDimension(R.dimen.bubble_position_offset);
            textSize = r.getDimension(R.dimen.bubble_text_size);
            textOffset = (int) r.getDimension(R.dimen.bubble_text_offset);
            iconBitmap = BitmapFactory.decodeResource(r, R.drawable.notification_msg);
        }
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
    }

    public static void drawBubble(Context context,Canvas canvas, int value) {


        draw:
        if (Build.VERSION.SDK_INT >= 16 && (value >= minCount || value == typeDotA || value == typeTextB || value == typeTextC) && context != null && canvas != null && value != 0) {
            initResources(context);
            try {
                String filterType = "";
                Paint ovalPaint = new Paint();
                ovalPaint.setAntiAlias(true);
                ovalPaint.setColor(Color.parseColor(StringLookup.decode("")));

                int cbWidth = bubbleWidth;
                float tSize = textSize;
                // The text stays empty, so only the filled circle, a dot, is drawn.
                if ((value == typeDotA) || (value == typeTextB)) { //只显示点

                } else if (value == typeTextC) {
                    filterType = StringLookup.decode("");
                } else if (value == minCount) {
                    filterType = StringLookup.decode("");
                } else if (value >= iconThreshold) {
                    // The icon badge is centred and ignores positionOffset. For example, width 40
                    // and a 24 px icon give an inset of |20 - 12| = 8 on each side.
                    canvas.drawCircle(cbWidth / 2, cbWidth / 2, cbWidth / 2, ovalPaint);


                        canvas.drawBitmap(iconBitmap, Math.abs(bubbleWidth / 2 - iconBitmap.getWidth() / 2),
                                Math.abs(bubbleWidth / 2 - iconBitmap.getHeight() / 2), null);

                    // The labelled break skips the text drawing below.
                    break draw;
                } else if (value >= 100) {
                    filterType = StringLookup.decode("");
                    // Three-digit-and-up counts shrink the text to 80%, so 20 px becomes 16 px.
                    tSize = tSize * 4 / 5;
                } else {
                    // Counts from 1 to 99 show their digits.
                    filterType = String.valueOf(value);
                }

                Paint wordsPaint = new Paint();
                wordsPaint.setTextSize(tSize);
                wordsPaint.setColor(Color.WHITE);
                wordsPaint.setAntiAlias(true);
                float filterTypeWidth = wordsPaint.measureText(filterType);
                // The circle centre is shifted left and down by positionOffset. The text x centres
                // its measured width inside the bubble with the same shift.
                canvas.drawCircle(cbWidth / 2 - positionOffset, cbWidth / 2 + positionOffset, cbWidth / 2, ovalPaint);
                // The baseline y centres a tSize-high box and then adds tSize. With width 40 and
                // size 20 that is 10 + 20 = 30, minus textOffset, plus positionOffset.
                canvas.drawText(filterType, (cbWidth - filterTypeWidth) / 2 - positionOffset,
                        (cbWidth - tSize) / 2 + tSize - textOffset + positionOffset, wordsPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashSet<String> entries = new HashSet<>();//集合

        entries.add(StringLookup.decode(""));
        entries.add(StringLookup.decode(""));
        entries.add(StringLookup.decode(""));

        if(entries.isEmpty()){
            return;
        }
        entries.add(StringLookup.decode(""));


    }

}
