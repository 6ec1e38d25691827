package app.util;

public final class FallbackValues implements
        FallbackReader {

    private static final String section =
            StringLookup.decode("");
    private static final String firstKey =
            StringLookup.decode("");
    private static final String secondKey =
            StringLookup.decode("");
    private static final String thirdKey =
            StringLookup.decode("");
    private static final String fourthKey =
            StringLookup.decode("");

    public static final Sentinel absent = new Sentinel(null);

    private final ServiceLocator3 source;

    public FallbackValues(final ServiceLocator3 source) {
        Preconditions3.checkNotNull(source,
                StringLookup.decode(""));
        this.source = source;
    }

    @Override
    public int getFirst(final int silence) {
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, firstKey, 1) :
                silence;
    }

    @Override
    public int getSecond(final int silence) {
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, secondKey, 24) :
                silence;
    }

    @Override
    public int getThird(final int silence) {
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, thirdKey,
                        1800) :
                silence;
    }


    @Override
    public int getFourth(int defaultValue) {
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, fourthKey, 30) :
                defaultValue;
    }

    public static final class Sentinel {

        private Sentinel() {
        }

        public Sentinel(SentinelMarker marker) {
            this();
        }
    }
}
