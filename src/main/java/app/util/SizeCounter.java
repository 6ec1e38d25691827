package app.util;

/** A running count of bytes (the size of a cache folder), added to and taken from as files come and go. */
public class SizeCounter {
    public long bytes;
}
