/*
 * Parses recognised text into a lookup prefix and suffix and, on a match, resolves a display name
 * and photo through ContactAvatarLoader. On API levels below 18 or from 21 up, the text is split
 * at a marker, and the name comes from the contact lookup or else from the source text when it
 * fits a pattern. On levels 18 to 20 it either takes the raw text before the first blank line as
 * the suffix, or marks the item matched with no prefix or suffix.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.List;

public final class PermissionTextParser extends BaseTask {
    public static final String firstLookupKey = StringDecoder.decode("");
    public static final String secondLookupKey = StringDecoder.decode("");
    public static final String thirdLookupKey = StringDecoder.decode("");
    /**
     * Written only on a match; it stays null when neither the contact name nor the pattern check
     * yields text.
     */
    private String recognizedText = null;

    public PermissionTextParser() {
        super(4);
    }

    @Override // app.util.BaseTask
    protected final void parseItems(List<Task2> list) {
        boolean matched = false;
        if (Build.VERSION.SDK_INT < 18 || Build.VERSION.SDK_INT >= 21) {
            String readRecognizedText = readRecognizedText();
            if (!StringUtils4.isEmpty(readRecognizedText)) {
                int indexOf = readRecognizedText.indexOf(StringDecoder.decode(""));
                // A marker that is missing (-1) or at index 0 would leave no prefix, so the
                // lookups are reset and the result stays unmatched.
                if (indexOf == -1 || indexOf == 0) {
                    resetLookups();
                } else {
                    String substring = readRecognizedText.substring(0, indexOf);
                    setLookupPrefix(substring);
                    // The suffix starts two characters after the match; for example, a match at
                    // index 4 in a 10-character text gives a prefix of characters 0 to 3 and a
                    // suffix of characters 6 to 9.
                    int length = indexOf + 2;
                    String substring2 = readRecognizedText.substring(length);
                    setLookupSuffix(substring2);
                    matched = true;
                }
            } else {
                setLookupPrefix(null);
                setLookupSuffix(null);
            }
            setMatched(matched);
            if (matched) {
                StringBuilder name = new StringBuilder();
                // The loader fills name; an empty builder afterwards means no name was found.
                Bitmap contactPhoto = ContactAvatarLoader.loadContactPhoto(getSourceText(), name);
                String recognizedText2 = name.toString();
                if (!StringUtils4.isEmpty(recognizedText2)) {
                    this.recognizedText = recognizedText2;
                } else {
                    String sourceText = getSourceText();
                    // At most one leading character is removed before the pattern is applied, but
                    // on success the unmodified source text is stored.
                    if (sourceText.startsWith(StringDecoder.decode(""))) {
                        sourceText = sourceText.substring(1);
                    }

                    String processedText = sourceText.replaceAll(StringDecoder.decode(""), "");
                    if (processedText.matches(StringDecoder.decode(""))) {
                        this.recognizedText = getSourceText();
                    }
                }
                if (contactPhoto != null) {
                    handlePhoto(contactPhoto);
                }
            }
            return;
        }
        // This branch returns without calling setMatched, so the matched state is left unchanged.
        if (getConfig().isEnabled() && getErrorCode() == 124) {
            // split yields the text before the first blank line, or the whole text when there is
            // none.
            String sourceText2 = getRawText().split("\n\n")[0];
            setLookupSuffix(sourceText2);
            return;
        }

        setMatched(true);
        setLookupPrefix(null);
        setLookupSuffix(null);
    }
}
