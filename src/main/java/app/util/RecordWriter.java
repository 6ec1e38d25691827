package app.util;

/**
 * The log that an ad request's records (kind tag, time, name or text, network, listener) are written to; the
 * writers write each record's time relative to the log's start.
 */
public class RecordWriter {

    /** Where the fields of one record go, in order. */
    public interface RecordSink {
        void writeTag(int tag);

        void writeValue(long value);

        void writeInt(int value);

        void writeName(String name);

        void writeText(String text);

        void writeNetwork(AdNetwork network);

        void writeListener(AdPlatform listener);
    }

    private final long startTime = System.currentTimeMillis();

    /** The time that a record of the kind counts from: the start of the log. */
    public static long computeOffset(RecordWriter log, int kind) {
        return log.startTime;
    }
}
