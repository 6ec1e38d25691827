package app.util;

/** A flag with its default value (BooleanPreference). */
public abstract class FlagHolder<T> {
    protected final boolean defaultValue;

    protected FlagHolder(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
