package app.util;

/**
 * Builtin {@link AnimationCommand} which implements {@linkplain #nextAngle(float, float) angular interpolation}
 */
public class EvaluatorAngle implements AnimationCommand {

    /**
     * Evaluates the function with the given name and arguments.
     *
     * @param function The function being evaluated
     * @param args     The values to evaluate
     * @return The result of evaluating, or {@code null} if the function name is not recognised
     */
    @Override
    public TypedValue2 invoke(String function, TypedValue2... args) {
        if ("nextAngle".equals(function)) {
            return new TypedValue2(nextAngle(args[0].floatValue, args[1].floatValue));
        }
        return null;
    }

    /**
     * Given a starting angle and an ending angle, returns the ending angle moved so that
     * it lies on the shorter way round from the starting angle.
     */
    public static float nextAngle(float start, float end) {
        // Wrap the difference so the angle takes the shorter way round
        float angle = (end - start) % 360;
        if (angle != angle % 180) {
            if (angle < 0) {
                angle += 360;
            } else {
                angle -= 360;
            }
        }
        return start + angle;
    }

}
