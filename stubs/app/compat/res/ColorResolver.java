package app.compat.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stands in for the maker's compat library's colour lookup: the resource colour for the context's theme. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
