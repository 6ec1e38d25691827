package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The host's loader of ads and paid extras as it registers it: its load state and last error code (lock screen),
 * whether the paid extra is ready, its title and icon, the settings screen and the permission dialogs
 * (RecommendActivity).
 */
public interface AdLoader5 {
    int getLoadState();

    int getErrorCode();

    boolean isReady();

    void showAd(Activity activity, int type);

    String getTitle(Context context);

    Drawable getIcon(Context context);

    Intent getSettingsIntent(Context context);

    void showDialog(Activity activity, Runnable onDenied, Runnable onCancel);

    void showSettingsDialog(Activity activity, Runnable onDenied, Runnable onCancel);

    void showChoiceDialog(Activity activity, String message, View.OnClickListener onConfirm, View.OnClickListener onCancel);
}
