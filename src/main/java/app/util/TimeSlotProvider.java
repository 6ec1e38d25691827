/*
 * Supplies fixed time-slot tables as JSON text, chosen by a ConfigSource3.ConfigKey. getTimeSlots
 * returns one of two hard-coded JSON arrays, and getSlotDuration returns a number for the same
 * keys. Both accept only DAY_PERIODS and HOURLY and throw LoadException2 for any other key.
 * Callers reach both through the single INSTANCE, and the class keeps no fields besides it, so
 * calls can come in any order.
 */
package app.util;

import android.text.TextUtils;

import java.util.HashSet;

public final class TimeSlotProvider {
    /**
     * The only instance, since the private constructor below blocks any other, so every caller
     * shares this object.
     */
    public static final TimeSlotProvider INSTANCE = new TimeSlotProvider();

    private TimeSlotProvider() {
    }

    /**
     * Returns the raw JSON array for type rather than parsed objects, so callers must parse it
     * themselves. Each element carries id, type_id, st_time and end_time. st_time is an hour such
     * as "5" or an hour and minute such as "17:30", and end_time is normally an hour and minute
     * such as "11:59", so adjacent slots meet without overlapping, e.g. 17 to 17:29, then 17:30 to
     * 17:59.
     */
    public final String getTimeSlots(ConfigSource3.ConfigKey type) {
        String slots;
        if (!TextUtils.isEmpty("cw_SyGuWhoi") || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Checked before the switch, because switching on a null enum would throw a
            // NullPointerException with no name attached, whereas this check is given the argument
            // name type.
            Preconditions3.checkNotNull(type, "type");
            switch (type) {
                case DAY_PERIODS:
                    // Nine entries, listed by descending id. type_id groups them: 3001 to 3003
                    // each span 5 to 23:59, 2001 to 2004 cover 5 to 11:59, 12 to 17:59, 18 to
                    // 21:59 and 22 to 23:59, and 1001 and 1002 cover 5 to 12 and 16 to 23:59. A
                    // time such as 3:00 falls in none of them. The 1001 entry ends on a bare hour,
                    // "12", so a parser must accept end_time without minutes.
                    slots = "[{\"id\":14,\"type_id\":3003,\"st_time\":\"5\",\"end_time\":\"23:59\"},{\"id\":13,\"type_id\":3002,\"st_time\":\"5\",\"end_time\":\"23:59\"},{\"id\":12,\"type_id\":3001,\"st_time\":\"5\",\"end_time\":\"23:59\"},{\"id\":11,\"type_id\":2004,\"st_time\":\"22\",\"end_time\":\"23:59\"},{\"id\":10,\"type_id\":2003,\"st_time\":\"18\",\"end_time\":\"21:59\"},{\"id\":9,\"type_id\":2002,\"st_time\":\"12\",\"end_time\":\"17:59\"},{\"id\":8,\"type_id\":2001,\"st_time\":\"5\",\"end_time\":\"11:59\"},{\"id\":7,\"type_id\":1002,\"st_time\":\"16\",\"end_time\":\"23:59\"},{\"id\":6,\"type_id\":1001,\"st_time\":\"5\",\"end_time\":\"12\"}]";
                    break;
                case HOURLY:
                    // Grouped by type_id from 4001 to 4005. 4001 and 4002 each give one slot per
                    // hour from 0 to 23, e.g. st_time "9" with end_time "9:59". 4003 lists only
                    // hours 0 to 4 and 23. 4004 and 4005 use whole hours up to 16 and for 23, but
                    // split each hour from 17 to 22 into halves, such as 18 to 18:29 and 18:30 to
                    // 18:59.
                    slots = "[{\"id\":16,\"type_id\":4001,\"st_time\":\"0\",\"end_time\":\"0:59\"},{\"id\":17,\"type_id\":4001,\"st_time\":\"1\",\"end_time\":\"1:59\"},{\"id\":18,\"type_id\":4001,\"st_time\":\"2\",\"end_time\":\"2:59\"},{\"id\":19,\"type_id\":4001,\"st_time\":\"3\",\"end_time\":\"3:59\"},{\"id\":20,\"type_id\":4001,\"st_time\":\"4\",\"end_time\":\"4:59\"},{\"id\":21,\"type_id\":4001,\"st_time\":\"5\",\"end_time\":\"5:59\"},{\"id\":22,\"type_id\":4001,\"st_time\":\"6\",\"end_time\":\"6:59\"},{\"id\":23,\"type_id\":4001,\"st_time\":\"7\",\"end_time\":\"7:59\"},{\"id\":24,\"type_id\":4001,\"st_time\":\"8\",\"end_time\":\"8:59\"},{\"id\":25,\"type_id\":4001,\"st_time\":\"9\",\"end_time\":\"9:59\"},{\"id\":26,\"type_id\":4001,\"st_time\":\"10\",\"end_time\":\"10:59\"},{\"id\":27,\"type_id\":4001,\"st_time\":\"11\",\"end_time\":\"11:59\"},{\"id\":28,\"type_id\":4001,\"st_time\":\"12\",\"end_time\":\"12:59\"},{\"id\":29,\"type_id\":4001,\"st_time\":\"13\",\"end_time\":\"13:59\"},{\"id\":30,\"type_id\":4001,\"st_time\":\"14\",\"end_time\":\"14:59\"},{\"id\":31,\"type_id\":4001,\"st_time\":\"15\",\"end_time\":\"15:59\"},{\"id\":32,\"type_id\":4001,\"st_time\":\"16\",\"end_time\":\"16:59\"},{\"id\":33,\"type_id\":4001,\"st_time\":\"17\",\"end_time\":\"17:59\"},{\"id\":34,\"type_id\":4001,\"st_time\":\"18\",\"end_time\":\"18:59\"},{\"id\":35,\"type_id\":4001,\"st_time\":\"19\",\"end_time\":\"19:59\"},{\"id\":36,\"type_id\":4001,\"st_time\":\"20\",\"end_time\":\"20:59\"},{\"id\":37,\"type_id\":4001,\"st_time\":\"21\",\"end_time\":\"21:59\"},{\"id\":38,\"type_id\":4001,\"st_time\":\"22\",\"end_time\":\"22:59\"},{\"id\":39,\"type_id\":4001,\"st_time\":\"23\",\"end_time\":\"23:59\"},{\"id\":1,\"type_id\":4002,\"st_time\":\"0\",\"end_time\":\"0:59\"},{\"id\":2,\"type_id\":4002,\"st_time\":\"1\",\"end_time\":\"1:59\"},{\"id\":3,\"type_id\":4002,\"st_time\":\"2\",\"end_time\":\"2:59\"},{\"id\":4,\"type_id\":4002,\"st_time\":\"3\",\"end_time\":\"3:59\"},{\"id\":5,\"type_id\":4002,\"st_time\":\"4\",\"end_time\":\"4:59\"},{\"id\":41,\"type_id\":4002,\"st_time\":\"5\",\"end_time\":\"5:59\"},{\"id\":42,\"type_id\":4002,\"st_time\":\"6\",\"end_time\":\"6:59\"},{\"id\":43,\"type_id\":4002,\"st_time\":\"7\",\"end_time\":\"7:59\"},{\"id\":44,\"type_id\":4002,\"st_time\":\"8\",\"end_time\":\"8:59\"},{\"id\":45,\"type_id\":4002,\"st_time\":\"9\",\"end_time\":\"9:59\"},{\"id\":46,\"type_id\":4002,\"st_time\":\"10\",\"end_time\":\"10:59\"},{\"id\":47,\"type_id\":4002,\"st_time\":\"11\",\"end_time\":\"11:59\"},{\"id\":48,\"type_id\":4002,\"st_time\":\"12\",\"end_time\":\"12:59\"},{\"id\":49,\"type_id\":4002,\"st_time\":\"13\",\"end_time\":\"13:59\"},{\"id\":50,\"type_id\":4002,\"st_time\":\"14\",\"end_time\":\"14:59\"},{\"id\":51,\"type_id\":4002,\"st_time\":\"15\",\"end_time\":\"15:59\"},{\"id\":52,\"type_id\":4002,\"st_time\":\"16\",\"end_time\":\"16:59\"},{\"id\":53,\"type_id\":4002,\"st_time\":\"17\",\"end_time\":\"17:59\"},{\"id\":54,\"type_id\":4002,\"st_time\":\"18\",\"end_time\":\"18:59\"},{\"id\":55,\"type_id\":4002,\"st_time\":\"19\",\"end_time\":\"19:59\"},{\"id\":54,\"type_id\":4002,\"st_time\":\"20\",\"end_time\":\"20:59\"},{\"id\":55,\"type_id\":4002,\"st_time\":\"21\",\"end_time\":\"21:59\"},{\"id\":56,\"type_id\":4002,\"st_time\":\"22\",\"end_time\":\"22:59\"},{\"id\":57,\"type_id\":4002,\"st_time\":\"23\",\"end_time\":\"23:59\"},{\"id\":61,\"type_id\":4003,\"st_time\":\"0\",\"end_time\":\"0:59\"},{\"id\":62,\"type_id\":4003,\"st_time\":\"1\",\"end_time\":\"1:59\"},{\"id\":63,\"type_id\":4003,\"st_time\":\"2\",\"end_time\":\"2:59\"},{\"id\":64,\"type_id\":4003,\"st_time\":\"3\",\"end_time\":\"3:59\"},{\"id\":65,\"type_id\":4003,\"st_time\":\"4\",\"end_time\":\"4:59\"},{\"id\":66,\"type_id\":4003,\"st_time\":\"23\",\"end_time\":\"23:59\"},{\"id\":10,\"type_id\":4004,\"st_time\":\"0\",\"end_time\":\"0:59\"},{\"id\":11,\"type_id\":4004,\"st_time\":\"1\",\"end_time\":\"1:59\"},{\"id\":12,\"type_id\":4004,\"st_time\":\"2\",\"end_time\":\"2:59\"},{\"id\":13,\"type_id\":4004,\"st_time\":\"3\",\"end_time\":\"3:59\"},{\"id\":14,\"type_id\":4004,\"st_time\":\"4\",\"end_time\":\"4:59\"},{\"id\":71,\"type_id\":4004,\"st_time\":\"5\",\"end_time\":\"5:59\"},{\"id\":72,\"type_id\":4004,\"st_time\":\"6\",\"end_time\":\"6:59\"},{\"id\":73,\"type_id\":4004,\"st_time\":\"7\",\"end_time\":\"7:59\"},{\"id\":74,\"type_id\":4004,\"st_time\":\"8\",\"end_time\":\"8:59\"},{\"id\":75,\"type_id\":4004,\"st_time\":\"9\",\"end_time\":\"9:59\"},{\"id\":76,\"type_id\":4004,\"st_time\":\"10\",\"end_time\":\"10:59\"},{\"id\":77,\"type_id\":4004,\"st_time\":\"11\",\"end_time\":\"11:59\"},{\"id\":78,\"type_id\":4004,\"st_time\":\"12\",\"end_time\":\"12:59\"},{\"id\":79,\"type_id\":4004,\"st_time\":\"13\",\"end_time\":\"13:59\"},{\"id\":80,\"type_id\":4004,\"st_time\":\"14\",\"end_time\":\"14:59\"},{\"id\":81,\"type_id\":4004,\"st_time\":\"15\",\"end_time\":\"15:59\"},{\"id\":82,\"type_id\":4004,\"st_time\":\"16\",\"end_time\":\"16:59\"},{\"id\":83,\"type_id\":4004,\"st_time\":\"17\",\"end_time\":\"17:29\"},{\"id\":110,\"type_id\":4004,\"st_time\":\"17:30\",\"end_time\":\"17:59\"},{\"id\":84,\"type_id\":4004,\"st_time\":\"18\",\"end_time\":\"18:29\"},{\"id\":111,\"type_id\":4004,\"st_time\":\"18:30\",\"end_time\":\"18:59\"},{\"id\":85,\"type_id\":4004,\"st_time\":\"19\",\"end_time\":\"19:29\"},{\"id\":112,\"type_id\":4004,\"st_time\":\"19:30\",\"end_time\":\"19:59\"},{\"id\":86,\"type_id\":4004,\"st_time\":\"20\",\"end_time\":\"20:29\"},{\"id\":113,\"type_id\":4004,\"st_time\":\"20:30\",\"end_time\":\"20:59\"},{\"id\":87,\"type_id\":4004,\"st_time\":\"21\",\"end_time\":\"21:29\"},{\"id\":114,\"type_id\":4004,\"st_time\":\"21:30\",\"end_time\":\"21:59\"},{\"id\":88,\"type_id\":4004,\"st_time\":\"22\",\"end_time\":\"22:29\"},{\"id\":115,\"type_id\":4004,\"st_time\":\"22:30\",\"end_time\":\"22:59\"},{\"id\":89,\"type_id\":4004,\"st_time\":\"23\",\"end_time\":\"23:59\"},{\"id\":6,\"type_id\":4005,\"st_time\":\"0\",\"end_time\":\"0:59\"},{\"id\":7,\"type_id\":4005,\"st_time\":\"1\",\"end_time\":\"1:59\"},{\"id\":8,\"type_id\":4005,\"st_time\":\"2\",\"end_time\":\"2:59\"},{\"id\":9,\"type_id\":4005,\"st_time\":\"3\",\"end_time\":\"3:59\"},{\"id\":10,\"type_id\":4005,\"st_time\":\"4\",\"end_time\":\"4:59\"},{\"id\":91,\"type_id\":4005,\"st_time\":\"5\",\"end_time\":\"5:59\"},{\"id\":92,\"type_id\":4005,\"st_time\":\"6\",\"end_time\":\"6:59\"},{\"id\":93,\"type_id\":4005,\"st_time\":\"7\",\"end_time\":\"7:59\"},{\"id\":94,\"type_id\":4005,\"st_time\":\"8\",\"end_time\":\"8:59\"},{\"id\":95,\"type_id\":4005,\"st_time\":\"9\",\"end_time\":\"9:59\"},{\"id\":96,\"type_id\":4005,\"st_time\":\"10\",\"end_time\":\"10:59\"},{\"id\":97,\"type_id\":4005,\"st_time\":\"11\",\"end_time\":\"11:59\"},{\"id\":98,\"type_id\":4005,\"st_time\":\"12\",\"end_time\":\"12:59\"},{\"id\":99,\"type_id\":4005,\"st_time\":\"13\",\"end_time\":\"13:59\"},{\"id\":100,\"type_id\":4005,\"st_time\":\"14\",\"end_time\":\"14:59\"},{\"id\":101,\"type_id\":4005,\"st_time\":\"15\",\"end_time\":\"15:59\"},{\"id\":102,\"type_id\":4005,\"st_time\":\"16\",\"end_time\":\"16:59\"},{\"id\":103,\"type_id\":4005,\"st_time\":\"17\",\"end_time\":\"17:29\"},{\"id\":116,\"type_id\":4005,\"st_time\":\"17:30\",\"end_time\":\"17:59\"},{\"id\":104,\"type_id\":4005,\"st_time\":\"18\",\"end_time\":\"18:29\"},{\"id\":117,\"type_id\":4005,\"st_time\":\"18:30\",\"end_time\":\"18:59\"},{\"id\":105,\"type_id\":4005,\"st_time\":\"19\",\"end_time\":\"19:29\"},{\"id\":118,\"type_id\":4005,\"st_time\":\"19:30\",\"end_time\":\"19:59\"},{\"id\":106,\"type_id\":4005,\"st_time\":\"20\",\"end_time\":\"20:29\"},{\"id\":119,\"type_id\":4005,\"st_time\":\"20:30\",\"end_time\":\"20:59\"},{\"id\":107,\"type_id\":4005,\"st_time\":\"21\",\"end_time\":\"21:29\"},{\"id\":120,\"type_id\":4005,\"st_time\":\"21:30\",\"end_time\":\"21:59\"},{\"id\":108,\"type_id\":4005,\"st_time\":\"22\",\"end_time\":\"22:29\"},{\"id\":121,\"type_id\":4005,\"st_time\":\"22:30\",\"end_time\":\"22:59\"},{\"id\":109,\"type_id\":4005,\"st_time\":\"23\",\"end_time\":\"23:59\"}]";
                    break;
                default:
                    // Any key other than the two above ends here, so a new ConfigKey constant
                    // needs a matching case both here and in getSlotDuration, or calls with it
                    // throw LoadException2.
                    throw new LoadException2();
            }
        } else {
            slots = null;
        }
        HashSet<String> keys = new HashSet<>();
        keys.add("ocSkiBGLgFFwPZt");
        keys.add("csvhLIEWIBiIz");
        keys.add("dqEKSdnxyI");
        if (!keys.isEmpty()) {
            keys.add("kgpiz");
            return slots;
        }
        return null;
    }

    /**
     * Returns 2 for both DAY_PERIODS and HOURLY, with no unit defined in this class, so callers
     * decide how to read it. Other keys throw LoadException2, the same set getTimeSlots rejects.
     */
    public final long getSlotDuration(ConfigSource3.ConfigKey type) {
        // Same check as in getTimeSlots, made before the switch for the same reason.
        Preconditions3.checkNotNull(type, "type");
        long j = 2;
        switch (type) {
            // DAY_PERIODS falls through to HOURLY, so both keys share the single return of j.
            case DAY_PERIODS:
            case HOURLY:
                return j;
            default:
                // Keys without a case stop here with the same exception type as getTimeSlots, so
                // callers can handle an unsupported key in one way for both methods.
                throw new LoadException2();
        }
    }
}
