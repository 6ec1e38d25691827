/*
 * Custom View that draws a scrolling banner in layers: a top bitmap outside a horizontal band, a
 * bottom bitmap inside it, type-coded marker bitmaps, and a lower bitmap shifted by the scroll
 * offset. setPercent turns a fraction into scrollOffset and redraws. itemTypes is a queue of
 * marker types still to pulse. When a marker of the head type reaches the offset, onDraw notifies
 * the EffectListener and starts a PulseAnimation. When the animation ends, the listener pops the
 * head and calls the CompletionListener once the queue is empty. The animation has no target view
 * and advances only when onDraw calls getTransformation.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Region.Op;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class ScrollBannerView extends View {
    /**
     * Added to every offset computed by setPercent.
     */
    int baseOffset;
    private PaintFlagsDrawFilter drawFilter;
    int height;
    Rect topRect;
    Rect lowerRect;
    Rect bottomRect;
    Rect boundsRect;

    Paint paint;
    /**
     * Reused each frame as the band between scrollOffset and scrollOffset + height, so only its
     * top and bottom are rewritten.
     */
    Rect clipRect;
    Paint lowerPaint;
    Bitmap typeOneBitmap;
    Bitmap typeTwoBitmap;
    Bitmap typeThreeBitmap;

    Bitmap topBitmap, bottomBitmap, lowerBitmap;
    private int typeOneCount, typeTwoCount, typeThreeCount;

    boolean animating;
    private PulseAnimation pulseAnimation;
    List<ItemMarker> items;
    /**
     * Pending marker types, head first; onDraw and the pulse listener both read and shrink it.
     */
    List<Integer> itemTypes;
    boolean enabled;
    CompletionListener completionListener;
    private EffectListener effectListener;
    /**
     * Marker scale set by PulseAnimation; 1 is normal size and the pulse peaks at 1.5.
     */
    float pulseScale;
    float scrollOffset;
    private int progress;
    /**
     * While true, markers neither pulse nor pop the queue.
     */
    boolean stopped;
    /**
     * Hides only the markers; the bitmaps still draw.
     */
    boolean hidden;
    int marginDimenRes;

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a bitmap twice as wide, with src on the left and its horizontal mirror on the right;
     * a 100x40 source gives 200x40.
     */
    public static Bitmap mirrorBitmap(Bitmap src) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        int w, h;
        Bitmap mirrorBmp = null;
        Bitmap newImg = null;
        boolean error = false;
        if (src == null) {
            return null;
        }
        try {
            w = src.getWidth();
            h = src.getHeight();
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f); // flip horizontally
            // Flipping through the matrix while copying yields the mirrored half as a separate
            // bitmap.
            mirrorBmp = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);

            newImg = Bitmap.createBitmap(w + w, h, Config.ARGB_8888);
            Canvas canvas = new Canvas(newImg);

            canvas.drawBitmap(src, 0, 0, null);
            Paint paintLine = new Paint();
            canvas.drawRect(w, 0, w, h, paintLine);

            // The mirror starts at x = w, so the two halves meet without overlap.
            canvas.drawBitmap(mirrorBmp, w, 0, null);
            paintLine = new Paint();
            canvas.drawRect(w, 0, w, newImg.getHeight(), paintLine);
        } catch (OutOfMemoryError ex) {
            error = true;
            System.gc();
        }
        // On OutOfMemoryError, partial bitmaps are recycled and src is handed back untouched;
        // recycle skips any that were never created.
        if (error) {
            recycle(mirrorBmp, newImg);
            return src;
        } else {
            // On success src itself is recycled, so callers must switch to the returned bitmap and
            // stop using the one they passed.
            recycle(mirrorBmp, src);
            return newImg;
        }
    }

    private static void recycle(Bitmap b, Bitmap b2) {
        if (b != null) {
            b.recycle();
        }
        if (b2 != null) {
            b2.recycle();
        }
    }

    /**
     * Runs one pulse per call unless one is already running.
     */
    private void startPulse() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        // onDraw calls this on every frame the head marker qualifies, so this guard keeps a
        // running pulse from restarting.
        if (animating) {
            return;
        }

        // Created once and reused, so its listener is attached once.
        if (pulseAnimation == null) {
            pulseAnimation = new PulseAnimation();
            // One reversed repeat makes the scale rise over 300 ms and fall over another 300 ms.
            pulseAnimation.setDuration(300);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setInterpolator(new AccelerateInterpolator(2));
            pulseAnimation.setRepeatCount(1);

            pulseAnimation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    animating = false;
                    pulseScale = 1f;

                    // Each finished pulse consumes one queued type unless the view is stopped.
                    if (itemTypes != null && !stopped && itemTypes.size() > 0) {
                        itemTypes.remove(0);
                        if (itemTypes.size() == 0) {
                            // Called without a null check, so completionListener must be set
                            // whenever itemTypes is non-empty.
                            completionListener.onComplete();
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    animating = true;
                }
            });
        }

        // Starting an animation that has no view only marks it to begin at the next
        // getTransformation call from onDraw.
        pulseAnimation.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AttachTracker.track(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the application context exists. When enabled, clipRect, the
        // rects, topRect, boundsRect and the bitmaps used below must already be assigned.
        if (BaseApplication.getAppContext() != null) {
            super.onDraw(canvas);
            if (enabled) {
                canvas.setDrawFilter(drawFilter);
                // The band starts one pixel below the offset for the exclusion clip and is set
                // back to the exact offset afterwards.
                clipRect.top = (int) scrollOffset + 1;
                clipRect.bottom = (int) (height + scrollOffset);
                // draw top bitmap outside the clip area
                canvas.save();
                // DIFFERENCE removes the band, so the top bitmap shows only above and below it.
                canvas.clipRect(clipRect, Op.DIFFERENCE);
                if (topBitmap != null) {
                    canvas.drawBitmap(topBitmap, null, topRect, paint);
                }
                clipRect.top = (int) scrollOffset;
                canvas.restore();

                // draw bottom bitmap
                canvas.save();
                // Adjusts boundsRect, not clipRect, before the band is used as the clip for the
                // bottom layer.
                clampBottom(clipRect.top);
                canvas.clipRect(clipRect, Op.INTERSECT);
                if (topBitmap != null) {
                    canvas.drawBitmap(bottomBitmap, null, bottomRect, paint);
                }

                // draw markers
                if (typeOneBitmap != null && !hidden) {
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            // Each marker gets its own save and restore, so one marker's scaling
                            // never carries over to the next.
                            canvas.save();
                            // the marker matching the first pending type pulses once it is below the offset
                            if (itemTypes != null && !stopped && itemTypes.size() > 0
                                    && items.get(i).getType() == itemTypes.get(0)
                                    && items.get(i).positionY >= scrollOffset) {
                                // The effect callback fires on every frame the head marker
                                // qualifies, not once per pulse, and only when the matching count
                                // is positive.
                                if (effectListener != null) {
                                    if (items.get(i).getType() == 1 && typeOneCount > 0) {
                                        effectListener.onTypeOneEffect(typeOneCount);
                                    } else if (items.get(i).getType() == 2 && typeTwoCount > 0) {
                                        effectListener.onTypeTwoEffect(typeTwoCount);
                                    } else if (items.get(i).getType() == 3 && typeThreeCount > 0) {
                                        effectListener.onTypeThreeEffect(typeThreeCount);
                                    }
                                }
                                startPulse();
                                // Translating to the marker centre, scaling, then translating back
                                // scales about that centre. Every type uses typeOneBitmap's size
                                // for the centre.
                                canvas.translate(
                                        items.get(i).positionX + typeOneBitmap.getWidth() / 2,
                                        items.get(i).positionY + typeOneBitmap.getHeight() / 2);
                                canvas.scale(pulseScale, pulseScale);
                                canvas.translate(
                                        -items.get(i).positionX - typeOneBitmap.getWidth() / 2,
                                        -items.get(i).positionY - typeOneBitmap.getHeight() / 2);
                            }

                            // Types other than 1, 2 or 3 draw nothing.
                            if (typeOneBitmap != null && items.get(i).getType() == 1) {
                                canvas.drawBitmap(typeOneBitmap, items.get(i).positionX,
                                        items.get(i).positionY, paint);
                            } else if (typeTwoBitmap != null && items.get(i).getType() == 2) {
                                canvas.drawBitmap(typeTwoBitmap, items.get(i).positionX,
                                        items.get(i).positionY, paint);
                            } else if (typeThreeBitmap != null && items.get(i).getType() == 3) {
                                canvas.drawBitmap(typeThreeBitmap, items.get(i).positionX,
                                        items.get(i).positionY, paint);
                            }
                            canvas.restore();
                        }
                    }
                }
                // Move origin to scrollOffset y to draw the lower bitmap
                canvas.translate(0, scrollOffset);

                // draw lower rect
                if (topBitmap != null) {
                    // The translation above shifts lowerRect down by scrollOffset.
                    canvas.drawBitmap(lowerBitmap, null, lowerRect, lowerPaint);
                }
                // Pairs with the save made before the bottom bitmap, undoing both the band clip
                // and the translation.
                canvas.restore();
                if (pulseAnimation != null) {
                    // Drives the pulse by drawing time; applyTransformation ignores the null
                    // Transformation and only updates pulseScale.
                    pulseAnimation.getTransformation(getDrawingTime(), null);
                }
            }
        }
        String tag = StringLookup.decode("");
        String msg = StringLookup.decode("");
        int len = tag.length();
        StringBuilder str1 = new StringBuilder(tag + msg);
        for (int i = len - 1; i >= 0; i--) {
            str1.append(tag.charAt(i));
        }
        String ss = str1.toString();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPercent(float percent) {
        // Percent 1 puts the offset at baseOffset and 0 puts it a full height lower; with height
        // 200, baseOffset 10 and percent 0.25 the offset is 160 and progress 25.
        scrollOffset = (1 - percent) * (height);
        scrollOffset += baseOffset;
        setProgress((int) (percent * 100));
        invalidate();
    }

    /**
     * Midpoint of the combined top and bounds heights, measured from topRect.top; top 10, heights
     * 100 and 60 give 90.
     */
    private int getTopBottomMax() {
        return (topRect.height() + boundsRect.height()) / 2 + topRect.top;
    }

    /**
     * Caps the band top at getTopBottomMax minus the margin dimension, then moves
     * boundsRect.bottom there if that stays below boundsRect.top.
     */
    private void clampBottom(int bottomTop) {
        int count = 0;
        for (int a = 0; a <= 5; a++) {
            if ((count / 2) == 0) {
                count--;
            } else {
                count++;
            }
        }
        int max = getTopBottomMax();
        int margin = DimenUtil.getDimenPixels(getContext(), marginDimenRes);
        // With max 90 and an 8 px margin, a band top of 120 is pulled up to 82.
        if (bottomTop > max - margin) {
            bottomTop = max - margin;
        }
        // A capped value at or above boundsRect.top would give an empty or inverted rect, so the
        // bottom is left as it was.
        if (bottomTop - boundsRect.top > 0) {
            boundsRect.bottom = bottomTop;
        }
        HashSet<String> joins = new HashSet<String>(8);
        joins.add(StringLookup.decode(""));
        joins.add(StringLookup.decode(""));
        if (joins.isEmpty()) {
            return;
        }
        joins.add(StringLookup.decode(""));
    }

    /**
     * Marker position in view pixels plus a type that picks its bitmap and decides whether it
     * matches the queue head.
     */
    static class ItemMarker {
        /**
         * marker type (1, 2 or 3), selects the bitmap drawn
         */
        private int type;

        float positionX;
        float positionY;

        public ItemMarker() {
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Inner class, so each step writes the outer view's pulseScale directly.
     */
    class PulseAnimation extends Animation {

        PulseAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With the reverse repeat, interpolatedTime climbs to 1 and falls back, so the scale
            // goes 1, 1.5, 1.
            pulseScale = 1 + 0.5f * interpolatedTime;
        }

    }

    /**
     * Notified when the pulses have emptied itemTypes.
     */
    public interface CompletionListener {

        void onComplete();
    }

    /**
     * Each method receives the stored count for the type of the marker about to pulse.
     */
    public interface EffectListener {

        void onTypeOneEffect(int typeOneCount);

        void onTypeTwoEffect(int typeTwoCount);

        void onTypeThreeEffect(int typeThreeCount);
    }

}
