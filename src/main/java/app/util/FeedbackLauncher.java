package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

/** The host's callbacks of the app lock (AppLockInitializer hands them in): its dialogs, windows, intents and state. */
public interface FeedbackLauncher {
    /** A command AppLockService receives; the host's callbacks handle none. */
    default void launch(Context context, String command, String extra) {
    }

    default void release() {
    }

    /** The title the app lock's main screen shows. */
    String getTitle(Context context);

    boolean isAvailable();

    boolean handleIntent(Context context, Intent intent);

    boolean prepareOverlay(Context context);

    void onDisabled();

    void showDialogFor(Context context, int type);

    void showUnsupported(Context context, Runnable cancelCallback, Runnable okCallback);

    void openGuide(Context context);

    void showTip(Activity activity, String cancelTip, String title);

    void showIncomplete(Context context, Runnable continueCallback, Runnable reconfigureCallback);

    void onEvent(Context context, String category, String action);

    void clearTip();

    void hideAlert();

    void launchPermissionAlert(Context context, List<String> enabledFlags);

    Intent createLockIntent(Context context);

    boolean isLaunchAllowed();

    void showDialog(Dialog dialog, boolean fullscreen);

    void addViewWithFallback(boolean temporary, WindowManager windowManager, View view, WindowManager.LayoutParams layoutParams);

    void showToast(Toast toast, boolean fullscreen);

    boolean canShowOverlay();

    boolean isPermissionGranted();

    int getPermissionCount();

    int getPermissionLevel();

    long getPermissionTimestamp();

    void onReset();

    Intent createSettingsIntent(Context context);

    void onClear();

    Drawable getIcon(Context context);

    Intent createIntent(Context context);

    void showOverlayDialog(Context context, String title, View.OnClickListener okListener, View.OnClickListener cancelListener);

    void loadImage(String url, ImageView target, LoadCallback callback);

    Bitmap loadBitmap(String url);

    void showImage(String url, ImageView target, LoadCallback callback);

    void onProgress(String category, int current, int total);

    void onStateChanged(Context context, boolean state);

    boolean isFeatureEnabled();

    void recordLockEvent(Context context, int event);
}
