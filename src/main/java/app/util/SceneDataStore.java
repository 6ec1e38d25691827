package app.util;

import android.text.TextUtils;

import com.king.launcher.internal_push.entity.InternalDataBean;

/**
 * What a scene-A push item asks of the theme store: the page action in its extend values waits until the theme
 * icon opens the store ({@link #getPendingAction}); a theme opened from the store list waits until it is applied
 * ({@link #deliver}).
 */
public class SceneDataStore {
    private static final SceneDataStore instance = new SceneDataStore();

    private static final String KEY_ACTION = StringDecoder.decode("");

    private String pendingAction = "";

    private TaskRecord waitingTheme;

    public static SceneDataStore getInstance() {
        return instance;
    }

    /** Whether the push item carries a page action. */
    public boolean matchesAction(InternalDataBean.DatasBean item) {
        return !TextUtils.isEmpty(item.getExtendStringValue(KEY_ACTION, ""));
    }

    /** Keeps the push item's page action for the theme icon. */
    public void handleExtendValue(InternalDataBean.DatasBean item) {
        setPendingAction(item.getExtendStringValue(KEY_ACTION, ""));
    }

    public boolean hasPendingData() {
        return !TextUtils.isEmpty(pendingAction);
    }

    public boolean isPendingActionEmpty() {
        return !hasPendingData();
    }

    public String getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(String action) {
        pendingAction = action == null ? "" : action;
    }

    public void add(TaskRecord theme) {
        waitingTheme = theme;
    }

    /** Whether a theme opened from the list still waits to be applied. */
    public boolean isWaiting() {
        return waitingTheme != null;
    }

    /** The theme came to be applied: it waits no more. */
    public void deliver(TaskRecord theme) {
        if (theme != null && theme.equals(waitingTheme)) {
            waitingTheme = null;
        }
    }
}
