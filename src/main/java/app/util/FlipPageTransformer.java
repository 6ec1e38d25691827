/*
 * A page transform that turns each page about its side edge by up to 90 degrees while sliding it
 * by angle times width. The scale dip and the pass-0 alpha both peak at an absolute angle of 0.5.
 * Two ratios are written into the vertex index slots: slots 0 and 2 get blueRatio, and slots 1 and
 * 3 get yellowRatio. onGestureFling always draws pass 0 and then draws the given pass.
 */
package app.util;

import android.text.TextUtils;

public class FlipPageTransformer extends SortableLayer {
    private TickMarkSprite flipTransform = new TickMarkSprite() {
        @Override
        public void apply(int pass, float angle, float scroll, float width, float height) {
            float maxScale = 0.15f; // max downscale every pass

            position().x = angle * width;

            // Positive angles pivot on the left edge; all other angles pivot on the right edge.
            if (angle > 0) {
                setPivotX(0);
            } else {
                setPivotX(width);
            }

            rotation().y = 90 * angle; // rotate left or right

            setPivotY(height/2);

            // progress from 0 - 1 to 1 - 0
            float progress;
            float scaleAngle = Math.abs(angle);

            // A triangle curve: an absolute angle of 0.25 or 0.75 gives 0.5, and 0.5 gives 1.
            if (scaleAngle < 0.5f) {
                progress = scaleAngle * 2; // dealing with the range 0 to 0.5f - map it to 0 - 1
            } else {
                progress = 1 - (scaleAngle - 0.5f) * 2; // progress from 1f to 0
            }

            float blueRatio;
            float yellowRatio;

            // is first or second pass?
            if (pass == 0) {
                // In pass 0 only one ratio is nonzero, and it equals progress times 0.15. At
                // progress 1 that ratio is 0.15 and the alpha is 0.45.
                float scale = progress * maxScale;
                setAlpha(progress * 0.45f);

                if (angle > 0) {
                    blueRatio = 0 * scale;
                    yellowRatio = 1 * scale;
                } else {
                    blueRatio = 1 * scale;
                    yellowRatio = 0 * scale;
                }
            } else {
                // second pass
                if (angle > 0) {
                    // Pass 1 sets the ratio on the moving side to 1 minus the absolute angle, for
                    // example 0.7 at angle 0.3, and sets the other ratio to 1.
                    blueRatio = 1 - angle;
                    yellowRatio = 1f;
                } else {
                    yellowRatio = 1 - Math.abs(angle);
                    blueRatio = 1f;
                }
            }

            // The scale shrinks to 0.85 at progress 1 and is 1 at angle 0 or at plus or minus 1.
            scale().x = scale().y = 1f - progress * 0.15f;

            vertices().getIndices().set(0, blueRatio, blueRatio, blueRatio, blueRatio);
            vertices().getIndices().set(1, yellowRatio, yellowRatio, yellowRatio, yellowRatio);
            vertices().getIndices().set(2, blueRatio, blueRatio, blueRatio, blueRatio);
            vertices().getIndices().set(3, yellowRatio, yellowRatio, yellowRatio, yellowRatio);
        }
    };


    public FlipPageTransformer(RenderContext rc) {
        super(rc);
    }

    @Override
    public void onGestureFling(int pass, int width, int height, float angle, float scroll, float[] object) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        flipTransform.setSize(width, height);
        flipTransform.draw(0, angle, scroll, object);
        // If pass is 0, pass 0 is drawn twice.
        flipTransform.draw(pass, angle, scroll, object);
        if (TextUtils.isEmpty(StringDecoder.decode("")) &&
                TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) return;
    }
}
