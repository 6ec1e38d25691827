/*
 * Declares callbacks for resetting an implementer and setting its alpha, scale, visibility,
 * padding, color and enabled state.
 */
package app.util;

public interface FrameSink {

    void reset();

    void setAlpha(int alpha);

    void setScale(int keyCode, float f);

    void setVisible(int mask, boolean visible);

    void setPadding(boolean revealAll, int[] dp);

    void setColor(int color);

    void setEnabled(int revealMask, boolean enabled);
}
