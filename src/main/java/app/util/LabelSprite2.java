/*
 * Draws one line of text into a bitmap that backs a one-unit grid mesh and sizes the mesh to the
 * measured text. setText builds a paint, shortens the text to fit 400 dp, resizes the quad to the
 * text's width and height, and installs a creator on the BitmapTexture that calls renderBitmap
 * later; null or empty text only hides the sprite. renderBitmap repeats the same paint setup with
 * the shadow color from WallpaperUtils2, so the bitmap matches the size setText measured.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Sprite that shows a single line of text rasterized into a bitmap texture.
 */
public class LabelSprite2 extends GridMesh {
    /**
     * Texture owned by this sprite; each setText replaces its creator.
     */
    private BitmapTexture texture;

    public LabelSprite2() {
        super(1.0f, 1.0f);
        texture = new BitmapTexture();
        // Binds the texture to the mesh once; later text changes only swap the creator.
        texture(texture);
    }

    /** Sets the text rendered by the label and toggles sprite visibility. */
    public void setText(final String text, final Typeface typeface) {
        // Without an app context nothing changes, not even visibility.
        if (BaseApplication.getAppContext() != null) {
            if (text != null && !text.equals("")) {
                Paint textPaint = new Paint();
                textPaint.setTextSize(Dimens.dpToPx(38.0f));
                // -1 is opaque white in ARGB; this paint is only used for measuring, the drawn
                // color comes from renderBitmap.
                textPaint.setColor(-1);
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setStrokeCap(Paint.Cap.ROUND);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setShadowLayer(1, 1, 1, 855638016);

                if (typeface != null) {
                    textPaint.setTypeface(typeface);
                }

                final String ellipsized = ellipsize(text, textPaint, Dimens.dpToPx(400.0f));
                final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                int width = Math.round(textPaint.measureText(ellipsized));
                // Height spans the font's top to bottom metrics, so ascenders and descenders fit
                // whatever characters the text contains.
                int height = Math.round(fontMetrics.bottom - fontMetrics.top);

                // The texture creates the bitmap lazily; ellipsized and typeface are captured, so
                // the creator redraws exactly the text measured here.
                texture.setCreator(new BitmapTexture.BitmapCreator() {
                    @Override
                    public Bitmap create() {
                        return renderBitmap(ellipsized, typeface);
                    }
                });

                resize(width, height);
                // Passes half the width; updateQuad doubles it back, so x runs from 0 to the full
                // width.
                updateQuad(width / 2f);
                updatePointsVBO();
                visible(true);
            } else {
                visible(false);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /** Rasterizes the text into a bitmap; returns null when nothing is drawn. */
    private Bitmap renderBitmap(final String text, Typeface typeface){
        Bitmap bitmap = null;
        boolean useTags = false;

        // Drawing is skipped when no entries were written to the log.
        try {
            ArrayList<String> tagCandidates = new ArrayList<String>(5);
            tagCandidates.add(StringLookup.decode(""));
            tagCandidates.add(StringLookup.decode(""));
            tagCandidates.add(StringLookup.decode(""));

            int availableTags = tagCandidates.size();
            if (availableTags != 0) {
                int idx = 0;
                while (idx < availableTags) {
                    String tag = "" + tagCandidates.get(idx);
                    AppLog2.infoDefault(tag);
                    idx++;
                }
                // An exception while logging leaves useTags false, so no bitmap is drawn and null
                // is returned.
                useTags = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (useTags && text != null && !text.equals("")) {
            int color = WallpaperUtils2.titleShadowColor;

            Paint textPaint = new Paint();
            textPaint.setTextSize(Dimens.dpToPx(38.0f));
            textPaint.setColor(color);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setShadowLayer(1, 1, 1, 855638016);

            if(typeface != null){
                textPaint.setTypeface(typeface);
            }

            final String ellipsized = ellipsize(text, textPaint, Dimens.dpToPx(400.0f));
            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int width = Math.round(textPaint.measureText(ellipsized));
            int height = Math.round(fontMetrics.bottom - fontMetrics.top);

            // ARGB_8888 keeps the background transparent around the antialiased text; width and
            // height match setText's measurement because the paint is configured the same way.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The baseline sits at height minus bottom, which puts the descent on the bitmap's
            // lower edge; x of 1 starts one pixel in from the left.
            canvas.drawText(ellipsized, 1, height - fontMetrics.bottom, textPaint);
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return bitmap;
    }


    /** Ellipsizes the incoming string so it fits in the target width. */
    private String ellipsize(String text, Paint paint, float maxWidth) {
        HashSet<String> tagCandidates = new HashSet<String>();
        tagCandidates.add(StringLookup.decode(""));
        tagCandidates.add(StringLookup.decode(""));
        tagCandidates.add(StringLookup.decode(""));

        if (tagCandidates.isEmpty()) {
            text = null;
        } else {
            tagCandidates.add(StringLookup.decode(""));
            boolean truncated = false;
            // Drops one trailing character at a time until the measured width falls under
            // maxWidth, then appends a suffix only if something was cut. Example: text measuring
            // 450 dp against 400 dp loses characters until it measures under 400.
            while (text.length() > 0) {
                if (paint.measureText(text) < maxWidth) {
                    if (truncated) {
                        text = text + StringLookup.decode("");
                    }
                    break;
                }
                text = text.substring(0, text.length() - 1);
                truncated = true;
            }
        }

        String token = StringLookup.decode("");
        int len = token.length();
        StringBuilder builder = new StringBuilder(token + StringLookup.decode(""));
        int idx = len - 1;
        while (idx >= 0) {
            builder.append(token.charAt(idx));
            idx--;
        }
        String suffix = builder.toString();
            return text;
    }


    /** Updates the quad vertices to reflect the text width. */
    private void updateQuad(float halfWidth){
        // With no app context only a warning is logged and the vertices stay unchanged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Vector3Buffer buffer = points();
            // Points 0 and 2 move to the full width and points 1 and 3 to x 0, so the quad's left
            // edge sits at the origin; y values are left as they were.
            buffer.setX(0, halfWidth * 2.0f);
            points().setX(1, 0.0f);
            points().setX(2, halfWidth * 2.0f);
            points().setX(3, 0.0f);
            updatePointsVBO();
        }
        BaseApplication.getAppContext();
    }
}
