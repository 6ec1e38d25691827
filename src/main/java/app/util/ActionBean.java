package app.util;

/** An ad or promotion entry: what it shows, where it leads, and the payload it carries. */
public class ActionBean {
    protected String title;
    protected String url;
    protected String buttonText;
    protected Object extra;
    protected int position;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonText() {
        return buttonText;
    }

    /** The payload, e.g. a ProductInfo for a product offer. */
    public Object getExtra() {
        return extra;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
