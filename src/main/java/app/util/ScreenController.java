package app.util;

/** Shows, hides and removes the floating screens (BaseScreen) it is set on; FloatWindowManager is the one. */
public interface ScreenController {
    void removeView(BaseScreen view);

    void displayView(BaseScreen view);

    void hideView(BaseScreen view);
}
