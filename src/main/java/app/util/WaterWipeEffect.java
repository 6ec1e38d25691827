/*
 * Draws a water-wipe texture that the user wipes by touch, using a WipeWaterRectangle attached in
 * the constructor. start registers a gesture callback that passes touch down, move and up to the
 * rectangle. applyConfig sets the rectangle's timing and paint width from string properties, and
 * the setters pass these values straight to the rectangle.
 */
package app.util;

import com.sys.gl.engine.c3dengine.widget.WipeWaterRectangle;

import java.util.Map;

public class WaterWipeEffect extends TextureWidget {

    private WipeWaterRectangle waterRect;

    private float width = 0.0f;
    private float height = 0.0f;

    public WaterWipeEffect(ThemeEngine theme, float width, float height){
        super(theme, null);
        this.width = width;
        this.height = height;

        waterRect = new WipeWaterRectangle(){
            @Override
            public void onDrawStart() {
                super.onDrawStart();

                // -1 in both dimensions means the rectangle fills the screen
                if(WaterWipeEffect.this.width == -1.0f
                        && WaterWipeEffect.this.height == -1.0f){
                    setSize(DisplayConfig.screenWidth, DisplayConfig.screenHeight);
                }

            }
        };
        attachRect(waterRect);

        // When both dimensions are set, the rectangle is sized to the screen once here, and the
        // stored width and height are only ever compared with -1. When exactly one of them is -1,
        // neither this branch nor onDrawStart sizes the rectangle.
        if(this.width != -1.0f && this.height != -1.0f){
            waterRect.setSize(DisplayConfig.screenWidth, DisplayConfig.screenHeight);
        }
    }

    @Override
    public void reset(){
        if(waterRect != null){
            waterRect.reset();
        }
    }

    public void setInterval(int val){
        waterRect.setIntervalSeconds(val);
    }

    public void setEachInterval(int val){
        waterRect.setEachSeconds(val);
    }

    public void setPaintWidth(int val){
        waterRect.setPaintWidth(val);
    }

    @Override
    public void start(String parameter) {
        super.start(parameter);

        GestureDispatcher.MoveCallback moveCallback = new GestureDispatcher.MoveCallback() {
            @Override
            public void onMoveStart(float x, float y) {
                waterRect.touchDown(x, y);
            }

            @Override
            public void onMove(float x, float y) {
                waterRect.touchMove(x, y);
            }

            @Override
            public void onMoveEnd(float x, float y) {
                waterRect.touchUp();
            }
        };
        // Each call to start registers a new callback with AlphaController, with relative turned
        // off.
        moveCallback.relative = false;
        AlphaController.getInstance().addMoveCallback(moveCallback);
    }

    public static WaterWipeEffect applyConfig(Map<String, String> properties, WaterWipeEffect effect) {
        // Base-class settings are applied first. Each integer key is optional and is parsed with
        // Integer.parseInt, which throws on a non-numeric value; for example, interval "3" sets
        // three interval seconds.
        applyConfig(properties, (TextureWidget)effect);

        if (properties.containsKey("interval")) {
            effect.setInterval(Integer.parseInt(properties.get("interval")));
        }
        if (properties.containsKey("eachInterval")) {
            effect.setEachInterval(Integer.parseInt(properties.get("eachInterval")));
        }
        if (properties.containsKey("paintWidth")) {
            effect.setPaintWidth(Integer.parseInt(properties.get("paintWidth")));
        }


        return effect;
    }
}
