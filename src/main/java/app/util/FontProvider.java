/*
 * Font lookup whose two methods here return null for every input.
 */
package app.util;

import android.graphics.Typeface;

public class FontProvider {

  public String resolveFontPath(String name) {
    return null;
  }

  public Typeface loadTypeface(String path) {
    return null;
  }
  
}
