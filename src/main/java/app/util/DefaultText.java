/*
 * Passes either a fixed decoded string or the caller's text to the AdReport constructor.
 */
package app.util;

public class DefaultText extends AdReport {

	private static final String defaultText = StringDecoder.decode("Cg==");

	public DefaultText() {
		this(StringDecoder.decode("Cg=="));
	}

	public DefaultText(String text) {
		super(text);
	}
	
}
