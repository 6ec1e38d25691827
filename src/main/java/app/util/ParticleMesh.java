/*
 * Draws a row of textured quads, one per GridMesh particle, using BaseView's vertex, point and uv
 * buffers. The constructor lays out a two-row strip of 4 × segments vertices and one face per
 * particle, with gaps between faces. It also creates one GridMesh per particle holding that quad's
 * four vertex indices. addParticle and updateParticleUvs write a particle's corners and texture
 * coordinates into the shared buffers. When useVBO() is true they only mark a buffer dirty, and
 * onDrawStart uploads each dirty buffer. With fading on, onDrawStart also recolors every particle
 * from its color and opacity.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 绘制粒子 mesh 类，内部使用 Sprite 实现粒子
 */
public class ParticleMesh extends BaseView {

    /**
     * Handle created by ActivityHolder from the bitmap; releaseTexture deletes this same handle.
     */
    public TextureConfig textureId;
    public void setBitmap(Bitmap bitmap) {
        this.textureId = ActivityHolder.getInstance().createTexture(bitmap);
        texture(this.textureId);
        // addParticle and updateParticleUvs branch on useVBO() between setting a dirty flag and
        // calling invalidate().
        useVBO(false);
    }

    public void releaseTexture() {
        ActivityHolder.getInstance().deleteTexture(this.textureId);
    }

    public void setNeedsRebuild(boolean needsRebuild) {
        this.needsRebuild = needsRebuild;
    }

    // 每个粒子在纹理中的像素尺寸
    public int cellSize = 16;

    boolean needsRebuild;

    private boolean hidden;
    private String label = StringDecoder.decode("");

    private boolean fadeEnabled;

    private float textureWidth;
    private float textureHeight;

    private int segments;
    private ArrayList<GridMesh> particles;

    private BaseView curve;

    // 标识当前 vbo 中点数据是否为脏数据，更新完毕后置为 false
    private boolean pointsDirty = false;
    // 标识当前 vbo 中 uv 数据是否为脏数据，更新完毕后置为 false
    private boolean uvsDirty = false;

	public int getSegments() {
		return segments;
	}

	public ParticleMesh(int w, int texturew,
						int textureh, boolean fadeEnabled) {
        // The first argument becomes the segment count; cells are 16 pixels, there is no curve and
        // the ring color is ArgbColor(255, 50, 0, 100).
        this(w, 16, texturew, textureh, null, fadeEnabled,
				new ArgbColor(255, 50, 0, 100));
	}

	public ParticleMesh(int segmentsVal, int cellSizeVal, int textureWidth,
						int textureHeight, BaseView curve, boolean fadeEnabled,
			ArgbColor ringColor) {
		// Both values come from the 2 × segments - 1 cells of the strip: 3 segments give 5 cells,
		// so 20 and 10.
		super((segmentsVal * 2 - 1) * 4,
				(segmentsVal * 2 - 1) * 2, true, true,
				fadeEnabled);

		// This 16 is replaced a few lines below by cellSizeVal.
		cellSize = 16;
		pointsDirty = false;
		uvsDirty = false;
		hidden = false;

		this.fadeEnabled = fadeEnabled;
		this.segments = segmentsVal;
		this.cellSize = cellSizeVal;

		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;

		// Must exist before buildMesh runs, since it appends one particle per segment here.
		this.particles = new ArrayList<GridMesh>();

		this.curve = curve;

        // 构建 mesh 顶点、面以及粒子
        buildMesh(0, 0, segmentsVal * 2 - 1, 1, ringColor);
	}

    @Override
    public void onDrawStart() {
        // Five entries (i = 0, 2, 4, 6, 8) are always added, so the block below always runs.
        ArrayList<String> tags = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
				String str = StringDecoder.decode("") + i;
				tags.add(str);
			}
        }

        // 执行可能会被跳过的代码
        if (!tags.isEmpty()) {

            // 如果点信息是脏的，则更新点到 vbo
            if (pointsDirty) {
                // Each flag is cleared only after its upload, so a change made between frames goes
                // to the buffer on the next draw; points go before uvs.
                updatePointsVBO();
                pointsDirty = false;
            }

            // 如果 UV 信息是脏的，则更新 UV 到 vbo
            if (uvsDirty) {
                updateUvsVBO();
                uvsDirty = false;
            }

            // 如果允许渐变，则更新粒子的 alpha
            if (fadeEnabled) {
                for (Iterator<GridMesh> iterator = particles.iterator(); iterator
                        .hasNext();) {
                    GridMesh particle = iterator.next();
                    // An intensity of 1.0 leaves each particle's alpha set by its own color alpha
                    // and opacity alone.
                    drawParticle(particle, 1.0f);
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Called with w and h of 0, so cell_w, cell_h, x1 and y1 are all 0 and every vertex starts at
     * x 1, y 0. Real positions arrive later through addParticle. There are hcells + 1 rows of
     * wcells + 1 vertices, each with uv (1 - j/wcells, 1 - i/hcells) and the ring color.
     */
    private void buildMesh(float w, float h, int wcells, int hcells,
			ArgbColor ringColor) {
        build:
        {
            float cell_w;
            float cell_h;
            float x1;
            float y1;
            try {
                ArrayList<String> tags = new ArrayList<>(10);
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                tags.add(StringDecoder.decode(""));
                // Three entries were just added, so size is 3 and this break is not taken. Only an
                // exception above ends building early, leaving no vertices, faces or particles.
                int size = tags.size();
                if (size == 0) {
                    break build;
                }
                for (int i = 0; i < size; i++) {
                    String str = tags.get(i);
                    AppLog2.infoDefault("" + str);
                }
                cell_w = (float) w / (float) wcells;
                cell_h = (float) h / (float) hcells;

                x1 = (float) w / 2.0f;
                y1 = (float) h / 2.0f;
            } catch (Exception e) {
                e.printStackTrace();
                break build;
            }

            for (int i = 0; i <= hcells; i++) {
                for (int j = 0; j <= wcells; j++) {
                    vertices().addVertex((1 - (j * cell_w - x1)),
                            (i * cell_h - y1), 0.0f, 1.0f
                                    - (float) j / (float) wcells, 1.0f
                                    - (float) i / (float) hcells, 0,
                            0, -1, ringColor.alpha, ringColor.red,
                            ringColor.green, ringColor.blue);
                }
            }
            // Faces are built only in the first row of cells and only for odd columns. With 3
            // segments (rows of 6), j = 1, 3, 5 give faces over {0,1,6,7}, {2,3,8,9} and
            // {4,5,10,11}. The skipped even columns mean no two particles share a vertex.
            for (int i = 1; i <= hcells; i++) {
                for (int j = 1; j <= wcells; j++) {
                    if (j % 2 == 0)
                        continue;
                    int bl = ((wcells + 1) * i) + j;
                    int tl = bl - (wcells + 1);
                    int tr = tl - 1;
                    int br = bl - 1;
                    BitmapUtils.setFaceVertices(this, tr, tl, bl, br);
                }
            }
            // A row holds 2 × segments vertices, so v2 and v3 are v0 and v1 one row down, matching
            // the face built above for column 2i + 1.
            int segmentsTwoLen = segments * 2;
            for (int i = 0; i < segments; i++) {
                GridMesh particle = new GridMesh(this);

                particle.index = i;
                particle.v0 = i * 2;
                particle.v1 = particle.v0 + 1;
                particle.v2 = particle.v0 + segmentsTwoLen;
                particle.v3 = particle.v1 + segmentsTwoLen;
                particles.add(particle);
            }
        }
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 更新特定粒子的 UV
     */
    public void updateParticleUvs(GridMesh p) {
        // Runs unless an application context exists and reports a null package name.
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            int col = p.col;
            int row = p.row;
            // col 3 with 16-pixel cells on a 256-wide texture gives 0.1875. Only v0 gets both
            // computed coordinates; v1 and v2 keep one each, and v3 maps to (0, 0).
            float texCoordX = col * cellSize / (float) textureWidth;
            float texCoordY = row * cellSize / (float) textureHeight;
            uvs().set(p.v0, texCoordX, texCoordY);
            uvs().set(p.v1, 0.0f, texCoordY);
            uvs().set(p.v2, texCoordX, 0.0f);
            uvs().set(p.v3, 0.0f, 0.0f);

            // 如果使用 VBO，则标识 UV 信息为脏，下次执行 onDrawStart() 时更新 UV 到 vbo
            if (useVBO()) {
                uvsDirty = true;
            } else {
                invalidate();
            }
        }
        BaseApplication.getAppContext();
    }

    private void transformParticle(GridMesh p) {
        // Below API 16 the corners keep their previous values, and addParticle writes those.
        if (Build.VERSION.SDK_INT >= 16) {
            float halfWidth = (p.getWidth() / 2.0f);
            float halfHeight = (p.getHeight() / 2.0f);

            // Corners sit around the origin at half the particle size, all at z 0: for a 10 × 4
            // particle, A is (5, -2) and D is (-5, 2).
            p.cornerA.x = halfWidth;
            p.cornerA.y = -halfHeight;
            p.cornerA.z = 0;
            p.cornerB.x = -halfWidth;
            p.cornerB.y = -halfHeight;
            p.cornerB.z = 0;
            p.cornerC.x = halfWidth;
            p.cornerC.y = halfHeight;
            p.cornerC.z = 0;
            p.cornerD.x = -halfWidth;
            p.cornerD.y = halfHeight;
            p.cornerD.z = 0;

            // The flip turns each corner by π in local space, before the particle's own transform
            // is applied.
            if (p.flipped) {
                p.cornerA.rotate((float) Math.PI);
                p.cornerB.rotate((float) Math.PI);
                p.cornerC.rotate((float) Math.PI);
                p.cornerD.rotate((float) Math.PI);
            }

            p.cornerA.transform(p.transform);
            p.cornerB.transform(p.transform);
            p.cornerC.transform(p.transform);
            p.cornerD.transform(p.transform);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    /**
     * 添加粒子到点缓存中
     */
    public void addParticle(GridMesh s) {
        ArrayList<String> tags = new ArrayList<>(10);
        // Always yields five entries, so the block below always runs.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
				String str = StringDecoder.decode("") + i;
				tags.add(str);
			}
        }
        // 执行可能会被跳过的代码
        if (!tags.isEmpty()) {
            // Corners must be computed before they are copied; A to D go to v0 to v3 in that
            // order.
            transformParticle(s);

            // 将粒子添加到点缓存中
            points().set(s.v0, s.cornerA);
            points().set(s.v1, s.cornerB);
            points().set(s.v2, s.cornerC);
            points().set(s.v3, s.cornerD);

            // 如果使用 VBO，则标识点信息为脏，下次执行 onDrawStart() 时更新点到 vbo
            // 否则执行 invalidate()
            if (useVBO()) {
                pointsDirty = true;
            } else {
                invalidate();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String s2 = context.getPackageName();
            if (s2 == null) {
                return;
            }
        }
    }

    /**
     * While the application context is null nothing is recolored; only a warning is logged.
     */
    private void drawParticle(GridMesh s, float intensity) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (fadeEnabled) {
                // 更新粒子的 alpha
                float alpha = intensity
                        * ((s.color.a * s.opacity / 255.0f));
                float red = s.color.r * alpha;
                float green = alpha * s.color.g;
                float blue = alpha * s.color.b;

                // 更新顶点颜色
                vertices().getIndices()
                        .setColor(s.v0, red, green, blue, alpha);
                vertices().getIndices()
                        .setColor(s.v1, red, green, blue, alpha);
                vertices().getIndices()
                        .setColor(s.v2, red, green, blue, alpha);
                vertices().getIndices()
                        .setColor(s.v3, red, green, blue, alpha);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
    }

	/**
	 * i runs from 0 to segments - 1 in build order; other values make ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public GridMesh getParticle(int i) {
		return particles.get(i);
	}

}
