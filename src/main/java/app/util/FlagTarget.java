package app.util;

/** What a FlagHolder's flag applies to. */
public interface FlagTarget {
}
