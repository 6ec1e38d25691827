package app.util;

/** Transition effect 9 of PageFactory; the first commit gives it no transform of its own. */
public class PageType9 extends SortableLayer {
    public PageType9(RenderContext context) {
        super(context);
    }
}
