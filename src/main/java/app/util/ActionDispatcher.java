package app.util;

public interface ActionDispatcher {
    void dispatch(String action, ConfigLoadCallback callback);
}
