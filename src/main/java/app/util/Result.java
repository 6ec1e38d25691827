/*
 * Encodes a result as a plain Object: a success is the value itself, and a failure is that value
 * wrapped in Failure. The static helpers inspect these raw objects, so callers can pass unboxed
 * values around; success(value) returns its argument unchanged. A Result instance wraps one such
 * object and hands toString, equals and hashCode to the static describe, equalsImpl and hashValue.
 */
package app.util;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Result<T> implements Serializable {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final boolean isSuccess(Object obj) {
        // Any object that isn't a Failure counts as a success, null included.
        return !(obj instanceof Failure);
    }

    public static final boolean isFailure(Object obj) {
        return obj instanceof Failure;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        // Gives the wrapped exception for a Failure and null for any success value.
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }

    private Object value;

    public final Object getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return describe(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another Result whose held value matches. Comparing with a bare unwrapped
        // value gives false.
        return equalsImpl(this.value, obj);
    }

    @Override
    public int hashCode() {
        return hashValue(this.value);
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable th) {
            Preconditions3.checkNotNullParameter(th, "exception");
            this.exception = th;
        }

        @Override
        public boolean equals(Object obj) {
            // Throwable does not override equals, so two failures usually match only when they
            // hold the very same exception object.
            return (obj instanceof Failure) && Preconditions3.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    public static <T> Object success(Object value) {
        // No wrapping happens: the value itself is the success encoding, and the type parameter
        // plays no part at runtime.
        return value;
    }

    public static String describe(Object obj) {
        // describe("x") gives "Success(x)", describe(null) gives "Success(null)", and a Failure
        // gives "Failure(" followed by the exception's text and ")".
        return obj instanceof Failure ? ((Failure) obj).toString() : "Success(" + obj + ')';
    }

    public static boolean equalsImpl(Object obj, Object obj2) {
        if (!(obj2 instanceof Result)) {
            return false;
        }
        if (!Preconditions3.areEqual(obj, ((Result) obj2).getValue())) {
            return false;
        }
        return true;
    }

    public static int hashValue(Object obj) {
        // A null value hashes to 0 instead of throwing.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }
}
