package app.util;

final class SettingsStoreFactory extends LambdaBase implements Producer {

	public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

	@Override
	public Object invoke() {
		return create();
	}

	public final SettingsStore6 create() {
		return new SettingsStore6(null);
	}

	SettingsStoreFactory() {
		super(0);
	}
}
