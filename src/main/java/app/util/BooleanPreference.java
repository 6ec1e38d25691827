/*
 * A FlagHolder for FlagTarget whose constructor always passes false to its superclass.
 */
package app.util;

public final class BooleanPreference extends FlagHolder<FlagTarget> {
  /** Constructs a BooleanPreference. */
  public BooleanPreference() {
    super(false);
  }
}
