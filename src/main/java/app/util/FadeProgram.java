/*
 * Declares a final program type that adds nothing to BaseProgram.
 */
package app.util;

public final class FadeProgram extends BaseProgram {
}
