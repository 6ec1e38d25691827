/*
 * Supplies four integer settings through the Converter2 methods, each read with
 * ConfigReader.getInt under one of two group names chosen by whether stateSource reports
 * PRODUCTION. Every method ignores its argument. The methods differ only in the key name and in
 * the last argument passed for each state. The state is checked on every call, so a change in
 * stateSource affects the next read without rebuilding the object.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CloudScanConfig implements Converter2 {
    /**
     * Holder has no members of its own; INSTANCE is built through the marker constructor, which
     * only delegates to the private one.
     */
    public static final Holder INSTANCE = new Holder((DefaultConstructorMarker) null);
    private static final String prefNameFirst = StringDecoder.decode("");
    private static final String prefNameSecond = StringDecoder.decode("");
    private static final String prefNameThird = StringDecoder.decode("");
    private static final String prefNameFourth = StringDecoder.decode("");
    private static final String prefNameFifth = StringDecoder.decode("");
    private static final String prefNameSixth = StringDecoder.decode("");
    private final ServiceLocator3 stateSource;

    @Override
    public int toPixels(int value) {
        return this.stateSource.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(0, prefNameFirst, prefNameThird, 0) : ConfigReader.getInt(0, prefNameSecond, prefNameThird, 0);
    }

    @Override
    public int toDp(int value) {
        // The last argument is 99 in PRODUCTION and 24 in any other state.
        return this.stateSource.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(0, prefNameFirst, prefNameFourth, 99) : ConfigReader.getInt(0, prefNameSecond, prefNameFourth, 24);
    }

    @Override
    public int adjustOffset(int value) {
        // Both states pass 30 * 60, which is 1800.
        return this.stateSource.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(0, prefNameFirst, prefNameFifth, 30 * 60) : ConfigReader.getInt(0, prefNameSecond, prefNameFifth, 30 * 60);
    }

    @Override
    public int adjustSize(int value) {
        // PRODUCTION passes 0, and other states pass 1 * 60, which is 60.
        return this.stateSource.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(0, prefNameFirst, prefNameSixth, 0) : ConfigReader.getInt(0, prefNameSecond, prefNameSixth, 1 * 60);
    }

    public CloudScanConfig(ServiceLocator3 stateSource) {
        super();
        // stateSource goes through Preconditions3.checkNotNull before it is stored, since every
        // getter dereferences it.
        Preconditions3.checkNotNull(stateSource, StringDecoder.decode(""));
        this.stateSource = stateSource;
    }

    public static final class Holder {
        private Holder() {
        }

        public Holder(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
