package app.util;

/**
 * The front face of the 3D clock: a background the size of the clock (bgView, which takes the taps that turn the
 * clock) and the menu's buttons over it, for the menu data the widget was given. The buttons hide while the
 * clock turns to its back and come back when it turns to the front.
 */
public class LauncherMenuView extends BaseView {
    public final GridMesh bgView;
    private LaunchConfig menuData;

    public LauncherMenuView(ClockWidget2 owner) {
        bgView = new GridMesh(Dimens.dpOffset(704f), Dimens.dpOffset(704f));
        bgView.texture(owner.canvasView.getTexture());
        UvUtils.setUvs(bgView, UvUtils.computeUvs(owner.canvasView.normalQuad.left, owner.canvasView.normalQuad.top,
                owner.canvasView.normalQuad.width, owner.canvasView.normalQuad.height,
                owner.canvasView.getTexture().getWidth(), owner.canvasView.getTexture().getHeight()));
        addChild(bgView);
    }

    public void setMenuData(LaunchConfig menuData) {
        this.menuData = menuData;
        invalidate();
    }

    public void hideButtons() {
        for (BaseView button : children()) {
            if (button != bgView) {
                button.visible(false);
            }
        }
    }

    /** Ends the buttons' running animations. */
    public void stopButtons() {
        for (BaseView button : children()) {
            if (button != bgView) {
                TweenManager.cancel(button);
            }
        }
    }

    /** Shows the buttons again once the clock turns to its front. */
    public void release() {
        for (BaseView button : children()) {
            button.visible(true);
        }
        invalidate();
    }
}
