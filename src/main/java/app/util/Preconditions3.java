package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that compiled Kotlin code calls (kotlin.jvm.internal.Intrinsics), under
 * the names the callers use: each check throws NullPointerException naming the value when it is null.
 */
public final class Preconditions3 {

    private Preconditions3() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParamNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void requireNonNullParameter(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotEmpty(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkArgument(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void writeHeader(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void verifyAccess(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkResultNotNull(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkValid(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkValidValue(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void checkUriValid(Object value, String expression) {
        checkNotNull(value, expression);
    }

    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNonNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void requireNotNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean isInstance(Object first, Object second) {
        return areEqual(first, second);
    }

    /** String concatenation of a compiled string template. */
    public static String format(String text, Object value) {
        return text + value;
    }
}
