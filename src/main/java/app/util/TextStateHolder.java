package app.util;

import java.util.List;

/**
 * One item of a notification rule (ItemModel): the packages it applies to, the SDK range and the rule-version
 * range it holds for, and an optional expression that must also hold (NotificationRegistry.matchesItem).
 */
public class TextStateHolder {
    List<String> keywords;
    int[] selection;
    int[] composing;
    String suffix;

    public List<String> getKeywords() {
        return keywords;
    }

    public int[] getSelection() {
        return selection;
    }

    public int[] getComposing() {
        return composing;
    }

    public String getSuffix() {
        return suffix;
    }
}
