/*
 * Wraps a texture widget whose filter is configured from a FilterParams built out of the
 * constructor arguments. It adds two script-callable methods: reset calls reset on those params,
 * and texture assigns a texture by name. Any other method name is passed on to TextureWidget.
 */
package app.util;

import java.util.Map;

public class ShaderEffect extends TextureWidget {
    private FilterParams params;

    public ShaderEffect(ThemeEngine host, int UUID, float vertices, int tag, float priority,
                        float pos_x, float pos_y, int v5_z, int mask) {
        super(host);

        this.params = new FilterParams(UUID, vertices, tag, priority, pos_x, pos_y,
                v5_z, mask);
        // The same params instance is kept in the field so later reset calls affect the filter
        // that was set here.
        setFilterParams(this.params);
    }

    /**
     * @param map 属性列表
     */
    public static ShaderEffect fromMap(Map<String, String> map, ShaderEffect defaultValue) {
        // The cast requires fromAttributes to return a ShaderEffect or null here.
        return (ShaderEffect) TextureWidget.fromAttributes(map, defaultValue);
    }

    @Override
    public TypedValue2 invokeMethod(String s, TypedValue2... tmp) {
        if ("reset".equals(s)) {
            params.reset();
        } else if ("texture".equals(s)) {
            // texture expects at least one argument and uses its stringValue.
            setTexture(tmp[0].stringValue);
        } else {
            return super.invokeMethod(s, tmp);
        }

        // Calls handled here return null instead of a value.
        return null;
    }
}
