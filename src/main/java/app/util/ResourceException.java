/*
 * Unchecked exception with an optional detail message, extending RuntimeException directly.
 */
package app.util;

public final class ResourceException extends RuntimeException {
	public ResourceException() {
		super();
	}

	public ResourceException(String detailMessage) {
		super(detailMessage);
	}
}
