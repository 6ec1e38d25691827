/*
 * Adds the value that was being emitted when a failure happened to a throwable's cause chain, so
 * that the error carries a readable description of that value. wrapValue asks ExceptionUtils for
 * the final cause. It adds a new ValueEmitException only when that cause is not already one
 * holding the very same value. The nested exception builds its message through describe and keeps
 * the value itself only when it is Serializable.
 */
package app.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public final class Exceptions extends RuntimeException {
    private static final long serialVersionUID = -569558213262703934L;

    public static Throwable wrapValue(Throwable e, Object value) {
        // A null throwable is replaced by a fresh NullPointerException, so the method always has
        // something to attach to and return.
        if (e == null) {
            e = new NullPointerException();
        }

        Throwable cause = ExceptionUtils.getFinalCause(e);
        // The check uses reference identity (==), so an equal but distinct value still gets a
        // second wrapper attached.
        boolean isUpstream = cause instanceof ValueEmitException &&
                ((ValueEmitException) cause).getValue() == value;

        if (isUpstream) {
            return e;
        }
        ExceptionUtils.attachCause(e, new ValueEmitException(value));
        return e;
    }

    public static class ValueEmitException extends RuntimeException {
        private static final long serialVersionUID = -3454462756050397899L;

        // stored as its string form when not serializable
        private final Object value;

        public ValueEmitException(Object value) {
            super("OnError while emitting onNext value: " + describe(value));
            // A value that is not Serializable becomes its String.valueOf text. If toString
            // throws, the thrown exception's message is kept instead, and that message may be
            // null.
            if (value instanceof Serializable) {
                this.value = value;
            } else {
                String strValue;
                try {
                    strValue = String.valueOf(value);
                } catch (Throwable e) {
                    strValue = e.getMessage();
                }
                this.value = strValue;
            }
        }

        public Object getValue() {
            return value;
        }

        /**
         * The checks run in a fixed order: null, the eight boxed primitive types, String, enum
         * name, then the ClassNames resolver. When the resolver returns null, the fallback is the
         * class name followed by ".class".
         */
        static String describe(Object value) {
            if (value == null) {
                return "null";
            }

            if (SupportedTypes.TYPES.contains(value.getClass())) {
                return value.toString();
            }
            if (value instanceof String) {
                return (String) value;
            }
            if (value instanceof Enum) {
                return ((Enum<?>) value).name();
            }
            String temp = ClassNames.getInstance().getResolver().getName(value);
            if (temp != null) {
                return temp;
            }
            return value.getClass().getName() + ".class";
        }

        static final class SupportedTypes {

            /**
             * Built once when the class is initialised. String and enums are not in this set
             * because describe handles them separately.
             */
            static final Set<Class<?>> TYPES = buildTypes();

            private static Set<Class<?>> buildTypes() {
                Set<Class<?>> set = new HashSet<Class<?>>();
                set.add(Boolean.class);
                set.add(Character.class);
                set.add(Byte.class);
                set.add(Short.class);
                set.add(Integer.class);
                set.add(Long.class);
                set.add(Float.class);
                set.add(Double.class);
                return set;
            }
        }
    }

}
