/*
 * A lazily created singleton that holds fixed display values: a sans-serif typeface, a score of
 * zero and a completion message, none of which is ever changed here.
 */
package app.util;

import android.graphics.Typeface;

import java.util.ArrayList;

public class OptimizeConfig implements AnimationCommand {

  private static OptimizeConfig instance;
  private Typeface typeface = Typeface.SANS_SERIF;
  private ArrayList<String> messages = new ArrayList<>();
  private float score = 0.0F;
  private String message = "Your phone is optimized now";

  /**
   * The first call creates the instance and later calls return the same object.
   */
  public static OptimizeConfig getInstance() {
    if( instance == null ) {
      instance = new OptimizeConfig();
    }
    return instance;
  }

  public Typeface getTypeface() {
    return typeface;
  }

  public float getScore() {
    return score;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Every command name and parameter list is ignored, and the result is always null.
   */
  @Override
  public TypedValue2 invoke( String name, TypedValue2... params ) {
    return null;
  }
}
