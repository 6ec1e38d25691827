package app.util;

/** Transition effect 12 of PageFactory; the first commit gives it no transform of its own. */
public class PageType12 extends SortableLayer {
    public PageType12(RenderContext context) {
        super(context);
    }
}
