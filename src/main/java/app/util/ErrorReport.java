package app.util;

/**
 * The theme script's error overlay: the node where the error was found and the error text
 * (DebugTrace.buildReport); scrolling moves the text.
 */
public class ErrorReport extends ThemeNode {
    private ThemeNode node;
    private MultiLineTextNode lastError;

    public ErrorReport(ThemeEngine host) {
        super(host);
    }

    public void setNode(ThemeNode node) {
        this.node = node;
    }

    public void setLastError(MultiLineTextNode lastError) {
        this.lastError = lastError;
        setSprite(lastError.getSprite());
    }

    public void onGestureScroll(int level, int action, float value, float[] values) {
        if (getSprite() != null) {
            getSprite().position().y += value;
        }
    }

    public void onDetach(RenderEvent event) {
        release();
    }

    public void release() {
        node = null;
        lastError = null;
        setSprite(null);
    }
}
