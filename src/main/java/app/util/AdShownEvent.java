package app.util;

/** EventBus event posted when a full-screen ad has been shown (AdHelper, AdGate); result screens listen for it. */
public class AdShownEvent {
}
