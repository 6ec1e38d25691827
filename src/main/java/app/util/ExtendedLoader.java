/*
 * Declares no members of its own; it only extends Tagged.
 */
package app.util;

public interface ExtendedLoader extends Tagged {

}
