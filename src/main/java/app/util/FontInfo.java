/*
 * Holds a font's name, path, language and size, all fixed by the constructor, plus a typeface
 * reference returned by getTypeface.
 */
package app.util;

import android.graphics.Typeface;

public class FontInfo {
    private final String name;
    private final String path;
    private final String language;
    private final float size;
    private Typeface typeface;

    public FontInfo( final String name, final String path, final String language, final float size ) {
        this.name = name;
        this.path = path;
        this.language = language;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getLanguage() {
        return language;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

}
