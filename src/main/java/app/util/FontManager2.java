package app.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager2
{
    public static FontManager2 getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public Typeface loadTypeface( Context context)
    {
        AppLauncher4 launcher = AppLauncher4.getInstance();
        Typeface typeface = launcher.getTypeface(context);
        return typeface;
    }

    static class InstanceHolder
    {
        private static final FontManager2 INSTANCE = new FontManager2();
    }

    private FontManager2()
    {}
}
