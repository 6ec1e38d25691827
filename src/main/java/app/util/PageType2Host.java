package app.util;

/** Transition effect 2 of PageFactory; the first commit gives it no transform of its own. */
public class PageType2Host extends SortableLayer {
    public PageType2Host(RenderContext context) {
        super(context);
    }
}
