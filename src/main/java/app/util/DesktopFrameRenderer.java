/*
 * Draws a page texture on a bendable grid mesh with a frame texture layered over it, turning the
 * rows of the grid about their ends as a fractional offset changes. buildMesh lays out grid
 * positions, page UVs and frame UVs for one size, and setOffset rotates the stored unrotated edge
 * points into the GPU point buffer. onGestureFling drives each frame: it sets alpha and scale from
 * the animation progress, rebuilds the layout only when the size changes, then calls drawMesh,
 * which draws the frame pass and then the page pass with one matrix.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class DesktopFrameRenderer extends SortableLayer {
    /**
     * Row r, column i is stored at index totalEdgeCount - r * edgeCount - 1 - i, so storage runs
     * backwards; with the 10 by 50 grid built below that is 11 points by 51 rows, 561 in all,
     * where row 0 column 0 is index 560 and row 50 column 10 is index 0.
     */
    class CurvedMesh extends GridMesh {
        /**
         * Distance of each column from the left edge, from 0 up to the mesh width, refilled by
         * buildMesh and used by setOffset as an interpolation weight.
         */
        private ArrayList<Float> disArrays;
        private int textureId;
        private float lastOffset;
        private int rowCount;
        private int totalEdgeCount;
        private int edgeCount;
        /**
         * Unrotated grid positions from buildMesh, x holding the column and y the row coordinate;
         * setOffset reads only the first and last column of each row.
         */
        private ArrayList<Vector3> allEdgePoints;
        /**
         * Flat x, y, z triples, three floats per point, fully rewritten by setOffset before being
         * copied into the point buffer.
         */
        private float[] allPositionData;
        private float singleTanX;
        private Vector3 startPoint = new Vector3();
        private Vector3 endPoint = new Vector3();
        private boolean useOuterTexture = false;
        private float meshWidth = 0;
        private float meshHeight = 0;

        public CurvedMesh(int rowSize, int colSize) {
            super(0, 0, rowSize, colSize);
            disArrays = new ArrayList<>();
            this.rowCount = colSize + 1;
            edgeCount = rowSize + 1;
            allEdgePoints = new ArrayList<>();
            for (int i = 0; i < points().getCount(); i++) {
                allEdgePoints.add(new Vector3());
            }
            allPositionData = new float[points().getCount() * 3];

            // Per-row delay of the turn: with 51 rows it is 0.31 / 50 = 0.0062, so the last row
            // starts 0.31 offset units after the first, and the 0.69 turn span in setOffset ends
            // it exactly at 1.
            singleTanX = 0.31f / (rowCount - 1);
            totalEdgeCount = rowCount * edgeCount;
            useVBO(false);
            // setSize passes this buffer to buildMesh as horCoords, so it ends up holding the
            // frame-texture coordinates.
            uvBuffer = vertices().getUvs();
        }

        private float alphaLevel;

        public void setAlphaLevel(float alpha) {
            this.alphaLevel = alpha;
        }

        public void setSize(float width, float height) {
            // Both sizes start at 0, so a first call with 0 by 0 builds nothing; any other change
            // rebuilds the whole layout.
            if (width != this.meshWidth || height != this.meshHeight) {
                this.meshWidth = width;
                this.meshHeight = height;
                buildMesh(this, uvBuffer, width, height, false);
            }
        }

        // Draws the frame texture first, then the page texture on the same mesh.
        public void drawMesh(int textureId, float offset, float[] mvpMatrix) {
            this.textureId = textureId;
            // The offset is applied once before both passes, so frame and page share the same
            // rotated positions.
            setOffset(offset);
            alpha(alphaLevel);
            // The flag switches drawTexture to the shared frame texture and bindUvBuffer to the
            // frame coordinates; it and alpha must be reset before the second pass, or the page
            // would be drawn with the frame's texture, UVs and fade.
            useOuterTexture = true;
            drawWithMatrix(mvpMatrix);
            alpha(255f);
            useOuterTexture = false;
            drawWithMatrix(mvpMatrix);
        }

        private Vec2Buffer uvBuffer;
        /**
         * Scratch copy so the translate and scale below never alter the caller's matrix between
         * the two passes.
         */
        float[] mvpMatrix = new float[16];

        private void drawWithMatrix(float[] mvpMatrix) {
            MatrixStack.resetColor();
            if (drawShader()) {
                System.arraycopy(mvpMatrix, 0, this.mvpMatrix, 0, 16);
                // Translation by half the mesh size and then the mesh's own scale, which
                // onGestureFling sets from the animation progress, are composed onto the copy.
                Matrix.translateM(this.mvpMatrix, 0, meshWidth / 2, -meshHeight / 2, 0);
                Matrix.scaleM(this.mvpMatrix, 0, scale().x, scale().y, 1);
                GLES20.glUniformMatrix4fv(getShader().muMVPMatrixHandle, 1, false, this.mvpMatrix, 0);
                drawElement();
            }
        }

        // Lays out the grid points, page UVs and frame UVs; border rows and columns get the frame gap.
        public void buildMesh(GridMesh mesh, Vec2Buffer horCoords, float width, float height, boolean flipRow) {
            // This first rowSize only sizes horcount, the number of extra rows inside each
            // frame-gap band; for example height 1920 and frameGap 90 give 1920 / 50 = 38.4 and
            // horcount 2.
            float rowSize = height / (rowCount - 1);
            int horcount = (int) (DesktopFrameRenderer.this.frameGap / rowSize);
            float colStart = width / 2;
            // The first and last column steps are frameGap each, and the inner width is shared
            // evenly over edgeCount - 3 steps.
            float colSize = (width - DesktopFrameRenderer.this.frameGap * 2) / (edgeCount - 2 - 1);
            float rowStart = height / 2;
            // Inner rows share what is left after both gaps over 48 - 2 * horcount steps; with
            // horcount 2 that is (1920 - 180) / 44, about 39.5.
            rowSize = (height - DesktopFrameRenderer.this.frameGap * 2) / ((rowCount - 2 - 1) - horcount * 2);

            float horUnit = DesktopFrameRenderer.this.frameGap / (horcount + 1);
            float horCurve = DesktopFrameRenderer.this.frameGap / DesktopFrameRenderer.this.frameWidth;
            // horCurve is the share of the frame texture taken by one border band; the middle band
            // gets the rest, 1 - 2 * horCurve.
            float horStart = 1 - horCurve * 2;
            float horUnit2 = horCurve / (horcount + 1);

            // Rows before fillStart and after fillEnd lie in the gap bands, each band advancing
            // frameGap in horcount + 1 steps of horUnit, so tempRow falls from height / 2 to
            // exactly -height / 2 at the last row.
            int fillStart = horcount + 1;
            int fillEnd = (rowCount - 2) - horcount - 1;
            float verCurve = horStart / (fillEnd - fillStart + 1);
            float verCurve2 = horStart / (edgeCount - 3);

            float tempRow = rowStart;
            for (int r = 0; r < rowCount; r++) {
                // Page V goes from 1 on the first row to 0 on the last: tempRow height / 2 gives 0
                // here and -height / 2 gives 1.
                float tempU = (height - (tempRow + rowStart)) / height;
                float tempCurve;
                float rowStep;
                if (r < fillStart) {
                    tempCurve = r * horUnit2;
                    rowStep = horUnit;
                } else if (r <= fillEnd) {
                    tempCurve = horCurve + (r - fillStart) * verCurve;
                    rowStep = rowSize;
                } else {
                    // The frame coordinate of the last band climbs from 1 - horCurve to exactly 1
                    // on the final row, since there r - fillEnd - 1 equals horcount + 1.
                    tempCurve = 1 - horCurve + (r - fillEnd - 1) * horUnit2;
                    rowStep = horUnit;
                }
                for (int i = 0; i < edgeCount; i++) {
                    int offset = totalEdgeCount - r * edgeCount;
                    int index = offset - (1 + i);
                    allEdgePoints.get(index).y = tempRow;
                    // The row value goes into the X slot of the point buffer and of the page UVs,
                    // while allEdgePoints keeps it as y.
                    mesh.points().setX(index, tempRow);
                    mesh.uvs().setX(index, 1 - tempU);
                    horCoords.setX(index, tempCurve);
                }
                tempRow -= rowStep;
            }

            // Columns run from -width / 2; frameGap steps at both ends and colSize steps between
            // put the last column on width / 2, and the frame coordinate goes 0, horCurve, up to 1
            // - horCurve, then 1.
            float temp = -colStart;
            disArrays.clear();
            for (int i = 0; i < edgeCount; i++) {
                float dis = temp + colStart;
                float curvexCoord = dis / width;
                float colStep;
                float tempCurve;
                if (i == 0) {
                    colStep = DesktopFrameRenderer.this.frameGap;
                    tempCurve = 0;
                } else if (i == edgeCount - 2) {
                    colStep = DesktopFrameRenderer.this.frameGap;
                    tempCurve = (1 - horCurve);
                } else if (i == edgeCount - 1) {
                    colStep = DesktopFrameRenderer.this.frameGap;
                    tempCurve = 1;
                } else {
                    tempCurve = horCurve + (i - 1) * verCurve2;
                    colStep = colSize;
                }
                for (int r = 0; r < rowCount; r++) {
                    int index = (i + 1);
                    index = totalEdgeCount - index - r * edgeCount;
                    mesh.points().setY(index, temp);
                    allEdgePoints.get(index).x = temp;
                    mesh.uvs().setY(index, curvexCoord);
                    horCoords.setY(index, tempCurve);
                }
                disArrays.add(dis);
                temp += colStep;
            }
            // Flipping mirrors only the column direction of both UV sets, each y becoming 1 - y.
            if (flipRow) {
                for (int i = 0; i < mesh.uvs().getCount(); i++) {
                    float y = mesh.uvs().getY(i);
                    y = 1 - y;
                    mesh.uvs().setY(i, y);
                }
                for (int i = 0; i < horCoords.getCount(); i++) {
                    float y = horCoords.getY(i);
                    y = 1 - y;
                    horCoords.setY(i, y);
                }
            }

        }

        public void setOffset(float offset) {
            // An offset equal to the previous one, including 0 before any other value, leaves the
            // point buffer untouched.
            if (lastOffset == offset) {
                return;
            }
            lastOffset = offset;
            // Java's % keeps the sign, so -1.25 gives fraction -0.25 and a base angle of -180 from
            // the integer part.
            float fraction = offset % 1.0f;
            float absi = ((int) offset) * 180;
            for (int i = 0; i < rowCount; i++) {
                float tmpFraction = 0;
                if (fraction < 0) {
                    tmpFraction = (i * singleTanX + fraction) / 0.69f;
                    if (tmpFraction < -1) {
                        tmpFraction = -1;
                    } else if (tmpFraction > 0) {
                        tmpFraction = 0;
                    }
                } else {
                    // Each row turns over a 0.69 span of offset, delayed by its index times
                    // singleTanX: at fraction 0.5 row 0 gets 0.5 / 0.69, about 0.725 of 180 or 130
                    // degrees, and row 50 gets (0.5 - 0.31) / 0.69, about 0.275 or 50 degrees.
                    tmpFraction = (fraction - i * singleTanX) / 0.69f;
                    if (tmpFraction < 0) {
                        tmpFraction = 0;
                    } else if (tmpFraction > 1) {
                        tmpFraction = 1;
                    }
                }

                int index = i;
                // For positive fractions the rows are walked from the other end, so the stagger
                // starts from the opposite side for each direction.
                if (fraction > 0) {
                    index = rowCount - i - 1;
                }

                // Start and end are the first and last stored column of the row, and both receive
                // the same angle.
                startPoint.set(allEdgePoints.get(totalEdgeCount - 1 - index * edgeCount));
                startPoint.setAngle(absi + tmpFraction * 180);
                endPoint.set(allEdgePoints.get(totalEdgeCount - edgeCount - index * edgeCount));
                endPoint.setAngle(absi + tmpFraction * 180);

                for (int j = 0; j < edgeCount; j++) {
                    int offsets = (totalEdgeCount - index * edgeCount - (1 + j)) * 3;
                    if (j == 0) {
                        allPositionData[offsets] = startPoint.x;
                        allPositionData[offsets + 1] = startPoint.y;
                        allPositionData[offsets + 2] = startPoint.z;
                    } else if (j == edgeCount - 1) {
                        allPositionData[offsets] = endPoint.x;
                        allPositionData[offsets + 1] = endPoint.y;
                        allPositionData[offsets + 2] = endPoint.z;
                    } else {
                        // Interior points are placed between the ends in x and z by the column's
                        // share of the mesh width and keep the start point's y.
                        Float disRatio = disArrays.get(j);
                        disRatio /= meshWidth;
                        allPositionData[offsets] = startPoint.x + (endPoint.x - startPoint.x) * disRatio;
                        allPositionData[1 + offsets] = startPoint.y;
                        allPositionData[2 + offsets] = startPoint.z + (endPoint.z - startPoint.z) * disRatio;
                    }
                }
            }
            ((Buffer) points().getBuffer()).position(0);
            points().getBuffer().put(allPositionData);
        }

        @Override
        public void drawTexture() {
            int textureId;
            // During the first pass of drawMesh the shared frame texture is bound to unit 0;
            // otherwise the page texture given to drawMesh.
            if (useOuterTexture) {
                textureId = DesktopFrameRenderer.this.getTextureId();
            } else {
                textureId = this.textureId;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }

        @Override
        public FloatBuffer bindUvBuffer() {
            // The frame pass reads the coordinates buildMesh wrote through horCoords, rewound to
            // the start; the page pass uses the base class's buffer.
            if (useOuterTexture) {
                ((Buffer) uvBuffer.getBuffer()).position(0);
                return uvBuffer.getBuffer();
            } else {
                return super.bindUvBuffer();
            }
        }

        @Override
        public boolean hasTexture() {
            return true;
        }

    }


    /**
     * Static, so all renderers share one frame texture, created on the first getTextureId call.
     */
    private static ResourceBitmapTexture frameTexture;
    private BaseView sceneRoot;
    private CurvedMesh curvedMesh;

    public DesktopFrameRenderer(RenderContext torchManager) {
        super(torchManager);
        if (curvedMesh == null) {
            sceneRoot = new BaseView();
            int width = Dimens.screenWidth;
            int height = Dimens.screenHeight;
            float frameWidth = Dimens.frameWidth;
            // One mesh of 10 by 50 grid cells under its own root view; it has no size until
            // onGestureFling calls setSize.
            curvedMesh = new CurvedMesh(10, 50);
            sceneRoot.addChild(curvedMesh);
        }
    }

    @Override
    public void onGestureFling(int textureId, int index, int count, float offset, float animProgress, float[] mvpMatrix) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // At animProgress 1 the mesh shrinks to 0.85 and the frame pass is fully opaque on the 0
        // to 255 alpha scale; at 0.5 it is 0.925 and 127.5.
        float orange = 1f - 0.15f * animProgress;
        curvedMesh.setAlphaLevel(255 * animProgress);
        curvedMesh.scale().set(orange, orange, 1);
        // index and count serve as the mesh width and height; repeating the previous pair skips
        // the rebuild.
        curvedMesh.setSize(index, count);
        curvedMesh.drawMesh(textureId, offset, mvpMatrix);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public int getTextureId() {
        // Created lazily from the frame drawable and then reused; its id is what drawTexture binds
        // in the frame pass.
        if (frameTexture == null) {
            frameTexture = new ResourceBitmapTexture(OverlayHolder.getInstance().getContext(), R.drawable.desktop_frame);
        }
        frameTexture.onRelease();
        return frameTexture.getTexture().getTextureId();
    }

    /**
     * Both values scale with density, so their ratio, 30 / 182 or about 0.165, is the same on
     * every screen and fixes buildMesh's horCurve.
     */
    private float frameWidth = 182 * Dimens.density;
    private float frameGap = 30 * Dimens.density;
}
