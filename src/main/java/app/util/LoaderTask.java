/*
 * A ValueHolder2 built from a Token that adds no behaviour of its own.
 */
package app.util;

public class LoaderTask extends ValueHolder2 {

	public LoaderTask(ValueHolder2.Token token) {
		super(token);
	}

}
