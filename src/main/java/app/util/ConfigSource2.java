/*
 * Contract for a config source: an active flag, five untyped value getters, two entry membership
 * checks, an entry count and three decoded key constants.
 */
package app.util;

public interface ConfigSource2 extends BaseConfigSource {
    String keyOne = StringDecoder.decode("");
    String keyTwo = StringDecoder.decode("");
    String keyThree = StringDecoder.decode("");

    boolean isActive();
    Object getPrimaryValue() ;

    boolean hasEntry(String entry);

    Object getSecondaryValue() ;

    Object getTertiaryValue() ;

    boolean containsEntry(String entry);

    Object getQuaternaryValue() ;

    Object getQuinaryValue();

    int getEntryCount();
}
