/*
 * Animated textured ribbon. Two rotation angles advance by per-step speeds, and each frame a point
 * at distance radius is rotated by them and handed to the mesh as the head of the ribbon. The mesh
 * holds rows of left and right vertex pairs: the head pair is placed around that point, and each
 * following pair eases toward the pair ahead, so the strip trails behind the moving head.
 * Properties arriving through setProperty drive the setters and advance, and are then passed on to
 * the superclass.
 */
package app.util;

import java.nio.Buffer;
import java.util.ArrayList;

/**
 *  旋涡粒子
 */
public class SpiralParticles extends TextureWidget {

    private Vector3 tempPoint = new Vector3();
    private double centerX;
    private double centerY;
    /**
     * Equals π/180. The speed setters convert degrees with it, so setSpeedX(90) stores about
     * 1.5708 radians.
     */
    private double degToRad = 0.017453292519943295;

    public double speedX = 10;
    public double speedZ = 10;
    private float radius;

    public SpiralParticles(ThemeEngine v, float r, String texturePath) {
        super(v, new SpiralMesh());
        setTexturePath(texturePath);
        radius = r;
    }

    public void setSpeedX(float f) {
        speedX = f * degToRad;
    }

    public void setSpeedZ(float f) {
        speedZ = f * degToRad;
    }

    public void setAngleOffset(float f) {
        // Both angles are set to f times the Z speed; with speedZ at 0.1 rad and f = 3, each
        // becomes 0.3 rad.
        centerX = (float) (f * speedZ);
        centerY = (float) (f * speedZ);
    }

    @Override
    public void applyFrame() {
        float radiusp = radius;
        {
            // The point is rebuilt from (0, 0, radius) each frame, so the rotations apply to fresh
            // coordinates instead of piling onto the previous frame's result.
            tempPoint.x = 0;
            tempPoint.y = 0;
            tempPoint.z = radiusp;
            {
                tempPoint.rotateX((float) centerX);
            }
            {
                tempPoint.rotateY((float) centerY);
            }
            {
                SpiralMesh spiralMesh = (SpiralMesh) getMesh();
                // The mesh also receives the raw Y angle, which it uses to turn the head pair's
                // width direction.
                spiralMesh.updateRings(tempPoint, centerX, centerY);
            }
        }

    }

    public void advance() {
        // One step adds speedX to the X angle and speedZ to the Y angle; with both at 0.1 rad,
        // each angle grows by 0.1 per call.
        centerX += speedX;
        centerY += speedZ;
    }

    public void setRadius(float r) {
        radius = r;
    }

    @Override
    public TypedValue2 setProperty(String property, TypedValue2... args) {
        // Value properties read args[0] and so need at least one argument, while step takes none.
        // Every property, handled here or not, is then passed to the superclass.
        if ("radius".equals(property)) {
            // 半径
            float radius = args[0].floatValue;
            setRadius(radius);
        } else if ("step".equals(property)) {
            // 步长
            advance();
        } else if ("angleOffset".equals(property)) {
            // 偏移角度
            float angleOffset = args[0].floatValue;
            setAngleOffset(angleOffset);
        } else if ("speedX".equals(property)) {
            // X速度
            float speedX = args[0].floatValue;
            setSpeedX(speedX);
        } else if ("speedZ".equals(property)) {
            // Z速度
            float speedZ = args[0].floatValue;
            setSpeedZ(speedZ);
        }
        return super.setProperty(property, args);
    }

    public static class SpiralMesh extends GridMesh {

        private float[] vertexData;
        private ArrayList<Vector3> rings;

        private float halfWidth;
        private float stepY;
        private Vector3 scratch = new Vector3();
        private float ringWidth;
        private float ringHeight;
        private int pointCount;
        private final float spacing = 0.12f;

        /**
         * 9 行顶点,每行左右各一个
         */
        public SpiralMesh() {
            super(200, 200, 1, 8);

            useVBO(false);
            vertexData = new float[54]; //9*2*3
            rings = new ArrayList<>();

            ringWidth = Dimens.dpToPx(40);
            ringHeight = Dimens.dpToPx(40);

            halfWidth = ringWidth / 2;
            // Eight gaps span nine rows, so with a 40 dp height the rows sit 5 dp apart, from 0
            // down to -40 dp.
            stepY = ringHeight / 8;

            flipVerticalUV();

            // One vector is kept per mesh point, and the layout code indexes row i as the pair 2i
            // and 2i+1.
            pointCount = points().size();

            for (int i = 0; i < pointCount; i++) {
                rings.add(new Vector3());
            }

            initRings();
        }

        public void updateRings(Vector3 position, double centerX, double centerY) {
            {
                // The head pair sits half the width on either side of the position, with that
                // offset turned about Y by the same angle the path uses.
                Vector3 last = rings.get(0);
                scratch.reset();
                scratch.x = -halfWidth;
                scratch.rotateY((float) centerY);
                last.x = scratch.x + position.x;
                last.y = scratch.y + position.y;
                last.z = scratch.z + position.z;
            }
            {
                Vector3 last = rings.get(1);
                scratch.reset();
                scratch.x = halfWidth;
                scratch.rotateY((float) centerY);
                last.x = scratch.x + position.x;
                last.y = scratch.y + position.y;
                last.z = scratch.z + position.z;
            }

            // Each row moves 12% of the way toward the row ahead, using that row's already updated
            // position. If the head jumps 10 units, row 1 moves 1.2 this frame, and the motion
            // spreads down the strip over later frames.
            for (int i = 1; i < 9; i++) {
                // 左
                Vector3 rodA = rings.get(i * 2);
                // 右
                Vector3 rodB = rings.get(i * 2 + 1);

                Vector3 lastA = rings.get((i - 1) * 2);
                Vector3 lastB = rings.get((i - 1) * 2 + 1);

                rodA.x += (lastA.x - rodA.x) * spacing;
                rodA.y += (lastA.y - rodA.y) * spacing;
                rodA.z += (lastA.z - rodA.z) * spacing;

                rodB.x += (lastB.x - rodB.x) * spacing;
                rodB.y += (lastB.y - rodB.y) * spacing;
                rodB.z += (lastB.z - rodB.z) * spacing;
            }

            uploadBuffer();
        }

        private void initRings() {
            float y = 0;
            for (int i = 0; i < 9; i++) {
                // 左
                Vector3 rodA = rings.get(i * 2);
                rodA.x = -halfWidth;
                rodA.y = y;

                // 右
                Vector3 rodB = rings.get(i * 2 + 1);
                rodB.x = halfWidth;
                rodB.y = y;

                // Rows descend from y = 0, one stepY at a time.
                y -= stepY;
            }

            uploadBuffer();
        }

        private void uploadBuffer() {
            int i = 0;
            while (i < rings.size()) {
                Vector3 vec = rings.get(i);
                // Ring i occupies floats 3i to 3i+2 of the array, and its x and y are copied in
                // here.
                int offset = i * 3;
                vertexData[offset + 0] = vec.x;
                vertexData[offset + 1] = vec.y;
                ++i;
            }

            ((Buffer) points().getBuffer()).position(0);
            // The buffer was rewound to position 0, so each upload overwrites the previous
            // vertices instead of continuing past them.
            points().getBuffer().put(vertexData);
        }
    }
}
