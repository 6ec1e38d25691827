package app.util;

/** Base of the set helpers (SetsKt). */
public class SetsKt2 {
}
