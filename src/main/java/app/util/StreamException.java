/*
 * Defines an IOException subtype that carries only a detail message.
 */
package app.util;

import java.io.IOException;

public final class StreamException extends IOException {
	private static final long serialVersionUID = 1L;

	public StreamException(String detailMessage) {
		super(detailMessage);
	}
}
