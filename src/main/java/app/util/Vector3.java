package app.util;

public class Vector3 {
    public static final Vector3 ZERO = new Vector3();
    public static final Vector3 UNIT_X;
    public static final float[] UNIT_X_HOMOGENEOUS;
    public static final Vector3 UNIT_Y;
    public static final float[] UNIT_Y_HOMOGENEOUS;
    public static final Vector3 UNIT_Z;
    public static final float[] UNIT_Z_HOMOGENEOUS;
    public float x;
    public float y;
    public float z;

    public Vector3() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    static {
        UNIT_X = new Vector3(1.0f, 0.0f, 0.0f);
        UNIT_X_HOMOGENEOUS = new float[]{1.0f, 0.0f, 0.0f, 0.0f};
        UNIT_Y = new Vector3(0.0f, 1.0f, 0.0f);
        UNIT_Y_HOMOGENEOUS = new float[]{0.0f, 1.0f, 0.0f, 0.0f};
        UNIT_Z = new Vector3(0.0f, 0.0f, 1.0f);
        UNIT_Z_HOMOGENEOUS = new float[]{0.0f, 0.0f, 1.0f, 0.0f};
    }

}
