/*
 * Holds a value describing styled text: the text, a family, a colour and a NotificationIcons
 * style, each checked non-null, plus a map of extra string pairs. Only the text can be replaced
 * after construction. Equality, hashing and toString use the four main fields and ignore the
 * extras.
 */
package app.util;

import java.util.HashMap;

public final class TextSpec {

    /**
     * Starts empty. getExtras hands out this same map, so callers fill it directly.
     */
    private final HashMap<String, String> extras;
    private NotificationIcons style;
    private String text;
    private String family;
    private String color;

    public TextSpec(String text, String family, String color, NotificationIcons style) {
        Preconditions3.checkNotNull(text, StringLookup.decode(""));
        Preconditions3.checkNotNull(family, StringLookup.decode(""));
        Preconditions3.checkNotNull(color, StringLookup.decode(""));
        Preconditions3.checkNotNull(style, StringLookup.decode(""));
        this.text = text;
        this.family = family;
        this.color = color;
        this.style = style;
        this.extras = new HashMap<>();
    }

    public final String getFamily() {
        return this.family;
    }

    public final String getColor() {
        return this.color;
    }

    public final NotificationIcons getStyle() {
        return this.style;
    }

    public final HashMap<String, String> getExtras() {
        return this.extras;
    }

    /**
     * Returns the same field as getText.
     */
    public final String getDisplayText() {
        return this.text;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Returns the same field as getColor.
     */
    public final String getColorValue() {
        return this.color;
    }

    /**
     * Returns the same field as getStyle.
     */
    public final NotificationIcons getFontStyle() {
        return this.style;
    }

    public final void setText(String text) {
        // Changing the text changes equals and hashCode. Do not change it while the spec is a key
        // in a hash map or set.
        Preconditions3.checkNotNull(text,StringLookup.decode(""));
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance skips every field check and counts as equal.
        if (this != obj) {
            if (!(obj instanceof TextSpec)) {
                return false;
            }
            // Compares the fields in the order text, family, colour, style, and stops at the first
            // that differs.
            if (!Preconditions3.areEqual(this.text, ((TextSpec) obj).text)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.family, ((TextSpec) obj).family)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.color, ((TextSpec) obj).color)) {
                return false;
            }
            if (!Preconditions3.areEqual(this.style, ((TextSpec) obj).style)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal specs hash alike. For
        // example, with hashes a, b, c, d the result is ((a*31+b)*31+c)*31+d, and overflow wraps
        // around.
        return (((((this.text.hashCode() * 31) + this.family.hashCode()) * 31) + this.color.hashCode()) * 31) + this.style.hashCode();
    }

    public final String getFamilyName() {
        return this.family;
    }

    @Override
    public String toString() {
        // Prints the four main fields in constructor order and ends with a closing parenthesis;
        // the extras are not shown.
        return StringLookup.decode("") + this.text + StringLookup.decode("") + this.family + StringLookup.decode("") + this.color + StringLookup.decode("") + this.style + ')';
    }
}
