package app.util;

/**
 * Turns a ring of the clock's back face and shows on its hand the value the ring points at: count steps a
 * turn, the value at angle 0 being offset. The ring follows a drag (setAngle), spins on after a fling and
 * settles on the nearest step; update runs the spin and the settling each frame.
 */
public class Rotator {

    private final BaseView ring;
    private final NumberSprite hand;
    private final int offset;
    private final int count;
    private float angle;
    private float velocity;
    private boolean dragging;
    private float target = Float.NaN;

    public Rotator(BaseView ring, NumberSprite hand, int offset, int count) {
        this.ring = ring;
        this.hand = hand;
        this.offset = offset;
        this.count = count;
    }

    private float step() {
        return 360f / count;
    }

    private static float normalize(float degrees) {
        float a = degrees % 360f;
        return a < 0 ? a + 360f : a;
    }

    public void setValue(int value) {
        angle = normalize(((value - offset) % count) * step());
        apply();
    }

    public void startDrag() {
        dragging = true;
        velocity = 0;
        target = Float.NaN;
    }

    public void setAngle(float delta) {
        angle = normalize(angle + delta);
        apply();
    }

    public void stopDrag() {
        dragging = false;
        snapTo(angle);
    }

    public void fling(int direction, float speed) {
        velocity = direction * speed;
        target = Float.NaN;
    }

    public void snapTo(float degrees) {
        target = normalize(Math.round(normalize(degrees) / step()) * step());
    }

    public void update() {
        if (dragging) {
            return;
        }
        if (velocity != 0) {
            angle = normalize(angle + velocity);
            velocity *= 0.9f;
            if (Math.abs(velocity) < 0.5f) {
                velocity = 0;
                snapTo(angle);
            }
            apply();
        } else if (!Float.isNaN(target)) {
            float diff = normalize(target - angle + 180f) - 180f;
            if (Math.abs(diff) < 0.5f) {
                angle = target;
                target = Float.NaN;
            } else {
                angle = normalize(angle + diff * 0.2f);
            }
            apply();
        }
    }

    private void apply() {
        ring.rotation().z = angle;
        hand.setValue((offset + Math.round(angle / step())) % count);
    }
}
