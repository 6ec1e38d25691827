package app.util;

/** Transition effect 13 of PageFactory; the first commit gives it no transform of its own. */
public class RotationEffect extends SortableLayer {
    public RotationEffect(RenderContext context) {
        super(context);
    }
}
