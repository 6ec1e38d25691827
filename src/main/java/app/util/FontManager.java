package app.util;

import android.content.Context;
import android.graphics.Typeface;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FontManager
{
    /** A view or adapter that draws text in the launcher's typeface. */
    public interface ViewListener
    {
    }

    private final List<ViewListener> listeners = new ArrayList<ViewListener>();

    public static FontManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public Typeface loadTypeface( Context context)
    {
        AppLauncher4 launcher = AppLauncher4.getInstance();
        Typeface typeface = launcher.getTypeface(context);
        return typeface;
    }

    public Typeface getTypeface()
    {
        return loadTypeface(BaseApplication.getAppContext());
    }

    public Typeface getDefaultTypeface()
    {
        return Typeface.DEFAULT;
    }

    public void addListener( ViewListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void addViewListener( ViewListener listener)
    {
        addListener(listener);
    }

    public void setViewListener( ViewListener listener)
    {
        addListener(listener);
    }

    public void register( ViewListener listener)
    {
        addListener(listener);
    }

    static class InstanceHolder
    {
        private static final FontManager INSTANCE = new FontManager();
    }

    private FontManager()
    {}
}
