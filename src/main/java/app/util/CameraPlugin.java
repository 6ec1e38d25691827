/*
 * Connects script method calls to a camera sprite. invokeMethod maps known method names onto
 * operations on the wrapped ExternalTextureSprite, then passes every call, known or not, on to the
 * base widget. fromOptions reads a string option map, fills in defaults for missing keys, and
 * builds both the sprite and the plugin.
 */
package app.util;

import java.util.Map;

public class CameraPlugin extends TextureWidget {
    private final ExternalTextureSprite camera;

    public CameraPlugin(ThemeEngine engine, BaseView widget) {
        super(engine, widget);
        // A widget that is not an ExternalTextureSprite throws ClassCastException here. A null
        // widget leaves camera null, and invokeMethod checks for that before each use.
        camera = (ExternalTextureSprite) widget;
    }

    @Override
    public TypedValue2 invokeMethod(String name, TypedValue2... args) {
        if ("pauseCamera".equals(name)) {
            if (camera != null) {
                camera.release();
            }
        } else if ("resumeCamera".equals(name)) {
            if (camera != null) {
                camera.refresh();
            }
        } else if ("switchtoFrontCamera".equals(name)) {
            if (camera != null) {
                // The front or back choice goes to setEnabled as a boolean and takes effect only
                // on the following refresh.
                camera.setEnabled(true);
                camera.refresh();
            }
        } else if ("switchtoBackCamera".equals(name)) {
            if (camera != null) {
                camera.setEnabled(false);
                camera.refresh();
            }
        } else if ("rotateCamera".equals(name)) {
            if (camera != null) {
                camera.rotate();
            }
        } else if ("setColorEffect".equals(name)) {
            if (camera != null) {
                // Needs at least one argument; an empty args array throws
                // ArrayIndexOutOfBoundsException.
                camera.setTextureName(args[0].stringValue);
                camera.refresh();
            }
        } else if ("takePicture".equals(name)) {
            if (camera != null) {
                camera.resetRenderer();
            }
        }
        // Handled and unknown names alike reach the superclass, whose result is the one returned.
        return super.invokeMethod(name, args);
    }

    public static CameraPlugin fromOptions(Map<String, String> options, ThemeEngine engine) {
        // Missing keys fall back to 1080x1920, back camera, 60 fps and effect "none". A
        // non-numeric width, height or fps throws NumberFormatException.
        int width = options.containsKey("previewWidth") ? Integer.parseInt(options.get("previewWidth")) : 1080;
        int height = options.containsKey("previewHeight") ? Integer.parseInt(options.get("previewHeight")) : 1920;
        // True only when the key is present and its value parses as true, ignoring case.
        boolean isFrontCamera = options.containsKey("isFrontCamera") && Boolean.parseBoolean(options.get("isFrontCamera"));
        int maxFPS = options.containsKey("maxFPS") ? Integer.parseInt(options.get("maxFPS")) : 60;
        String filterName = options.containsKey("colorEffect") ? options.get("colorEffect") : "none";
        ExternalTextureSprite camera = new ExternalTextureSprite(width, height, false, isFrontCamera, maxFPS, filterName);
        return new CameraPlugin(engine, camera);
    }
}
