/*
 * Maps codes and indexes to two integers read from configuration, each defaulting to 10, whatever
 * key is passed in.
 */
package app.util;

public final class IntValueProvider implements CodeMapper {
    private final ServiceLocator3 source;
    private static final String keyName = StringLookup.decode("");
    private static final String widthKey = StringLookup.decode("");
    private static final String heightKey = StringLookup.decode("");
    public static final IntValueProvider.EmptyValue EMPTY = new IntValueProvider.EmptyValue();

    public IntValueProvider(ServiceLocator3 source) {
        // A null source is rejected here, before the field is set.
        Preconditions3.checkNotNull(source, StringLookup.decode(""));
        this.source = source;
    }

    @Override
    public int mapToCode(int key) {
        return ConfigReader.getInt(widthKey, 10);
    }

    @Override
    public int mapToIndex(int key) {
        return ConfigReader.getInt(heightKey, 10);
    }

    /**
     * The private constructor leaves EMPTY as the only instance.
     */
    public static final class EmptyValue {
        private EmptyValue() {

        }

    }
}
