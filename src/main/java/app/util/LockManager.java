/*
 * Defines a central component that is set up with a Context and receives its collaborators through
 * overloaded handle methods. It hands those collaborators back through getters and is driven by
 * the activity lifecycle calls onStart, onResume, onPause and onStop. It also covers connection
 * and availability checks, permission requests, token and device-id storage, intent creation and
 * session timing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface LockManager {

    boolean isLocked();

    boolean isLoaded();

    boolean isConnected(Context context);

    boolean isAvailable(Context context);

    void init(Context context);

    /**
     * Java picks among the handle overloads by the argument's static type. A bare null argument
     * matches several overloads, so it needs a cast to compile.
     */
    void handle(Clock3 handler);

    void handle(FingerprintCallback callback);

    void handle(CacheCallback callback);

    void handle(EventLogger4 reporter);

    void handle(EventReporter5 reporter);

    void handle(StateFlags flags);

    void handle(String token);

    void handle(AdConfig5 config);

    void handle(CacheStore cache);

    void handle(AdLoader5 handler);

    void handle(PermissionChecker3 callback);

    FingerprintCallback getProfile();

    CacheCallback getConfig();

    StateFlags getTracker();

    EventReporter5 getReporter();

    AdConfig5 getAdConfig();

    AdLoader5 getBannerConfig();

    String getVersionName(Context context);

    /**
     * Takes a request code together with the permission names to check, in the order the list
     * gives them.
     */
    boolean checkPermissions(Context context, int requestCode, List<String> permissions);

    void saveToken(String token);

    void setDeviceId(String id);

    PermissionChecker3 getAdSlot();

    void onPause();

    void onStart();

    void onResume();

    void onStop();

    VisibilityCallback getSession();

    long getSessionDuration();

    ArrayList<String> getMessages();

    AppState getAppState();

    LaunchState getLaunchState();

    LogForwarder getRewardTracker();

    StorageAccessor getStorage();

    Intent createIntent(String action, int flags);

    HashSet<Permission> getPermissions();
}
