/*
 * Immutable configuration holding one LongPair, created through the nested Builder.
 */
package app.util;

public final class LoaderConfig2 {
	/**
	 * The builder is built with no setSettings call, so the default configuration holds null
	 * settings.
	 */
	private static final LoaderConfig2 DEFAULT_CONFIG = LoaderConfig2.builder().build();

	private final LongPair settings;

	/* package */ LoaderConfig2(LongPair settings) {
		this.settings = settings;
	}

	public static Builder builder() {
		return new Builder();
	}

	public LongPair getSettings() {
		return this.settings;
	}

	public static final class Builder {
		private LongPair settings = null;

		/* package */ Builder() {
		}

		public Builder setSettings(LongPair settings) {
			this.settings = settings;
			return this;
		}

		/**
		 * Each build call creates a new config from the builder's current settings, so one builder
		 * can produce several configs.
		 */
		public LoaderConfig2 build() {
			return new LoaderConfig2(settings);
		}
	}
}
