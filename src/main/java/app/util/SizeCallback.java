package app.util;

/** Told the size a target wants its image at, once the target knows it. */
public interface SizeCallback {
}
