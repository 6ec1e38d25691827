/*
 * Moves a target's position in response to tilt angles passed in through callMethod. The angles
 * are scaled by an intensity, clamped by a maximum jump and multiplied by the inherited scale
 * factors. Calls arrive by name: setMaxJump and setParallaxIntensity tune later moves, and
 * setParallaxTranslate computes and applies one move. Every call, handled or not, is also
 * forwarded to ParallaxBase.callMethod.
 */
package app.util;

public class ParallaxModifier extends ParallaxBase {
    private float parallaxIntensity = 1.0f;
    private float maxJump = 0.75f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;

    public ParallaxModifier(ThemeEngine drawableHost, float f, float f2) {
        super(drawableHost, f, f2);
    }

    public void setParallaxIntensity(float parallaxIntensity2) {
        this.parallaxIntensity = parallaxIntensity2;
    }

    public void setMaxJump(float maxJump2) {
        this.maxJump = maxJump2;
    }

    private void applyParallaxTranslate(float radianX, float radianY) {
        // Each angle becomes a fraction of pi. If either fraction lies beyond ±0.75 (±135°), the
        // position is left unchanged. For example, radianX = 0.5π gives ratioX 0.5; with intensity
        // 2, jumpX is 1.0, which is then clamped to a maxJump of 0.75.
        float ratioX = (float) (radianX / 3.141592653589793);
        float ratioY = (float) (radianY / 3.141592653589793);
        if (!(ratioX > 0.75d) && !(ratioX < -0.75d)) {
            if (!(ratioY > 0.75d) && !(ratioY < -0.75d)) {
                float intensity = this.parallaxIntensity;
                float jumpX = ratioX * intensity;
                float jumpY = ratioY * intensity;
                // A maxJump of zero or less turns clamping off. Math.abs(jump)/jump is the sign,
                // +1 or -1, and it cannot divide by zero here because |jump| > maxJump > 0.
                if (this.maxJump > 0.0f) {
                    if (Math.abs(jumpX) > this.maxJump) {
                        jumpX = this.maxJump * (Math.abs(jumpX) / jumpX);
                    }
                    if (Math.abs(jumpY) > this.maxJump) {
                        jumpY = this.maxJump * (Math.abs(jumpY) / jumpY);
                    }
                }
                float newX = this.scaleX * jumpX;
                float newY = this.scaleY * jumpY;
                float currentX = this.target.position().x;
                float currentY = this.target.position().y;
                // Skip the update when the target sits near the edge and the new offset flips its direction
                if (Math.abs(Math.abs(currentX / (this.scaleX * this.parallaxIntensity)) - 1.0f) < 0.25d && currentX * newX < 0.0f) {
                    return;
                }
                if (Math.abs(Math.abs(currentY / (this.scaleY * this.parallaxIntensity)) - 1.0f) < 0.25d && currentY * newY < 0.0f) {
                    return;
                }
                // Both axes are written only when neither check rejects the move; a rejection on
                // one axis stops the update on both.
                this.target.position().x = newX;
                this.target.position().y = newY;
            }
        }
    }

    public TypedValue2 callMethod(String str, TypedValue2... valueArr) {
        if ("setMaxJump".equals(str)) {
            // Arguments are read from valueArr without length checks. setParallaxTranslate expects
            // two values, the x and y angles in radians.
            setMaxJump(valueArr[0].floatValue);
        } else if ("setParallaxIntensity".equals(str)) {
            setParallaxIntensity(valueArr[0].floatValue);
        } else if ("setParallaxTranslate".equals(str)) {
            applyParallaxTranslate(valueArr[0].floatValue, valueArr[1].floatValue);
        }
        return super.callMethod(str, valueArr);
    }
}
