/*
 * Picks a Renderer by SDK level, attaches the given path sink and returns it.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public final class RendererFactory {
    public static Renderer createRenderer(Context context, PathSink sink) {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        Renderer renderer;
        int version = Build.VERSION.SDK_INT;
        // SDK below 5 gets LegacyRenderer, 5 to 7 gets EclairRenderer (SDK 7, for example), and 8
        // or above gets ModernRenderer.
        if (version < 5) {
            renderer = new LegacyRenderer(context);
        } else if (version < 8) {
            renderer = new EclairRenderer(context);
        } else {
            renderer = new ModernRenderer(context);
        }
        renderer.setPathSink(sink);
        AppLog2.info(StringLookup.decode(""),StringLookup.decode("")+System.currentTimeMillis());
        return renderer;
    }
}
