/*
 * Abstract base joining ComponentBase and OpaqueMarker; the public constructor just calls the
 * private one.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseComponent extends ComponentBase implements OpaqueMarker {
    private BaseComponent() {
    }

    public BaseComponent(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
