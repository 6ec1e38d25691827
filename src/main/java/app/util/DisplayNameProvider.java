/*
 * Reads a display name from ConfigReader, choosing the key and setting pair with the help of a
 * ServiceLocator3 given at construction. With resolveByState set, the PRODUCTION state selects the
 * main key and setting and any other state selects the test pair. Without it, the main key is read
 * with the test setting. Each result goes through Preconditions3.checkNotEmpty before it is
 * returned. Builder holds only constructors.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DisplayNameProvider implements NameProvider {
    public static final Builder Builder = new Builder((DefaultConstructorMarker) null);
    private static final String DISPLAY_NAME_KEY = StringLookup.decode("");
    private static final String DISPLAY_NAME_TEST_KEY = StringLookup.decode("");
    private static final String settings_display_name = StringLookup.decode("");
    private static final String settings_display_name_test = StringLookup.decode("");
    private final ServiceLocator3 locator;

    public DisplayNameProvider(ServiceLocator3 locator) {
        // The locator is checked before it is stored, because getDisplayName calls getState on it
        // on every call.
        Preconditions3.checkNotNull(locator, StringLookup.decode(""));
        this.locator = locator;
    }

    public static final class Builder {
        private Builder() {
        }
        /**
         * 初始化
         */
        public Builder(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public String getDisplayName(boolean resolveByState) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        DebugLogger.verbose(StringLookup.decode(""), StringLookup.decode("") + resolveByState + StringLookup.decode("") + this.locator.getState());
        String str = null;
        if (resolveByState) {
            // getState is called again here, so the state logged above and the state used for this
            // choice come from separate calls.
            if (this.locator.getState() == ServiceLocator3.State2.PRODUCTION) {
                str = ConfigReader.read(DISPLAY_NAME_KEY, settings_display_name);
            } else {
                str = ConfigReader.read(DISPLAY_NAME_TEST_KEY, settings_display_name_test);
            }
            Preconditions3.checkNotEmpty(str, StringLookup.decode(""));
        } else {
            // Unlike the state-based path, this branch always pairs DISPLAY_NAME_KEY with
            // settings_display_name_test, whatever the locator's state.
            String read = ConfigReader.read(DISPLAY_NAME_KEY, settings_display_name_test);
            Preconditions3.checkNotEmpty(read, StringLookup.decode(""));
            str = read;
        }
        int counter = 0;
        for (int step = 0; step <= 7; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return str;
    }
}
