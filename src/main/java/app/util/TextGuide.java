/*
 * Widget whose texture is resolved from the given source name against the ThemeEngine at
 * construction.
 */
package app.util;

public class TextGuide extends TextureWidget {

    public TextGuide(ThemeEngine host, String source) {
        super(host);
        setTextureSource(TextureSources.resolve(host, source));
    }

}
