package app.util;

public abstract class BaseComponent extends ComponentBase implements OpaqueMarker {
    private BaseComponent() {
    }

    public BaseComponent(ConstructorMarker constructorMarker2) {
        this();
    }
}
