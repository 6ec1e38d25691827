package app.util;

/** Base of the drawn components (e.g. DescriptionLabel); BaseView is the component's text size in pixels. */
public abstract class ComponentBase {
    protected float BaseView;
}
