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

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void reset() {
        set(0.0f, 0.0f, 0.0f);
    }

    public void add(Vector3 v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void scale(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    /** Turns the vector about the x axis by the angle in radians. */
    public void rotateX(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float ny = y * c - z * s;
        z = y * s + z * c;
        y = ny;
    }

    /** Turns the vector about the y axis by the angle in radians. */
    public void rotateY(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float nx = x * c + z * s;
        z = -x * s + z * c;
        x = nx;
    }

    /** Turns the vector about the z axis by the angle in radians. */
    public void rotateZ(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float nx = x * c - y * s;
        y = x * s + y * c;
        x = nx;
    }

    /** Turns the vector in its x-y plane by the angle in radians. */
    public void rotate(float angle) {
        rotateZ(angle);
    }

    /** Puts the vector at the angle (degrees) about the y axis, keeping its distance from that axis. */
    public void setAngle(float degrees) {
        double r = Math.sqrt(x * x + z * z), a = Math.toRadians(degrees);
        x = (float) (r * Math.cos(a));
        z = (float) (r * Math.sin(a));
    }

}
