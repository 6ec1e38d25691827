package app.util;

/**
 * Immutable notification of an {@code OnNext}, {@code OnError} or {@code OnCompleted} event, carrying the value
 * of an {@code OnNext} event or the error of an {@code OnError} event.
 */
public final class Notification2<T> {

    /**
     * The kind of a notification.
     */
    public enum Kind {
        OnNext,
        OnError,
        OnCompleted
    }

    /**
     * An empty completed notification.
     */
    private static final Notification2<Void> EMPTY = new Notification2<Void>(Kind.OnCompleted, null, null);

    /**
     * The value that this notification wraps.
     */
    private final T value;
    /**
     * The error encapsulated in the notification if it represents an error; test with hasError.
     */
    private final Throwable error;

    /**
     * The kind of this notification.
     */
    private final Kind kind;

    private Notification2(Kind kind, T value, Throwable error) {
        this.value = value;
        this.error = error;
        this.kind = kind;
    }

    /**
     * Returns the error encapsulated in the notification if it represents an error; test with hasError.
     *
     * @return the error encapsulated in the notification if it represents an error; test with hasError.
     */
    public Throwable getError() {
        return error;
    }

    /**
     * Returns the value that this notification wraps.
     *
     * @return the value that this notification wraps.
     */
    public T getValue() {
        return value;
    }

    /**
     * Indicates whether this {@link Notification2} represents a value.
     *
     * @return {@code  true } if this {@code Notification} represents a value, {@code  false } if it represents an
     * error or a terminating notification.
     */
    public boolean hasValue() {
        return isNext() && value != null;
    }

    /**
     * Indicates whether this {@link Notification2} represents an error.
     *
     * @return {@code  true } if this {@link Notification2} represents an error, {@code  false } if it
     * represents a normal value or a terminating notification.
     */
    public boolean hasError() {
        return isError() && error != null;
    }

    /**
     * Returns the kind of this notification.
     *
     * @return the kind of notification this represents.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * Indicates whether this {@link Notification2} is of the error kind.
     *
     * @return {@code  true } if this {@link Notification2} is of the error kind, {@code  false } otherwise.
     */
    public boolean isError() {
        return getKind() == Kind.OnError;
    }

    /**
     * Indicates whether this {@link Notification2} represents a value notification.
     *
     * @return {@code  true } if this {@link Notification2} represents a value notification, {@code  false }
     * if it represents an error or a terminating notification.
     */
    public boolean isNext() {
        return getKind() == Kind.OnNext;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder(64);
        str.append('[');
        str.append(super.toString());
        str.append(' ');
        str.append(getKind());
        if (hasValue()) {
            str.append(' ');
            str.append(getValue());
        }
        if (hasError()) {
            str.append(' ');
            str.append(getError().getMessage());
        }
        str.append(']');
        return str.toString();
    }

    /**
     * Returns a hashcode based on the value, kind and error.
     */
    @Override
    public int hashCode() {
        int hash = getKind().hashCode();
        if (hasValue()) {
            hash = hash * 31 + getValue().hashCode();
        }
        if (hasError()) {
            hash = hash * 31 + getError().hashCode();
        }
        return hash;
    }

    /**
     * Compares the value, error and kind fields of the notifications.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        Notification2 notification = (Notification2) obj;
        return notification.getKind() == getKind()
                && (value == notification.value || (value != null && value.equals(notification.value)))
                && (error == notification.error || (error != null && error.equals(notification.error)));
    }
}
