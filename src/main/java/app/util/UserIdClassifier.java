package app.util;

import kotlin.text.StringsKt;

/**
 * Splits users into two groups by the last character of their user_pseudo_id.
 */
public final class UserIdClassifier {

    public static final UserIdClassifier INSTANCE = new UserIdClassifier();

    private UserIdClassifier() {}

    /**
     * Classifies the current user by the stored user_pseudo_id.
     *
     * @return 1 if user_pseudo_id is empty or its last character is in {@code "01234567"},
     * otherwise 2
     */
    public final int classify() {
        String userPseudoId = PreferenceStore.factory.getStore().getString("user_pseudo_id", "");
        if (userPseudoId.length() == 0) {
            return 1;
        }
        int lastIndex = userPseudoId.length() - 1;
        if (StringsKt.contains("01234567", String.valueOf(userPseudoId.charAt(lastIndex)), false)) {
            return 1;
        }
        return 2;
    }
}
