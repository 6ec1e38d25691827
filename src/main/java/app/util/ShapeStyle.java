/*
 * Wraps a texture widget whose parameters are a ParticleRingView built from the constructor's ring
 * geometry and colours, and adds a "reset" script command that rebuilds that view's circle bitmap
 * while every other command goes to the parent widget.
 */
package app.util;

import java.util.Map;

public class ShapeStyle extends TextureWidget {
    protected WidgetParams params;

    public ShapeStyle(final ThemeEngine context, final int segments, final int rings, final float innerSize, float outerSize, final int innerColor, final float outerColor) {
        super(context);
        setParams(new ParticleRingView(segments, rings, innerSize, outerSize, innerColor, outerColor));
        // Reads the parameters back from the parent so that the field holds the same object the
        // parent uses; execute casts it back to ParticleRingView.
        params = (ParticleRingView) getParams();
    }

    @Override
    public TypedValue2 execute(String script, TypedValue2... arguments) {
        // "reset" is handled here and returns null; any other script name, null included, falls
        // through to the parent.
        if ("reset".equals(script)) {
            ((ParticleRingView) params).createCircleBitmap();
            return null;
        }
        return super.execute(script, arguments);
    }

    /**
     * Relies on the parent factory returning a ShapeStyle; the cast throws ClassCastException if
     * it returns another widget type.
     */
    public static ShapeStyle fromParent(Map<String, String> context, ShapeStyle defaults) {
        return (ShapeStyle) TextureWidget.fromParent(context, defaults);
    }
}
