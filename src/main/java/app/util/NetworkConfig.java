package app.util;

public final class NetworkConfig implements ConfigSource4 {
	private static final String FLAG_KEY = StringLookup.decode("");
	private static final String FLAG_DEFAULT_KEY = StringLookup.decode("");
	private static final String TIMEOUT_SECONDS_KEY = StringLookup.decode("");
	private static final String SHORT_TIMEOUT_KEY = StringLookup.decode("");
	private static final String LONG_TIMEOUT_KEY = StringLookup.decode("");
	private static final String RETRY_KEY = StringLookup.decode("");
	private static final String RETRY_LONG_KEY = StringLookup.decode("");

	private final ServiceLocator3 networkState;

	public NetworkConfig(ServiceLocator3 networkState) {
		Preconditions3.checkNotNull(networkState, StringLookup.decode(""));
		this.networkState = networkState;
	}

	@Override
	public boolean isEnabled() {
		if (networkState.getState() == ServiceLocator3.State2.PRODUCTION) {
			return ConfigReader.getInt(FLAG_KEY, 1) == 1;
		}
		return ConfigReader.getInt(FLAG_DEFAULT_KEY, 0) == 1;
	}

	@Override
	public int getTimeoutSeconds() {
		return networkState.getState() == ServiceLocator3.State2.PRODUCTION
				? ConfigReader.getInt(SHORT_TIMEOUT_KEY, 10)
				: ConfigReader.getInt(LONG_TIMEOUT_KEY, 30);
	}

	@Override
	public int getRetryCount() {
		return networkState.getState() == ServiceLocator3.State2.PRODUCTION
				? ConfigReader.getInt(RETRY_KEY, 10)
				: ConfigReader.getInt(RETRY_LONG_KEY, 30);
	}

	@Override
	public long getIntervalMillis() {
		return ConfigReader.getInt(TIMEOUT_SECONDS_KEY, 5) * 1000L;
	}

	public static final ConfigToken NULL_TOKEN = new ConfigToken();

	public static final class ConfigToken {
		private ConfigToken() {
		}
	}
}
