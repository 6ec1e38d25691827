package app.util;

/** The result page's status texts that a bound feature card supplies. */
public final class ResultInfo {
    private final CharSequence title;
    private final CharSequence description;

    public ResultInfo(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getDescription() {
        return description;
    }
}
