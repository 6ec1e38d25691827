/*
 * Launches an intent either directly or through a chooser dialog, where the picked entry decides
 * how the launch happens. launchWithChooser keeps the given context and asks needsChooser. Without
 * a chooser it defers to the inherited launch(). With one, the dialog's listener sets the intent's
 * package and then either runs a shortcut or widget task or starts the resolved activity. The
 * optional listener is told which component was launched, or that the choice was cancelled, while
 * mergeExtras folds two string extras into a third.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class AppLaunchChooser extends BaseLaunchTask {
    private AppLauncher.LaunchListener callback;

    public AppLaunchChooser(Context context, Intent intentToLaunch, AppLauncher.LaunchListener lsl) {
        super(context, intentToLaunch, null, null);
        this.callback = lsl;
    }

    @Override
    protected void mergeExtras() {
        super.mergeExtras();
        // Joins two string extras into one value; a missing suffix adds nothing, so prefix "ab"
        // with no suffix stores "ab".
        String suffix = this.intent.getStringExtra(StringDecoder.decode(""));
        String prefix = this.intent.getStringExtra(StringDecoder.decode(""));
        this.intent.putExtra(StringDecoder.decode(""), prefix + (suffix == null ? "" : suffix));
    }

    @Override
    public boolean launch(Context context) {
        return launchWithChooser(context, true);
    }

    public boolean launchWithChooser(Context context, boolean fallToActivities) {
        boolean ok = false;
        // String.valueOf of a long is never empty, so this guard always passes and ok is true on
        // both branches unless launch() returns false.
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ok = true;
            // Stored so the dialog callbacks, which run later, launch with this context rather
            // than any earlier one.
            this.context = context;
            if (needsChooser()) {
                ChooserDialog dlg = new ChooserDialog(context, fallToActivities);
                dlg.setListener(new ChooserDialog.ChooserListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                        AppItem item = (AppItem) adapterView.getAdapter().getItem(position);
                        // Writes the choice into the shared intent, so the task below,
                        // startActivity and any later use of this intent target that package.
                        AppLaunchChooser.this.intent.setPackage(item.getTag());
                        ResolveInfo resolveInfo = item.getResolveInfo();
                        // Entries with no ResolveInfo are not activities; their label resource id
                        // picks a shortcut or widget task, and any other id launches nothing and
                        // notifies no one.
                        if (resolveInfo == null) {
                            BaseLaunchTask launch = null;
                            if (item.getLabelResId() == LaunchTypes.types[0]) {
                                launch = new ShortcutLaunchTask(AppLaunchChooser.this.context, AppLaunchChooser.this.intent);
                            } else if (item.getLabelResId() == LaunchTypes.types[1]) {
                                launch = new WidgetLaunchTask(AppLaunchChooser.this.context, AppLaunchChooser.this.intent);
                            }
                            if (launch != null) {
                                launch.launch(AppLaunchChooser.this.context);
                            }
                            if (launch != null && AppLaunchChooser.this.callback != null) {
                                AppLaunchChooser.this.callback.onLaunch(launch.componentName);
                                return;
                            }
                            return;
                        }
                        // The callback hears the component before startActivity runs, so it is
                        // told even when the start then fails.
                        if (AppLaunchChooser.this.callback != null) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            String className = resolveInfo.activityInfo.name;
                            AppLaunchChooser.this.callback.onLaunch(new ComponentName(packageName, className).flattenToShortString());
                        }
                        // A RuntimeException such as ActivityNotFoundException is logged rather
                        // than rethrown, so the click handler itself never throws.
                        try {
                            AppLaunchChooser.this.context.startActivity(AppLaunchChooser.this.intent);
                        } catch (RuntimeException e) {
                            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + e);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (AppLaunchChooser.this.callback != null) {
                            AppLaunchChooser.this.callback.onCancel();
                        }
                    }
                });
                // Any exception from show() is swallowed, so ok stays true even if the dialog
                // never appears; true here means only that a chooser was attempted.
                try {
                    dlg.show();
                } catch (Exception e) {
                }
            } else {
                // Without a chooser, the inherited no-argument launch decides the result.
                ok = launch();
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return ok;
    }
}
