package app.util;

/** Order in which the loader's queued image tasks run. */
public enum CacheSettings3 {
	/** First in, first out. */
	DEFAULT,
	/** Last in, first out: the newest request (the view now on screen) goes first. */
	LIFO;

	public static final CacheSettings3 defaultPolicy = DEFAULT;
}
