package util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sys.gl.view.GLView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One particle effect of a live wallpaper (named by the wallpaper's file): up to {@code level} particles drift down the screen, a new one starting every
 * {@code interval} ms; the effect runs while the wallpaper plays (pause, resume) and stops for good on release.
 */
public class ParticleEffectView extends GLView {

    private static class Particle {
        float x;
        float y;
        float speed;
        float radius;
    }

    private final int level;
    private final long interval;
    private final List<Particle> particles = new ArrayList<Particle>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator ticker = ValueAnimator.ofFloat(0f, 1f);
    private long lastSpawn;
    private long lastFrame;

    public ParticleEffectView(Context context, String name, int level, long interval) {
        super(context);
        this.level = level;
        this.interval = interval;
        paint.setColor(0xCCFFFFFF);
        ticker.setDuration(1000L);
        ticker.setRepeatCount(ValueAnimator.INFINITE);
        ticker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step(System.currentTimeMillis());
                invalidate();
            }
        });
        ticker.start();
    }

    private void step(long now) {
        float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            p.y += p.speed * seconds;
            if (p.y - p.radius > getHeight()) {
                particles.remove(i);
            }
        }
        if (particles.size() < level && now - lastSpawn >= interval && getWidth() > 0) {
            lastSpawn = now;
            Particle p = new Particle();
            p.radius = 2f + random.nextFloat() * 6f;
            p.x = random.nextFloat() * getWidth();
            p.y = -p.radius;
            p.speed = getHeight() * (0.1f + random.nextFloat() * 0.2f);
            particles.add(p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle p : particles) {
            canvas.drawCircle(p.x, p.y, p.radius, paint);
        }
    }

    public void pause() {
        ticker.pause();
    }

    public void resume() {
        lastFrame = 0;
        ticker.resume();
    }

    public void release() {
        ticker.cancel();
        particles.clear();
    }
}
