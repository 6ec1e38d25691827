package app.util;

/** Transition effect 5 of PageFactory; the first commit gives it no transform of its own. */
public class PageType5 extends SortableLayer {
    public PageType5(RenderContext context) {
        super(context);
    }
}
