/*
 * Supplies Typeface objects, either from app assets cached by name or from system font families
 * picked by number. loadFromAssets checks the static Hashtable first, builds from the asset path
 * only on a miss, and stores non-null results. create maps a family index and a style to
 * Typeface.create on Jelly Bean and later. The two methods share nothing but the class.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.Hashtable;

public class TypefaceCache
{
    /**
     * Hashtable synchronizes each get and put separately. Because the miss check and the put are
     * two steps, two threads may both build the same font, and the later put wins.
     */
    private static Hashtable<String, Typeface> cache;
    
    static {
        TypefaceCache.cache = new Hashtable<String, Typeface>();
    }
    
    public static Typeface loadFromAssets(final Context context, final String s) {
        Typeface typeface = null;
        try {
            final ArrayList list = new ArrayList(10);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            final int size = list.size();
            if (size == 0) {
                return typeface;
            }
            for (int i = 0; i < size; ++i) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return typeface;
        }
        if (TypefaceCache.cache != null) {
            final Typeface cached = TypefaceCache.cache.get(s);
            if (cached == null) {
                try {
                    // The asset path is a StringLookup.decode prefix followed by the given name.
                    typeface = Typeface.createFromAsset(context.getAssets(), StringLookup.decode("") + s);
                }
                catch (Exception ex) {
                    // When createFromAsset throws, the method returns null here rather than the
                    // Typeface.DEFAULT fallback below.
                    return typeface;
                }
                if (typeface != null) {
                    TypefaceCache.cache.put(s, typeface);
                }
            }
            else {
                typeface = cached;
            }
        }
        // Only non-null results are cached, so a name that produced nothing is tried again on the
        // next call. This call gets Typeface.DEFAULT.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }
    
    /**
     * Returns null below Jelly Bean. Otherwise families 0 to 4 select specific names, any other
     * value selects a default name, and style is passed through as a Typeface style constant.
     */
    public static Typeface create(final int family, final int style) {
        Typeface create = null;
        select: {
            try {
                final ArrayList list = new ArrayList(4);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                final int size = list.size();
                if (size == 0) {
                    break select;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                break select;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String name;
                switch (family) {
                    default: {
                        name = StringLookup.decode("");
                        break;
                    }
                    case 0: {
                        name = StringLookup.decode("");
                        break;
                    }
                    case 1: {
                        name = StringLookup.decode("");
                        break;
                    }
                    case 2: {
                        name = StringLookup.decode("");
                        break;
                    }
                    // Family 3 picks between two names at Jelly Bean MR1 and family 4 at Lollipop,
                    // with the alternate name used below those levels.
                    case 3: {
                        StringLookup.decode("");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            name = StringLookup.decode("");
                        }
                        else {
                            name = StringLookup.decode("");
                        }
                        break;
                    }
                    case 4: {
                        name = StringLookup.decode("");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            name = StringLookup.decode("");
                        }
                        break;
                    }
                }
                create = Typeface.create(name, style);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return create;
    }
}
