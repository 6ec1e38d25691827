package app.util;

/** The key of a field that a ValueWriter writes a value under. */
public final class FieldKey {
}
