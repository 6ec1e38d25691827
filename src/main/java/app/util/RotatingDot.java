/*
 * Draws a particle ring of white dots around a centre point and spins the whole emitter a fixed
 * angle on every draw. The dot texture is produced lazily through a BitmapCreator as an
 * antialiased white circle. Each particle starts at a random angle on a ring of about 170–190 dp
 * and eases toward the centre while its scale shrinks. It fades out over the last part of its
 * lifetime and then deactivates.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public class RotatingDot extends RippleView2 {

    private final int dotSize = 20;

    public RotatingDot(int particleCount, float startIndexPercentage, int particleType, int animationType) {
        super(particleCount, startIndexPercentage, particleType, animationType);

        BitmapTexture.BitmapCreator bitmapCreator = new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                return createDotBitmap();
            }
        };
        texture(new BitmapTexture(bitmapCreator));
    }

    private Bitmap createDotBitmap() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        // The bitmap is dp(20) square. The radius is half the size minus a 2 dp margin, so the
        // antialiased edge stays inside the bitmap; for example, 40 px with a 4 px margin gives
        // centre 20 and radius 16.
        int targetSize = Dimens.dp(20);
        Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        float radius = (float) targetSize / 2 - Dimens.dpOffset(2);
        float center = (float) targetSize / 2;
        canvas.drawCircle(center, center, radius, paint);

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        return bitmap;
    }

    @Override
    public void onDrawStart() {
        super.onDrawStart();
        // The rotation grows by 3.3° per draw, not per unit of time, so at 60 draws per second the
        // ring turns about 198° a second.
        rotation().z += 3.3f;
    }

    @Override
    public Particle2 newParticle(int index) {
        return new Particle(this, index, Dimens.dp(20));
    }

    class Particle extends Particle2 {
        public Particle(final ParticleEmitter2 parent, int index, float size) {
            super(parent, index, size);
        }

        @Override
        public void reset() {
            // The angle is uniform over 0 to 2π. Using sin for x and cos for y puts angle 0
            // straight up. The radius is 170 dp plus a random 0–20 dp.
            double offset = Math.random() * Math.PI * 2;
            double scaleOffset = Math.random() * Dimens.dpOffset(20);
            float scaleRadius = (float) (Dimens.dpOffset(170) + scaleOffset);
            setPosition(
                    (float) Math.sin(offset) * scaleRadius,
                    (float) Math.cos(offset) * scaleRadius,
                    0.0f
            );

            // The same random factor, between 0.6 and 0.8, sets both the starting alpha and the
            // pivot value.
            float scaleFactor = (float) (Math.random() * 0.2f + 0.6f);
            options.setAlpha(scaleFactor);
            options.setPivotX(scaleFactor);
            options.setDepth(0.0f);
        }

        @Override
        public boolean update(long delta) {
            float targetX = 0.0f;
            float targetY = 0.0f;
            // Each update covers 4.3% of the remaining distance to the target, so after n updates
            // a fraction of 0.957^n remains. After 16 updates, about half the distance remains.
            offsetX += (targetX - offsetX) * 0.043f;
            offsetY += (targetY - offsetY) * 0.043f;

            float targetScale = 0.1f;
            float scaleValue = options.getScale();
            scaleValue += (targetScale - scaleValue) * 0.043f;

            options.setTranslateX(offsetX);
            options.setScale(offsetY);
            options.setRotation(dotSize);
            options.setAlpha(scaleValue);
            options.setPivotX(scaleValue);
            options.apply();

            age += 1.0f;
            // age advances by one per update, regardless of delta. Before fadeStart, the value
            // passed to setDepth eases 30% of the way toward 255. After fadeStart it falls
            // linearly to 0. Example: with lifetime 100 and fadeStart 0.5, age 75 gives 0.5 and a
            // value of 127.5.
            float rawProgress = age / lifetime;
            float toNextState = (rawProgress - fadeStart) / (1.0f - fadeStart);
            float currentAlpha = options.getAlpha();

            float finalAlpha = (toNextState > 0.0f) ? (1.0f - toNextState) * 255.0f
                    : currentAlpha + (255.0f - currentAlpha) * 0.3f;

            options.setDepth(finalAlpha);
            // Once age passes lifetime, the particle deactivates itself and returns false.
            if (age > lifetime) {
                setActive(false);
                return false;
            }
                return true;
        }
    }
}
