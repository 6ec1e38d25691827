package app.util;

/** Base of the number-parsing helpers (NumberParsingKt). */
class NumberParsingBaseKt {
}
