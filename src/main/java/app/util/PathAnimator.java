/*
 * Moves an animated object along a path, one step per advance call. A constructor builds a
 * PathMeasure from path data, taken either from the d attribute of a path tag in an XML stream or
 * from a string, and fills the easing table that setEasing reads, so the setters belong after
 * construction. Each playing advance adjusts the speed, samples the eased position on the path,
 * and writes a translation relative to Dimens and a rotation into AlphaController. The repeat mode
 * decides whether progress wraps, bounces or ends, and invoke and applyAttributes map command
 * names and attribute maps onto the setters.
 */
package app.util;

import android.graphics.PathMeasure;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PathAnimator extends BaseAnimator implements AnimationCommand {
    private final String tagName = "path";
    /**
     * These are the values setRepeat accepts; any number other than 1 or 2 falls into the
     * play-once branch of advance.
     */
    private final int modeOnce = 0;
    private final int modeRepeat = 1;
    private final int modeReverse = 2;
    private PathMeasure measure;
    private float length;
    private Interpolator2 interpolator = Easing.LINEAR_EASE_NONE;
    private List<Interpolator2> interpolators;
    private float progress = 0f;
    private float[] startPoint = new float[2];
    private float[] endPoint = new float[2];
    private float[] lastPoint = new float[2];
    private float[] tangent = new float[2];
    private float angle;
    private float startAngle;
    /**
     * Path length travelled per advance call; defaultSpeed is the value that deceleration returns
     * to.
     */
    private float speed = 6;
    private float defaultSpeed = 6;
    private float targetSpeed = 0;
    /**
     * Fraction of the gap to targetSpeed closed per call while accelerating; deceleration closes
     * the remaining 0.2 of the gap instead.
     */
    private float acceleration = 0.8f;
    private int mode = modeRepeat;
    private boolean rotate = true;
    private boolean playing = true;
    private boolean paused = false;
    private boolean stopped = false;
    private boolean accelerating = false;
    private boolean decelerating = false;
    private boolean forward = true;
    private String[] easingNames;

    public PathAnimator(ThemeEngine pathCanvas, InputStream stream) {
        super();
        parsePath(stream);
        initEasings();
    }

    public PathAnimator(ThemeEngine pathCanvas, String pathData) {
        super();
        new PathParser();
        measure = new PathMeasure(PathParser.toPath(pathData), true);
        length = measure.getLength();
        initEasings();
    }

    /**
     * Only START_TAG events are inspected, and when several path tags occur, the last d attribute
     * wins. Parse errors are printed and swallowed, and the stream is closed only when parsing
     * finishes without an exception.
     */
    public void parsePath(InputStream stream) {
        XmlPullParser parser = Xml.newPullParser();
        String pathData = null;
        try {
            parser.setInput(stream, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(tagName)) {
                            pathData = parser.getAttributeValue(null, "d");
                        }
                        break;
                }
                event = parser.next();
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PathParser();
        measure = new PathMeasure(PathParser.toPath(pathData), true);
        length = measure.getLength();
    }

    private void initEasings() {
        // Names are matched by index against the interpolators list, so both must keep the same
        // order.
        easingNames = new String[]{"CIRC_EASE_IN", "CIRC_EASE_OUT", "CIRC_EASE_IN_OUT", "LINEAR_EASE_IN", "LINEAR_EASE_OUT", "LINEAR_EASE_IN_OUT", "LINEAR_EASE_NONE"};
        interpolators = new ArrayList<Interpolator2>();
        interpolators.add(Easing.CIRC_EASE_IN);
        interpolators.add(Easing.CIRC_EASE_OUT);
        interpolators.add(Easing.CIRC_EASE_IN_OUT);
        interpolators.add(Easing.LINEAR_EASE_IN);
        interpolators.add(Easing.LINEAR_EASE_OUT);
        interpolators.add(Easing.LINEAR_EASE_IN_OUT);
        interpolators.add(Easing.LINEAR_EASE_NONE);
    }

    public void setRotate(boolean isRotate) {
        this.rotate = isRotate;
    }

    public void setRepeat(int repeatMode) {
        this.mode = repeatMode;
    }

    public void play() {
        this.playing = true;
        this.paused = false;
        this.stopped = false;
    }

    public void pause() {
        this.paused = true;
        this.playing = false;
        this.stopped = false;
    }

    public void stop() {
        this.stopped = true;
        this.playing = false;
        this.paused = false;
    }

    public void setFinishTime(float time) {
        // Assumes 60 advance calls per second: a path 600 long with a time of 2000 ms gives 600 /
        // 2 / 60 = 5 per call. The result also becomes the speed that deceleration settles to.
        this.speed = (float) (length / (time / 1000.0) / 60);
        this.defaultSpeed = this.speed;
    }

    public void setEasing(String easing) {
        // An unknown name leaves the current interpolator, LINEAR_EASE_NONE by default, in place.
        for (int i = 0; i < easingNames.length; i++) {
            if (easingNames[i].equals(easing)) {
                interpolator = interpolators.get(i);
            }
        }
    }

    /**
     * Starts a ramp: advance raises speed toward the target, then decelerates back to
     * defaultSpeed.
     */
    public void setAcceleration(float target) {
        this.accelerating = true;
        this.targetSpeed = target;
    }


    @Override
    public void advance() {
        if (playing) {
            if (accelerating) {
                // Each step closes 80% of the gap, so speed 6 heading for 16 becomes 14. The call
                // that switches from accelerating to decelerating, and the call that ends
                // decelerating, both return before moving, so the object stays put for that step.
                if (this.speed >= this.targetSpeed) {
                    this.accelerating = false;
                    this.decelerating = true;
                    return;
                } else {
                    this.speed += (this.targetSpeed - this.speed) * this.acceleration;
                }
            } else if (decelerating) {
                if (this.speed <= this.defaultSpeed) {
                    this.decelerating = false;
                    return;
                } else {
                    // Closes a fifth of the gap: 16 heading for 6 becomes 16 + (6 - 16) * 0.2 =
                    // 14.
                    this.speed += (this.defaultSpeed - this.speed) * (1.0 - this.acceleration);
                }
            }
            // At progress zero, both ends of the first step are sampled, and the start point and
            // its angle are kept as the rest pose that updatePathState restores.
            if (progress == 0) {
                // Progress is eased as a fraction of length and scaled back to a distance along
                // the path.
                float start = interpolator.interpolate(progress / length) * length;
                measure.getPosTan(start, startPoint, tangent);
                float end = interpolator.interpolate((progress + speed) / length) * length;
                measure.getPosTan(end, endPoint, tangent);
                lastPoint[0] = startPoint[0];
                lastPoint[1] = startPoint[1];
                this.startAngle = angleBetween(startPoint, endPoint);
            } else {
                // Later steps reuse the previous end as the new start, so only one point on the
                // path is sampled per call.
                startPoint[0] = endPoint[0];
                startPoint[1] = endPoint[1];
                float end = interpolator.interpolate((progress + speed) / length) * length;
                measure.getPosTan(end, endPoint, tangent);
            }
            if (rotate) {
                angle = angleBetween(startPoint, endPoint);
                AlphaController.getRotation().y = angle;
            }
            // Translation is relative to Dimens.originX and originY with y negated, so a smaller
            // path y gives a larger translation y.
            AlphaController.getTranslation().x = startPoint[0] - Dimens.originX;
            AlphaController.getTranslation().y = Dimens.originY - startPoint[1];
            // Repeat wraps to zero once progress passes length and snaps the object back to the
            // rest pose.
            if (this.mode == this.modeRepeat) {
                this.progress += speed;
                if (this.progress > length) {
                    this.progress = 0;
                    updatePathState();
                }
            } else if (this.mode == this.modeReverse) {
                // Reverse runs forward until progress exceeds length, steps back once and turns;
                // running backward, it turns again when progress reaches zero or below.
                if (this.progress < length && this.forward) {
                    this.progress += speed;
                } else if (this.progress > 0 && !this.forward) {
                    this.progress -= speed;
                }
                if (this.progress > length) {
                    this.forward = false;
                    this.progress -= speed;
                } else if (this.progress <= 0 && !this.forward) {
                    this.forward = true;
                    this.progress += speed;
                }
            } else {
                // Play-once clamps progress at length, stops playing and restores the rest pose.
                this.progress += speed;
                if (this.progress > length) {
                    playing = false;
                    this.progress = length;
                    updatePathState();
                }
            }
        } else if (paused) {
            // paused: keep the current position
        } else if (stopped) {
            // While stopped, every advance keeps progress at zero and reapplies the rest pose.
            this.progress = 0;
            updatePathState();
        }
    }

    private void updatePathState() {
        AlphaController.getTranslation().x = lastPoint[0] - Dimens.originX;
        AlphaController.getTranslation().y = Dimens.originY - lastPoint[1];
        AlphaController.getRotation().y = startAngle;
    }

    /**
     * Measures the direction from first to second as atan(dx / dy) in degrees, adding 180 when dy
     * is negative: dx 1 and dy 1 give 45, while dx 1 and dy -1 give -45 + 180 = 135. A zero dx
     * returns 90 whatever dy is.
     */
    public float angleBetween(float[] first, float[] second) {
        float deltaX = second[0] - first[0];
        float deltaY = second[1] - first[1];
        float angle = 0f;
        if (deltaX != 0f) {
            angle = (float) Math.toDegrees(Math.atan(deltaX / deltaY));
            angle = deltaY < 0 ? (angle + 180) : angle;
        } else {
            angle = 90f;
        }
        return angle;
    }

    @Override
    public TypedValue2 invoke(String command, TypedValue2... allValue) {
        if ("play".equals(command)) {
            play();
        } else if ("pause".equals(command)) {
            this.pause();
        } else if ("stop".equals(command)) {
            this.stop();
        }
        return null;
    }


    /**
     * The keys are tested as one else-if chain, so only the first key present, in the order
     * rotate, repeat, finishTime, acceleration, easing, is applied. A non-integer repeat, or a
     * non-numeric finishTime or acceleration, throws NumberFormatException; rotate is true only
     * for the text true in any letter case.
     */
    public static PathAnimator applyAttributes(Map<String, String> attrs, PathAnimator self) {
        if (attrs.containsKey("rotate")) {
            self.setRotate(new Boolean(attrs.get("rotate")));
        } else if (attrs.containsKey("repeat")) {
            self.setRepeat(Integer.parseInt(attrs.get("repeat")));
        } else if (attrs.containsKey("finishTime")) {
            self.setFinishTime(Float.valueOf(attrs.get("finishTime")));
        } else if (attrs.containsKey("acceleration")) {
            self.setAcceleration(Float.valueOf(attrs.get("acceleration")));
        } else if (attrs.containsKey("easing")) {
            self.setEasing(attrs.get("easing"));
        }
        return self;
    }

    @Override
    public void reset() {
    }
}
