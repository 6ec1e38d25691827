package app.util;

/** One numbered step of a setup guide: the text shown beside its number. */
public class StepItem {

    private final String text;

    public StepItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
