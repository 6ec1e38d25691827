/*
 * Unchecked exception carrying a message and, optionally, its underlying cause.
 */
package app.util;

public class ThemeException  extends RuntimeException{

	public ThemeException(String message) {
	    super(message);
	  }

	  public ThemeException(String message, Throwable cause) {
	    super(message, cause);
	  }
	
}
