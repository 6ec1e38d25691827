package app.util;

public class ValueHolder2 {
	protected final Token token;

	public ValueHolder2(Token token) {
		this.token = token;
	}

	public interface Token {
	}
}
