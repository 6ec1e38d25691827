package app.util;

/** An ad entry with its text. */
public class AdReport {
	protected final String text;

	public AdReport(String text) {
		this.text = text;
	}
}
