package app.util;

/** The boost notification's message request: the provider answers with the item to show. */
public final class NotificationBoost {
    private NotificationBoost() {
    }

    public interface Callback {
        void onResult(BoostItem item);
    }
}
