/*
 * Blends two packed ARGB colors. The red, green and blue channels are decoded from sRGB to linear
 * light, interpolated there and re-encoded, so midpoints look evenly bright.
 */
package app.util;

public class ColorUtils3 {
    /**
     * Implements the sRGB encoding curve. Values at or below 0.0031308 use the linear segment with
     * slope 12.92, and larger values use the 1/2.4 power with offset.
     */
    private static float encodeGamma(float linear) {
        return (float) (linear <= 0.0031308f ? 12.92f * linear : 1.055f * Math.pow(linear, 1 / 2.4f) - 0.055f);
    }

    /**
     * Inverse of encodeGamma. Inputs are 0..1 channel fractions, and the 0.04045 threshold matches
     * the point where the encoding curve switches segments.
     */
    private static float decodeGamma(float gamma) {
        return gamma <= 0.04045f ? gamma / 12.92f : (float) Math.pow((gamma + 0.055f) / 1.055f, 2.4f);
    }

    // Interpolates the color channels in linear space and the alpha channel directly.
    public static int blendColor(float ratio, int startColor, int endColor) {
        // Identical colors skip the conversion round trip, so rounding cannot change them.
        if (startColor == endColor) {
            return startColor;
        } else {
            float startA = ((startColor >> 24) & 0xff) / 255f;
            float startR = (startColor >> 16) & 0xff;
            float startG = (startColor >> 8) & 0xff;
            float startB = startColor & 0xff;
            startR = decodeGamma(startR / 255f);
            startG = decodeGamma(startG / 255f);
            startB = decodeGamma(startB / 255f);

            float endA = ((endColor >> 24) & 0xff) / 255f;
            float endR = (endColor >> 16) & 0xff;
            float endG = (endColor >> 8) & 0xff;
            float endB = endColor & 0xff;
            endR = decodeGamma(endR / 255f);
            endG = decodeGamma(endG / 255f);
            endB = decodeGamma(endB / 255f);

            // Ratio is not clamped: 0 yields start and 1 yields end. Black to white at 0.5 gives
            // linear 0.5, which encodes to about 0.735, and 0.735 times 255 rounds to 188 per
            // channel.
            float midA = startA + (endA - startA) * ratio;
            float midR = startR + (endR - startR) * ratio;
            float midG = startG + (endG - startG) * ratio;
            float midB = startB + (endB - startB) * ratio;

            return Math.round(midA * 255) << 24
                    | Math.round(encodeGamma(midR) * 255) << 16
                    | Math.round(encodeGamma(midG) * 255) << 8
                    | Math.round(encodeGamma(midB) * 255);
        }
    }

}
