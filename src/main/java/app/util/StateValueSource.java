/*
 * Supplies integer settings by reading them through ConfigReader, choosing one key group when the
 * ServiceLocator3 state is PRODUCTION and another otherwise. Every ValueSource method ignores its
 * argument and differs only in the setting key and the trailing number passed for each state. The
 * state is read again on each call, so a state change takes effect without rebuilding this object.
 */
package app.util;

public final class StateValueSource implements ValueSource {
    private final ServiceLocator3 stateHolder;

    /**
     * Decoded once at class load and shared by every instance; activeDurationKey and
     * inactiveDurationKey fill the group position by state, and the other keys name the setting.
     */
    private static final String activeDurationKey = StringDecoder.decode("");
    private static final String inactiveDurationKey = StringDecoder.decode("");
    private static final String spacingKey = StringDecoder.decode("");
    private static final String paddingKey = StringDecoder.decode("");
    private static final String offsetKey = StringDecoder.decode("");
    private static final String insetKey = StringDecoder.decode("");
    private static final String spacingSecondaryKey = StringDecoder.decode("");
    private static final String paddingSecondaryKey = StringDecoder.decode("");
    private static final String offsetSecondaryKey = StringDecoder.decode("");
    private static final String insetSecondaryKey = StringDecoder.decode("");

    /**
     * The private constructor makes sentinel the only instance that can exist.
     */
    public static final class Sentinel {
        private Sentinel() {
        }
    }

    public static final Sentinel sentinel = new Sentinel();

    public StateValueSource(ServiceLocator3 locator) {
        // The locator is checked before it is stored, since every method dereferences stateHolder.
        Preconditions3.checkNotNull(locator, StringDecoder.decode(""));
        this.stateHolder = locator;
    }

    @Override
    public int mapSlotToRow(int slot) {
        // Any state other than PRODUCTION passes 0 instead of 1 as the trailing number.
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, spacingKey, 1) : ConfigReader.read(0, inactiveDurationKey, spacingKey, 0);
    }

    @Override
    public int mapPageToSlot(int slot) {
        // The trailing number differs most here: 24 in PRODUCTION, 7 otherwise.
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, paddingKey, 24) : ConfigReader.read(0, inactiveDurationKey, paddingKey, 7);
    }

    @Override
    public int mapIndexToOffset(int index) {
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, offsetKey, 30) : ConfigReader.read(0, inactiveDurationKey, offsetKey, 30);
    }

    @Override
    public int getTimeout(int index) {
        // PRODUCTION passes 30 and every other state 60.
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, insetKey, 30) : ConfigReader.read(0, inactiveDurationKey, insetKey, 60);
    }

    @Override
    public int mapSlotToColumn(int slot) {
        // Both branches pass 20, so only the group key changes with state.
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, spacingSecondaryKey, 20) : ConfigReader.read(0, inactiveDurationKey, spacingSecondaryKey, 20);
    }

    @Override
    public int mapRowToSlot(int row) {
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, paddingSecondaryKey, 30) : ConfigReader.read(0, inactiveDurationKey, paddingSecondaryKey, 30);
    }

    @Override
    public int mapOffsetToIndex(int offset) {
        // Both branches pass 0, as they also do for the secondary inset key below.
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, offsetSecondaryKey, 0) : ConfigReader.read(0, inactiveDurationKey, offsetSecondaryKey, 0);
    }

    @Override
    public int mapColumnToSlot(int column) {
        return stateHolder.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.read(0, activeDurationKey, insetSecondaryKey, 0) : ConfigReader.read(0, inactiveDurationKey, insetSecondaryKey, 0);
    }
}
