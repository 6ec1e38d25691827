/*
 * Maps an event name to an integer type code from 4 to 12. Any name it does not recognise gives 0.
 * INSTANCE is the only instance and holds no state, so calls do not affect one another.
 */
package app.util;

public final class EventTypeMapper {

    public static final EventTypeMapper INSTANCE = new EventTypeMapper();

    private EventTypeMapper() { }

    public final int mapType(String event) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // A null event is rejected here, before hashCode would be called on it.
        Preconditions3.checkNotNull(event, StringLookup.decode(""));

        int event_type = 0;

        // The hash only picks a candidate branch. Different strings can share a hash, so each case
        // also checks equals, and a string that matches the hash but not the text keeps the
        // initial 0.
        switch (event.hashCode()) {
            case -670464408:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 5;
                }
                break;
            case -669640434:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 4;
                }
                break;
            case -654059378:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 7;
                }
                break;
            case -159827090:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 11;
                }
                break;
            case -159555664:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 9;
                }
                break;
            case 745997214:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 8;
                }
                break;
            case 1034128676:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 10;
                }
                break;
            case 1087307129:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 12;
                }
                break;
            case 1373093242:
                if (event.equals(StringLookup.decode(""))) {
                    event_type = 6;
                }
                break;
            // Unknown hashes end here with 0, the same value the variable already holds.
            default:
                event_type = 0;
                break;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return event_type;
    }

}
