/*
 * Animation step that nudges the shared AlphaController alpha by a fixed amount per step, clamped
 * to 0–255, before the base step runs.
 */
package app.util;

public class AlphaStepper extends Animation2 {

    private float alphaStep;

    public AlphaStepper(float step, int delay, int duration) {
        alphaStep = step;
        this.delay = delay;
        this.duration = duration;
    }

    @Override
    public void step() {
        float alpha = AlphaController.getAlpha();
        alpha += (float) alphaStep;
        // Clamping keeps alpha in range, e.g. 250 plus a step of 10 yields 255.
        if (alpha < 0.0f) {
            alpha = 0.0f;
        } else if (alpha > 255.0f) {
            alpha = 255.0f;
        }

        AlphaController.setAlpha(alpha);
        super.step();
    }
}
