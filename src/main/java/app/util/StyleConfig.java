package app.util;

/**
 * The unit-square grid of one of the weather styles (WeatherConstants): a GaugeBase of cols x rows cells.
 * vbo asks for GL buffers, which a GaugeBase always keeps.
 */
public class StyleConfig extends GaugeBase {

    public StyleConfig(int cols, int rows) {
        super(cols, rows);
    }

    public StyleConfig(int cols, int rows, boolean vbo) {
        super(cols, rows);
    }
}
