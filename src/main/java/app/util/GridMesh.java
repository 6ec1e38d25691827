/*
 * Builds a flat rectangle in the z = 0 plane, split into segsW by segsH cells. It stores a
 * row-major grid of (segsW+1)*(segsH+1) vertices, each with texture coordinates and a color, and
 * joins each cell's four corners through QuadFaces. The width and height setters rewrite only the
 * x or y of existing points. When the base class uses a VBO, they set a flag that prepare
 * consumes, so positions are uploaded once per frame. The UV helpers remap, flip or crop the
 * texture on existing vertices without moving them.
 */
package app.util;

/*
*
* A rectangular grid.
*
*/
public class GridMesh extends BaseView {
    /**
     * Current size. The setters compare against these exactly, so assigning the same float again
     * does nothing.
     */
    protected float mWidth;
    protected float mHeight;
    /**
     * Cell counts along each axis. The setters use them to recompute positions in the same
     * row-major order the constructor used.
     */
    private int segsW;
    private int segsH;
    /**
     * Set by width or height only when useVBO() is on, and cleared by prepare after one upload, so
     * several size changes before a frame cost a single upload.
     */
    private boolean needUpdatePointVBO = false;

    /**
     * Each shorter constructor defaults to the color (255, 50, 0, 100), the mirrored layout
     * (frontSide false), no VBO and no index buffer. Their vbo argument lands in a parameter the
     * full constructor ignores.
     */
    public GridMesh(float width, float height) {
        this(width, height, 1, 1, new ArgbColor(255, 50, 0, 100), false, true, false);
    }


    public GridMesh(float width, float height, boolean vbo) {
        this(width, height, 1, 1, new ArgbColor(255, 50, 0, 100), false, vbo, false);
    }


    public GridMesh(float width, float height, int segsW, int segsH) {
        this(width, height, segsW, segsH, new ArgbColor(255, 50, 0, 100), false, true, false);
    }


    public GridMesh(float width, float height, int segsW, int segsH, boolean vbo) {
        this(width, height, segsW, segsH, new ArgbColor(255, 50, 0, 100), false, vbo, false);
    }

    public GridMesh(float width, float height, int segsW, int segsH, boolean frontSide, boolean vbo) {
        this(width, height, segsW, segsH, new ArgbColor(255, 50, 0, 100), frontSide, vbo, false);
    }


    public GridMesh(
            float width, float height, int segsW, int segsH,
            ArgbColor argbColor, boolean frontSide,
            boolean vbo, boolean useVbo) {
        this(width, height, segsW, segsH, argbColor, frontSide, vbo, useVbo, false);
    }


    public GridMesh(
            float width, float height, int segsW, int segsH,
            ArgbColor argbColor, boolean frontSide,
            boolean vbo, boolean useVbo, boolean useIbo) {
        // vbo is not used here; useVbo and useIbo go to the base class
        super(4 * segsW * segsH, 2 * segsW * segsH, true, true, useVbo, useIbo);
        this.segsW = segsW;
        this.segsH = segsH;

        mWidth = width;
        mHeight = height;
        // segsW and segsH must be positive. Example: width 4 with segsW 2 gives stepWidth 2 and
        // halfWidth 2, so column x sits at 2x - 2, that is -2, 0 and 2, which centres the grid on
        // the origin.
        float stepWidth = width / segsW;
        float stepHeight = height / segsH;

        float halfWidth = width / 2f;
        float halfHeight = height / 2f;

        // Create vertices[points]
        if (frontSide) {
            for (int y = 0; y <= segsH; y++) {
                for (int x = 0; x <= segsW; x++) {
                    vertices().addVertex(x * stepWidth - halfWidth, y * stepHeight - halfHeight, 0f,
                            x / (float) segsW, 1f - y / (float) segsH, 0f, 0f, 1f,
                            argbColor.r, argbColor.g, argbColor.b, argbColor.a);
                }
            }
        } else {
            // The back side mirrors the grid: column x is placed at halfWidth - x*stepWidth and
            // gets u = 1 - x/segsW. Each position therefore keeps the same u it would have on the
            // front side, while index 0 starts on the +x edge. With width 4 and segsW 2, the
            // columns sit at 2, 0 and -2.
            for (int y = 0; y <= segsH; y++) {
                for (int x = 0; x <= segsW; x++) {
                    vertices().addVertex(0f - (x * stepWidth - halfWidth), y * stepHeight - halfHeight, 0f,
                            1f - x / (float) segsW, 1f - y / (float) segsH, 0f, 0f, 1f,
                            argbColor.r, argbColor.g, argbColor.b, argbColor.a);
                }
            }
        }

        // Create indices[faces]
        int k;
        // Cells are visited from (1,1). k is the index of the corner at column x, row y, and the
        // four arguments are the corners at (x-1,y-1), (x,y-1), (x,y) and (x-1,y). With segsW 2,
        // cell (1,1) gives k = 4 and corners 0, 1, 4, 3.
        for (int y = 1; y <= segsH; y++) {
            for (int x = 1; x <= segsW; x++) {
                k = y * (segsW + 1) + x;
                QuadFaces.addQuadFaces(this,
                        k - (segsW + 1) - 1,
                        k - (segsW + 1),
                        k,
                        k - 1);
            }
        }
    }


    /**
     * Rewrites the UVs of vertices 0 to 3 only, which are all the corners when the grid is one
     * cell, to a w-by-h pixel rectangle at (x, y) of the texture. Vertices 0 and 2 get the right
     * edge x+w, matching the mirrored layout, and 0 and 1 get y+h. Example: texWidth 256, x 64 and
     * w 64 give u 0.5 for vertices 0 and 2 and u 0.25 for vertices 1 and 3.
     */
    public void setTexturePosition(int texWidth, int texHeight, int x, int y, int w, int h) {
        vertices().getUvs().set(0,
                (x + w) / (float) texWidth,
                (y + h) / (float) texHeight);
        vertices().getUvs().set(1, x / (float) texWidth,
                (y + h) / (float) texHeight);
        vertices().getUvs().set(2,
                (x + w) / (float) texWidth,
                y / (float) texHeight);
        vertices().getUvs().set(3,
                x / (float) texWidth,
                y / (float) texHeight);
    }

    @Override
    public float width() {
        return mWidth;
    }


    @Override
    public void width(float width_) {
        // Positions are rewritten in the mirrored order of the back-side constructor, with column
        // x at halfWidth - x*stepWidth, whichever side the grid was built with. UVs stay
        // untouched.
        if (mWidth != width_) {
            mWidth = width_;
            float halfWidth = width_ / 2f;
            // More than four points means more than one cell. A single cell has exactly four
            // points, set directly with vertices 0 and 2 on the +x edge.
            if (points().getCount() > 4) {
                float stepWidth = width_ / segsW;

                for (int y = 0; y <= segsH; y++) {
                    for (int x = 0; x <= segsW; x++) {
                        points().setX(y * (segsW + 1) + x, -x * stepWidth + halfWidth);
                    }
                }
            } else {
                points().setX(0, halfWidth);
                points().setX(1, -halfWidth);
                points().setX(2, halfWidth);
                points().setX(3, -halfWidth);
            }

            if (useVBO()) {
                needUpdatePointVBO = true;
            }
        }
    }


    @Override
    public float height() {
        return mHeight;
    }

    @Override
    public void height(float height_) {
        if (mHeight != height_) {
            mHeight = height_;
            float halfHeight = height_ / 2f;
            // Row y goes to y*stepHeight - halfHeight, so height 2 with segsH 1 puts the rows at
            // -1 and 1. In the single-cell case, vertices 0 and 1 go on the bottom edge and 2 and
            // 3 on the top.
            if (points().getCount() > 4) {
                float stepHeight = height_ / segsH;

                for (int y = 0; y <= segsH; y++) {
                    for (int x = 0; x <= segsW; x++) {
                        points().setY(y * (segsW + 1) + x, -halfHeight + y * stepHeight);
                    }
                }
            } else {
                points().setY(0, -halfHeight);
                points().setY(1, -halfHeight);
                points().setY(2, halfHeight);
                points().setY(3, halfHeight);
            }

            if (useVBO()) {
                needUpdatePointVBO = true;
            }
        }
    }

    @Override
    public void prepare(RenderFrame r) {
        super.prepare(r);
        // The base prepare runs first. The pending position upload then happens at most once, and
        // the flag is cleared before uploading.
        if (needUpdatePointVBO) {
            needUpdatePointVBO = false;
            updatePointsVBO();
        }
    }

    /**
     * Mirrors v as 1 - v on every vertex, so calling it twice restores the original UVs. Positions
     * and the VBO flag are not touched.
     */
    public void flipVerticalUV() {
        int vCount = points().getCount();
        for (int i = 0; i < vCount; i++) {
            float y = vertices().getUvs().getY(i);
            y = 1 - y;
            vertices().getUvs().setY(i, y);
        }
    }

    /**
     * Each setter runs only when its dimension differs, and the result is true if either one
     * changed, so callers can skip work when nothing moved.
     */
    public boolean resize(float width_, float height_) {
        boolean ret = false;
        if (mWidth != width_) {
            width(width_);
            ret = true;
        }
        if (mHeight != height_) {
            height(height_);
            ret = true;
        }

        return ret;
    }

    /**
     * Moves every point back onto z = 0 without setting the VBO update flag.
     */
    public void resetZ() {
        int vCount = points().getCount();
        for (int i = 0; i < vCount; i++) {
            points().setZ(i, 0f);
        }
    }
}
