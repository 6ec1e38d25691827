package app.util;

/** Transition effect 8 of PageFactory; the first commit gives it no transform of its own. */
public class PageType8 extends SortableLayer {
    public PageType8(RenderContext context) {
        super(context);
    }
}
