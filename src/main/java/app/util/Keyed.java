package app.util;

/**
 * A thing known by a key (NamedKey).
 */
public interface Keyed {
}
