/*
 * Deformable grid that a physics task animates each frame, with two grid points released and the
 * rest left to the wheel's settings. The constructor builds a GridMesh whose onDrawStart hook runs
 * a TaskRunner holding one PhysicsWheel, so the simulation steps once per drawn frame. Fixed
 * forces go straight to the wheel. Ranged forces are stored in RangeValue objects and redrawn at
 * random in update. setAttribute maps attribute names onto these setters and then always forwards
 * to the base class.
 */
package app.util;

import java.util.ArrayList;

public class PhysicsScrollView extends BaseFilter {

    private GridMesh spr;
    private TaskRunner autoAnim;
    private PhysicsWheel wheel;
    private int r, c; // rows and columns
    private Point2 leftPt, rightPt;

    private RangeValue forceRangeX = new RangeValue();
    private RangeValue forceRangeY = new RangeValue();
    private RangeValue forceRangeZ = new RangeValue();

    public PhysicsScrollView(ThemeEngine app, float w, float h, int radius) {
        super(app, null);

        // Cell counts truncate: w 250, h 100, radius 40 give c 6 and r 2.
        c = (int) (w / radius);
        r = (int) (h / radius);

        spr = new GridMesh(w, h, c, r) {
            @Override
            public void onDrawStart() {
                super.onDrawStart();
                // autoAnim is assigned only after this anonymous mesh is built, but it is read
                // only when a frame starts drawing, by which time the constructor has finished.
                autoAnim.runAll();
            }
        };
        spr.useVBO(false);
        spr.doubleSidedEnabled(true);

        autoAnim = new TaskRunner(spr);
        wheel = new PhysicsWheel(0.7f, 2.0f);
        wheel.setForceX(.1f);

        autoAnim.addTask(wheel);

        this.addElement(spr);

        this.lockDirection("left");
    }

    /**
     * Sets hidden, frozen and locked back on the previous pair and clears them on the new pair, so
     * only one pair is released at a time.
     */
    public void lockDirection(String lockSide) {
        if (leftPt != null) {
            leftPt.hidden = true;
            leftPt.frozen = true;
            leftPt.locked = true;
        }
        if (rightPt != null) {
            rightPt.hidden = true;
            rightPt.frozen = true;
            rightPt.locked = true;
        }

        // Any side other than the four named keeps both indices at 0, so one entry is released
        // twice.
        int leftIndex = 0;
        int rightIndex = 0;

        // Indices treat the wheel's list as rows of c + 1 entries; with c 4 and r 3, "left" picks
        // 19 and 4, "top" 15 and 19, "right" 15 and 0, "bottom" 0 and 4.
        if (lockSide.equals("left")) {
            leftIndex = r * (c + 1) + c;
            rightIndex = c;
        } else if (lockSide.equals("top")) {
            leftIndex = r * (c + 1);
            rightIndex = leftIndex + c;
        } else if (lockSide.equals("right")) {
            leftIndex = r * (c + 1);
        } else if (lockSide.equals("bottom")) {
            rightIndex = c;
        }

        // The list must hold at least r * (c + 1) + c + 1 entries or get throws.
        ArrayList<Point2> sprites = wheel.getSprites();

        leftPt = sprites.get(leftIndex);
        leftPt.hidden = false;
        leftPt.frozen = false;
        leftPt.locked = false;

        rightPt = sprites.get(rightIndex);
        rightPt.hidden = false;
        rightPt.frozen = false;
        rightPt.locked = false;
    }

    @Override
    public void update() {
        // Each active range overwrites the wheel force with a fresh random value before the base
        // update runs.
        if (forceRangeX.isActive()) {
            wheel.setForceX(forceRangeX.next());
        }
        if (forceRangeY.isActive()) {
            wheel.setForceY(forceRangeY.next());
        }
        if (forceRangeZ.isActive()) {
            wheel.setForceZ(forceRangeZ.next());
        }

        super.update();
    }

    public void setForceRangeX(float min, float max) {
        forceRangeX.set(min, max);
    }

    public void setForceRangeY(float min, float max) {
        forceRangeY.set(min, max);
    }

    public void setForceRangeZ(float min, float max) {
        forceRangeZ.set(min, max);
    }

    public void setRigidity(float y) {
        wheel.setRigidity(y);
    }

    public void setFriction(float y) {
        wheel.setFriction(y);
    }

    public void setForceX(float f) {
        wheel.setForceX(f);
        // Clearing the range stops update from replacing this fixed force on the next frame.
        forceRangeX.reset();
    }

    public void setForceY(float f) {
        wheel.setForceY(f);
        forceRangeY.reset();
    }

    public void setForceZ(float f) {
        wheel.setForceZ(f);
        forceRangeZ.reset();
    }

    /**
     * Range attributes read two values and the others read one, so callers must pass that many.
     */
    @Override
    public TypedValue2 setAttribute(String name, TypedValue2... values) {
        if ("lockDirection".equals(name)) {
            this.lockDirection(values[0].stringValue);
        } else if ("rigidity".equals(name)) {
            this.setRigidity(values[0].floatValue);
        } else if ("friction".equals(name)) {
            this.setFriction(values[0].floatValue);
        } else if ("forceX".equals(name)) {
            this.setForceX(values[0].floatValue);
        } else if ("forceY".equals(name)) {
            this.setForceY(values[0].floatValue);
        } else if ("forceZ".equals(name)) {
            this.setForceZ(values[0].floatValue);
        } else if ("forceRangeX".equals(name)) {
            this.setForceRangeX(values[0].floatValue, values[1].floatValue);
        } else if ("forceRangeY".equals(name)) {
            this.setForceRangeY(values[0].floatValue, values[1].floatValue);
        } else if ("forceRangeZ".equals(name)) {
            this.setForceRangeZ(values[0].floatValue, values[1].floatValue);
        }
        // Runs for every name, including those handled above.
        return super.setAttribute(name, values);
    }

    /**
     * Uniform random value between two bounds, inactive while both stored fields are zero.
     */
    class RangeValue {
        public float range = 0;
        public float max = 0;

        public RangeValue() {

        }

        public void reset() {
            range = 0;
            max = 0;
        }

        public void set(float a, float b) {
            // Stores width and upper bound in either argument order: set(0.5, 0.2) gives range 0.3
            // and max 0.5.
            range = Math.abs(a - b);
            max = Math.max(a, b);
        }

        public float next() {
            // Math.random is in [0, 1), so with range 0.3 and max 0.5 the result lies in (0.2,
            // 0.5].
            return max - (float) (Math.random() * range);
        }

        public boolean isActive() {
            // set(0, 0) counts as inactive, while set(0.3, 0.3) stays active and always yields
            // 0.3.
            return (range != 0 || max != 0) ? true : false;
        }
    }
}
