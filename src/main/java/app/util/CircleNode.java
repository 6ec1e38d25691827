package app.util;

/**
 * The big ring of the clock's back face: a square mesh the ring's texture is drawn on, shown from both sides
 * when double-sided; isFlipped tells when it faces away (turned over around x or y).
 */
public class CircleNode extends GridMesh {

    private boolean doubleSided;

    public CircleNode(ClockWidget2 owner) {
        super(Dimens.dp(704f), Dimens.dp(704f));
    }

    public void doubleSidedEnabled(boolean enabled) {
        doubleSided = enabled;
    }

    private static boolean turned(float degrees) {
        float a = degrees % 360f;
        if (a < 0) {
            a += 360f;
        }
        return a > 90f && a < 270f;
    }

    public boolean isFlipped() {
        return turned(rotation().x) != turned(rotation().y);
    }
}
