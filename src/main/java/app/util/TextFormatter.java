package app.util;

import android.text.Html;

/** Text resources that carry HTML markup (bold names, line breaks), turned into styled text. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String html) {
        return html == null ? "" : Html.fromHtml(html);
    }
}
