/*
 * Contract for deciding whether a named asset passes a check.
 */
package app.util;

import android.content.res.AssetManager;

public interface AssetChecker {

    public boolean check(String fileName, AssetManager assets);
}
