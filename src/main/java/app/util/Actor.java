/*
 * Keeps the transform of a flat quad and turns it into four vertex positions plus four texture
 * corners. The transform is made of size, center offset, position, per-axis rotation in degrees
 * and scale. A caller rebuilds the vertices by calling updateVertices, then applyScale,
 * applyRotation and applyTranslation in that order, because the apply methods change the vertices
 * in place and only updateVertices resets them. Geometry setters raise a dirty flag that stays set
 * until clearTransformDirty is called, so a renderer can tell changed actors from unchanged ones.
 * The actor can also hold one Tween and be registered with a ParticleSystem2.
 */
package app.util;

public class Actor implements Tweenable {
    public int batchIndex;
    private Tween tweenChild;
    public int zOrder = 0;
    public int sortKey = 0;
    public int drawOrder = 0;
    private boolean disposed = false;
    private boolean paused = false;
    public boolean touchable = true;
    private float width;
    private float height;
    /**
     * World offset that applyTranslation adds to every vertex; z is added along with x and y.
     */
    protected Vector3 position = new Vector3();
    /**
     * Angles in degrees, one per axis; applyRotation converts them to radians with degToRad.
     */
    protected Vector3 rotation = new Vector3();
    /**
     * Defaults to 1 on every axis, so applyScale leaves the vertices untouched until a factor is
     * changed.
     */
    protected Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);
    /**
     * Offset of the quad's middle from the actor origin; updateVertices builds the four vertices
     * around it.
     */
    protected Vector3 center = new Vector3();
    /**
     * Outputs of the rebuild steps: updateVertices overwrites them, and then each apply method
     * changes them in place.
     */
    protected Vector3 vertexTopRight = new Vector3();
    protected Vector3 vertexTopLeft = new Vector3();
    protected Vector3 vertexBottomRight = new Vector3();
    protected Vector3 vertexBottomLeft = new Vector3();
    /**
     * Texture coordinates for each vertex; the defaults span the unit square, with the top edge at
     * y = 1 and the bottom edge at y = 0.
     */
    protected Vector3 cornerTopRight = new Vector3(1.0f, 1.0f, 0.0f);
    protected Vector3 cornerTopLeft = new Vector3(0.0f, 1.0f, 0.0f);
    protected Vector3 cornerBottomRight = new Vector3(1.0f, 0.0f, 0.0f);
    protected Vector3 cornerBottomLeft = new Vector3(0.0f, 0.0f, 0.0f);
    protected ArgbColor color = new ArgbColor(255, 255, 255, 255);
    protected float alpha = 255.0f;
    /**
     * Equals π/180, so 90 degrees becomes about 1.5708 radians.
     */
    protected static double degToRad = 0.017453292519943295d;
    /**
     * Starts true so a new actor reports a pending transform before its first rebuild.
     */
    private boolean transformDirty = true;
    private boolean rotatable = true;
    private boolean scalable = true;
    private boolean clickable = true;
    protected int lastFrame = 0;

    private ParticleSystem2 parent = null;

    public boolean isDisposed() {
        return this.disposed;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setWidth(float value) {
        this.width = value;
        markTransformDirty();
    }

    public void setHeight(float value) {
        this.height = value;
        markTransformDirty();
    }

    public boolean isTouchable() {
        return this.touchable;
    }

    /**
     * Only a real change raises the dirty flag; setting the same value again leaves the flag as it
     * is.
     */
    public void setTouchable(boolean touchable) {
        if (touchable != this.touchable) {
            this.touchable = touchable;
            markTransformDirty();
        }
    }

    /**
     * The only place the flag is lowered; the position, rotation, scale, size and center setters
     * raise it again.
     */
    public void clearTransformDirty() {
        this.transformDirty = false;
    }

    public void enableClick() {
        this.clickable = true;
    }

    public void disableClick() {
        this.clickable = false;
    }

    protected void enableScale() {
        this.scalable = true;
    }

    public void disableScale() {
        this.scalable = false;
    }

    public void enableRotation() {
        this.rotatable = true;
    }

    public void disableRotation() {
        this.rotatable = false;
    }

    public void markTransformDirty() {
        this.transformDirty = true;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        enableRotation();
    }

    public void setColor(int r, int g, int b, int a) {
        this.color.set(r, g, b, a);
        enableRotation();
    }

    public void setColor(int col32) {
        this.color.setArgb(col32);
        enableRotation();
    }

    public void setX(float x) {
        this.position.x = x;
        markTransformDirty();
    }

    public void setY(float y) {
        this.position.y = y;
        markTransformDirty();
    }

    public void setZ(float z) {
        this.position.z = z;
        markTransformDirty();
    }

    public float getX() {
        return this.position.x;
    }

    public float getY() {
        return this.position.y;
    }

    public float getZ() {
        return this.position.z;
    }

    public void setRotationX(float x) {
        this.rotation.x = x;
        markTransformDirty();
    }

    public void setRotationY(float y) {
        this.rotation.y = y;
        markTransformDirty();
    }

    public void setRotationZ(float z) {
        this.rotation.z = z;
        markTransformDirty();
    }

    public float getRotationX() {
        return this.rotation.x;
    }

    public float getRotationY() {
        return this.rotation.y;
    }

    public float getRotationZ() {
        return this.rotation.z;
    }

    public void setScaleX(float x) {
        this.scale.x = x;
        markTransformDirty();
    }

    public void setScaleY(float y) {
        this.scale.y = y;
        markTransformDirty();
    }

    public void setScaleZ(float z) {
        this.scale.z = z;
        markTransformDirty();
    }

    public float getScaleX() {
        return this.scale.x;
    }

    public float getScaleY() {
        return this.scale.y;
    }

    public float getScaleZ() {
        return this.scale.z;
    }

    public void setCenter(float x, float y, float z) {
        this.center.set(x, y, z);
        markTransformDirty();
    }

    /**
     * Resets all four vertices from the center and half the size, with z forced to 0, which
     * discards any earlier scale, rotation or translation. Top vertices take center.y minus half
     * the height, so y grows downward: width 10, height 4 and a zero center give top right (5, -2)
     * and bottom left (-5, 2).
     */
    public void updateVertices() {
        float w2 = getWidth() / 2.0f;
        float h2 = getHeight() / 2.0f;
        this.vertexTopRight.x = this.center.x + w2;
        this.vertexTopRight.y = this.center.y + (-h2);
        this.vertexTopRight.z = 0.0f;
        this.vertexTopLeft.x = this.center.x + (-w2);
        this.vertexTopLeft.y = this.center.y + (-h2);
        this.vertexTopLeft.z = 0.0f;
        this.vertexBottomRight.x = this.center.x + w2;
        this.vertexBottomRight.y = this.center.y + h2;
        this.vertexBottomRight.z = 0.0f;
        this.vertexBottomLeft.x = this.center.x + (-w2);
        this.vertexBottomLeft.y = this.center.y + h2;
        this.vertexBottomLeft.z = 0.0f;
    }

    /**
     * Expects at least four entries in the order top right, top left, bottom right, bottom left. A
     * shorter array throws ArrayIndexOutOfBoundsException partway through, after the earlier
     * corners were already set. Only x and y are copied.
     */
    public void setCorners(Vector3[] tex) {
        setCornerTopRight(tex[0].x, tex[0].y);
        setCornerTopLeft(tex[1].x, tex[1].y);
        setCornerBottomRight(tex[2].x, tex[2].y);
        setCornerBottomLeft(tex[3].x, tex[3].y);
        enableScale();
    }

    /**
     * Copies the corners the same way setCorners does, then scales them about the texture center
     * by the given ratio.
     */
    public void setCornersUv(Vector3[] tex, float horizontalScaleRatio) {
        setCornerTopRight(tex[0].x, tex[0].y);
        setCornerTopLeft(tex[1].x, tex[1].y);
        setCornerBottomRight(tex[2].x, tex[2].y);
        setCornerBottomLeft(tex[3].x, tex[3].y);
        // transform the corners around the texture center (0.5, 0.5)
        this.cornerTopRight.x = (float) (this.cornerTopRight.x - 0.5d);
        this.cornerTopRight.y = (float) (this.cornerTopRight.y - 0.5d);
        this.cornerTopLeft.x = (float) (this.cornerTopLeft.x - 0.5d);
        this.cornerTopLeft.y = (float) (this.cornerTopLeft.y - 0.5d);
        this.cornerBottomRight.x = (float) (this.cornerBottomRight.x - 0.5d);
        this.cornerBottomRight.y = (float) (this.cornerBottomRight.y - 0.5d);
        this.cornerBottomLeft.x = (float) (this.cornerBottomLeft.x - 0.5d);
        this.cornerBottomLeft.y = (float) (this.cornerBottomLeft.y - 0.5d);
        // Between the two shifts each corner is relative to (0.5, 0.5). If scale multiplies the
        // components, ratio 0.5 moves a corner at x 1 to 0.5 * 0.5 + 0.5 = 0.75.
        this.cornerTopRight.scale(horizontalScaleRatio);
        this.cornerTopLeft.scale(horizontalScaleRatio);
        this.cornerBottomRight.scale(horizontalScaleRatio);
        this.cornerBottomLeft.scale(horizontalScaleRatio);
        this.cornerTopRight.x = (float) (this.cornerTopRight.x + 0.5d);
        this.cornerTopRight.y = (float) (this.cornerTopRight.y + 0.5d);
        this.cornerTopLeft.x = (float) (this.cornerTopLeft.x + 0.5d);
        this.cornerTopLeft.y = (float) (this.cornerTopLeft.y + 0.5d);
        this.cornerBottomRight.x = (float) (this.cornerBottomRight.x + 0.5d);
        this.cornerBottomRight.y = (float) (this.cornerBottomRight.y + 0.5d);
        this.cornerBottomLeft.x = (float) (this.cornerBottomLeft.x + 0.5d);
        this.cornerBottomLeft.y = (float) (this.cornerBottomLeft.y + 0.5d);
    }

    public void setCornerTopRight(float x, float y) {
        this.cornerTopRight.x = x;
        this.cornerTopRight.y = y;
        enableScale();
    }

    public void setCornerTopLeft(float x, float y) {
        this.cornerTopLeft.x = x;
        this.cornerTopLeft.y = y;
        enableScale();
    }

    public void setCornerBottomRight(float x, float y) {
        this.cornerBottomRight.x = x;
        this.cornerBottomRight.y = y;
        enableScale();
    }

    public void setCornerBottomLeft(float x, float y) {
        this.cornerBottomLeft.x = x;
        this.cornerBottomLeft.y = y;
        enableScale();
    }

    /**
     * Multiplies x and y of every vertex, and is skipped when both factors are 1; the z scale is
     * not used. Scaling is about the actor origin, not the center. A center x of 2 with width 4
     * and scale x 2 puts the right vertices at (2 + 2) * 2 = 8. It must run after updateVertices
     * and before applyTranslation, or the position would be scaled too.
     */
    public void applyScale() {
        if (getScaleX() != 1.0f || getScaleY() != 1.0f) {
            this.vertexTopRight.x *= this.scale.x;
            this.vertexTopLeft.x *= this.scale.x;
            this.vertexBottomRight.x *= this.scale.x;
            this.vertexBottomLeft.x *= this.scale.x;
            this.vertexTopRight.y *= this.scale.y;
            this.vertexTopLeft.y *= this.scale.y;
            this.vertexBottomRight.y *= this.scale.y;
            this.vertexBottomLeft.y *= this.scale.y;
        }
    }

    /**
     * Rotates about the origin around X, then Y, then Z, and skips any axis whose angle is zero.
     * The order matters because rotations around different axes do not commute. Calling it twice
     * without updateVertices in between rotates the vertices twice.
     */
    public void applyRotation() {
        float xRad = (float) (this.rotation.x * degToRad);
        float yRad = (float) (this.rotation.y * degToRad);
        float zRad = (float) (this.rotation.z * degToRad);
        if (xRad != 0.0f) {
            this.vertexTopRight.rotateX(xRad);
            this.vertexTopLeft.rotateX(xRad);
            this.vertexBottomRight.rotateX(xRad);
            this.vertexBottomLeft.rotateX(xRad);
        }
        if (yRad != 0.0f) {
            this.vertexTopRight.rotateY(yRad);
            this.vertexTopLeft.rotateY(yRad);
            this.vertexBottomRight.rotateY(yRad);
            this.vertexBottomLeft.rotateY(yRad);
        }
        if (zRad != 0.0f) {
            this.vertexTopRight.rotateZ(zRad);
            this.vertexTopLeft.rotateZ(zRad);
            this.vertexBottomRight.rotateZ(zRad);
            this.vertexBottomLeft.rotateZ(zRad);
        }
    }

    /**
     * Runs last so that scale and rotation act on the local quad. The same position is added to
     * all four vertices, so calling it again shifts them once more.
     */
    public void applyTranslation() {
        this.vertexTopRight.add(this.position);
        this.vertexTopLeft.add(this.position);
        this.vertexBottomRight.add(this.position);
        this.vertexBottomLeft.add(this.position);
    }

    @Override
    public Tween getTweenChild() {
        return this.tweenChild;
    }

    @Override
    public void setTweenChild(Tween tweenChild) {
        this.tweenChild = tweenChild;
    }

    /**
     * Stores the container and registers this actor with it through add; a null argument throws
     * NullPointerException on that call. Nothing here removes the actor from a previously set
     * container, and each repeated call calls add again.
     */
    public void setParent(ParticleSystem2 p){
        parent = p;
        parent.add(this);
    }

    /**
     * Returns the container this actor was attached to.
     * @return ParticleSystem2
     */
    public ParticleSystem2 getParent(){
        return parent;
    }

    public boolean isTransformDirty() {
        return this.transformDirty;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public boolean isRotatable() {
        return this.rotatable;
    }

    public boolean isScalable() {
        return this.scalable;
    }
}
