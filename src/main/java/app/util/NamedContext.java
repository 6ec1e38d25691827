/*
 * Coroutine context element that carries a name and is found in a context through the single
 * static KEY. Equality and hashing depend only on the name, so two elements with equal names
 * compare equal.
 */
package app.util;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NamedContext extends AbstractCoroutineContextElement {
    public static final class Key2 implements CoroutineContext.Key<NamedContext> {
        private Key2() {
        }

        public Key2(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final Key2 KEY = new Key2(null);
    private String name;

    protected NamedContext() { super(null); }

    public final String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CoroutineName(" + name + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NamedContext)) {
            return false;
        }
        NamedContext that = (NamedContext) other;
        // Two elements with null names compare equal here only if Preconditions3.areEqual treats
        // two nulls as equal.
        if (!Preconditions3.areEqual(name, that.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Needs a non-null name; with a null name this throws NullPointerException.
        return name.hashCode();
    }
}
