/*
 * Drives runtime-permission requests and guides the user to a settings screen when the system
 * dialog will no longer appear. requestPermission and requestPermissions keep a request count per
 * permission in AppLockPrefs. They ask the system while that count is under two or a rationale is
 * due, and otherwise fall through to showPermissionTutorial. That method shows a guide hint,
 * starts a PermissionGuideThread and opens settings with request code 10. The thread polls until
 * the guided permissions are granted and then brings the host activity back. isGranted backs every
 * grant check, and TrackingEvent records each stage.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionGuide {

    /**
     * Tag for the Log.d calls, which run only when LogHub.traceEnabled is set.
     */
    private static final String TAG = StringDecoder.decode("");
    /**
     * startIntentSafely looks for this key in the default prefs string and removes it from
     * LockRecordStore when present.
     */
    private static final String requestedPermissionKey = StringDecoder.decode("");

    /**
     * Acts only while the weak reference still holds a context and AppLockUtils reports the
     * launcher as exported; otherwise nothing is started or scheduled.
     */
    public static void launchSettingsWithDelay(final WeakReference<Context> contextRef) {

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        if (contextRef != null) {
            Context mcontext = contextRef.get();
            if (mcontext != null && AppLockUtils.isLauncherExported()) {
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only an Activity can start for a result; with any other context no intent is
                // started, yet the delayed dismissal below is still scheduled.
                if (mcontext instanceof Activity) {
                    Activity activity = (Activity) mcontext;
                    // A launch that throws, such as one with no matching activity, is swallowed so
                    // the delayed cleanup still runs.
                    try {
                        activity.startActivityForResult(intent, 10);
                    }catch (Exception ex){
                        // ignored
                    }
                }
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, normally the main thread, or the constructor throws.
                Handler handler = new Handler();
                // One second later the guide is dismissed and a TrackingEvent sent; the weak
                // reference is read again because the context may have been collected in the
                // meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Below Lollipop the delayed task does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (contextRef != null) {
                                Context mcontext = contextRef.get();
                                if (mcontext != null) {
                                    AppContext2.getInstance().getGuideController().dismissGuide(mcontext);
                                    TrackingEvent e = new TrackingEvent((byte)1, (byte)2, (byte)5);
                                    e.send();
                                }
                            }
                        }
                    }
                }, 1000);
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null && ctx.getPackageName() == null) {
        }
    }

    /**
     * All three permission checks delegate to isGranted and differ only in the decoded permission
     * name.
     */
    public static boolean isPhonePermissionGranted(final Context context) {
        return isGranted(context, StringDecoder.decode(""));
    }

    public static boolean isCameraPermissionGranted(final Context context) {
        return isGranted(context, StringDecoder.decode(""));
    }

    public static boolean isStoragePermissionGranted(final Context context) {
        return isGranted(context, StringDecoder.decode(""));
    }

    /**
     * Gives the same answer as isCameraPermissionGranted.
     */
    public static boolean hasCameraPermission(final Context context) {
        return isCameraPermissionGranted(context);
    }

    /** The intruder selfie can take photos: phone state and camera granted. */
    public static boolean isGuarded(final Context context) {
        return isPhonePermissionGranted(context) && isCameraPermissionGranted(context);
    }

    /**
     * Tests for a front-facing camera, so a device with only a rear camera gives false. Unlike the
     * isGranted checks, a null context throws here.
     */
    public static boolean hasCamera(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Reports granted by default. Below Android M, with a null context, or with an empty
     * permission name it returns true, so only a real denial on M and above gives false.
     */
    private static boolean isGranted(final Context context, final String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && !TextUtils.isEmpty(permission)) {
            // Context.checkSelfPermission exists only from API 23, which is why the SDK check
            // comes first.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns the given permissions that are not yet granted, in their original order. Null or
     * empty entries are skipped, and a null array throws when its length is read.
     */
    public static String[] filterDeniedPermissions(Context context, String... deniedPermissions) {

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        ArrayList<String> permissionList = new ArrayList<String>(deniedPermissions.length);

        for (int i = 0; i < deniedPermissions.length; i++) {
            if (!TextUtils.isEmpty(deniedPermissions[i])) {
                // Below Jelly Bean one decoded permission is never reported as denied, only
                // trace-logged, so it is left out of the result.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                        && deniedPermissions[i].equals(StringDecoder.decode(""))) {
                    if (LogHub.traceEnabled) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                else if (PermissionChecker.checkSelfPermission(context, deniedPermissions[i])
                        != PermissionChecker.PERMISSION_GRANTED) {
                    // Added only when PermissionChecker reports anything but granted, which also
                    // covers permissions the app has not declared.
                    permissionList.add(deniedPermissions[i]);
                }
            }
        }

        // The summary of denied entries is built only when tracing is on.
        if (LogHub.traceEnabled) {
            if (permissionList.size() > 0) {
                StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
                for (int i = 0; i < permissionList.size(); i++) {
                    sb.append("  ");
                    sb.append(permissionList.get(i));
                    sb.append(StringDecoder.decode(""));
                }
                Log.d(TAG, sb.toString());
            }
        }
        // With nothing denied the result is an empty array, never null.
        String[] result = permissionList.toArray(new String[permissionList.size()]);

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Looks up the permission's group from PackageManager. An unknown permission leaves the empty
     * string, and a permission with no group gives null from PermissionInfo.group.
     */
    public static String getPermissionGroup(Context context, String permission) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        String permissionGroup = "";
        try {
            permissionGroup = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA).group;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // This block only logs three decoded strings. Since the list is never empty, the group
        // found above is returned unless logging throws, in which case the result is null.
        try {
            ArrayList<String> list = new ArrayList<String>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));

            int size = list.size();

            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
            return permissionGroup;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Handles the single storage-side permission. If it is missing, the system is asked or the
     * settings tutorial opened, based on a stored count. If it is already granted, the tutorial is
     * still shown.
     */
    public static void requestPermission(final Activity activity, final PermissionGuideThread permissionGuideThread) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }


        if (!isStoragePermissionGranted(activity)) {
            // Count of earlier system requests for this permission, read from AppLockPrefs and
            // raised before each new request.
            int requestCount = AppLockPrefs.getInstance().getIntKeyD();

            boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(StringDecoder.decode(""));

            // after two refusals without a rationale the system dialog is no longer shown, so guide to settings
            if (requestCount < 2 || shouldShowRationale) {

                // Raised before asking, so after two dialogs the count is 2, and with no rationale
                // due the next call takes the settings path.
                AppLockPrefs.getInstance().setIntKeyD(requestCount + 1);

                // prepareGuide runs before the system dialog appears, the same order used in
                // requestPermissions and showPermissionTutorial.
                AppContext2.getInstance().getGuideController().prepareGuide();
                // Uses request code 0, unlike requestPermissions, which takes its code from the
                // caller; the result callback must match on it.
                activity.requestPermissions(new String[] { StringDecoder.decode("") },
                        0);
            } else {
                if (LogHub.traceEnabled) {
                    Toast toast = Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_LONG);
                    toast.show();
                }
                showPermissionTutorial(activity, permissionGuideThread);
            }
        } else {
            if (LogHub.traceEnabled) {
                Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
            showPermissionTutorial(activity, permissionGuideThread);
        }

        BaseApplication.getAppContext();
    }


    /**
     * Builds one batched system request for whichever of the phone and camera permissions are
     * missing, each with its own counter in AppLockPrefs. The labelled block lets either
     * permission's exhausted counter abandon the batch and open the settings tutorial instead.
     */
    public static void requestPermissions(final Activity activity, final PermissionGuideThread permissionGuideThread, int RequestCode) {
        Context ctx = BaseApplication.getAppContext();
        request:
        {
            // Without an application context nothing is requested; only a warning is logged.
            if (ctx == null) {
                AppLog2.warnDefault(StringDecoder.decode(""));
            }
            else if (!isPhonePermissionGranted(activity) || !isCameraPermissionGranted(activity)) {
                List<String> permissionList = new ArrayList<String>();
                if (!isPhonePermissionGranted(activity)) {
                    // The phone permission uses counter B, kept apart from the camera counter C
                    // and the storage counter D.
                    int phoneRequestCount = AppLockPrefs.getInstance().getIntKeyB();

                    boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(StringDecoder.decode(""));

                    // For example, a count of 2 with no rationale goes to the tutorial, while a
                    // count of 2 with a rationale due, or a count of 1, asks again.
                    if (phoneRequestCount >= 2 && !shouldShowRationale) {
                        if (LogHub.traceEnabled) {
                            Toast toast = Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_LONG);

                            AppContext2.getInstance().getGuideController().showToast(toast, false);
                        }
                        showPermissionTutorial(activity, permissionGuideThread);
                        // Leaving the block skips the camera step and the system request, so no
                        // dialog appears on this call.
                        break request;
                    }

                    // The counter is raised only when the permission is actually added to the
                    // batch.
                    AppLockPrefs.getInstance().setIntKeyB(phoneRequestCount + 1);
                    permissionList.add(StringDecoder.decode(""));
                }
                if (!isCameraPermissionGranted(activity)) {
                    int storageRequestCount = AppLockPrefs.getInstance().getIntKeyC();

                    boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(StringDecoder.decode(""));

                    // Same rule as the phone check, applied with counter C.
                    if (storageRequestCount >= 2 && !shouldShowRationale) {
                        if (LogHub.traceEnabled) {
                            Toast toast = Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_LONG);

                            AppContext2.getInstance().getGuideController().showToast(toast, false);
                        }
                        showPermissionTutorial(activity, permissionGuideThread);
                        break request;
                    }

                    AppLockPrefs.getInstance().setIntKeyC(storageRequestCount + 1);
                    permissionList.add(StringDecoder.decode(""));
                }

                if (LogHub.traceEnabled) {
                    Log.d(TAG, StringDecoder.decode("") + permissionList.size());
                }
                if (permissionList.size() != 0) {
                    // Each of the two decoded entries sends the same TrackingEvent bytes, so a
                    // batch holding both sends it twice.
                    if (permissionList.contains(StringDecoder.decode(""))) {
                        TrackingEvent evt = new TrackingEvent((byte)1, (byte)5, (byte)1);
                        evt.send();
                    }
                    if (permissionList.contains(StringDecoder.decode(""))) {
                        TrackingEvent evt = new TrackingEvent((byte)1, (byte)5, (byte)1);
                        evt.send();
                    }

                    // Guide is prepared first, then one system dialog covers every missing
                    // permission, using the caller's request code.
                    AppContext2.getInstance().getGuideController().prepareGuide();
                    activity.requestPermissions(permissionList.toArray(new String[0]), RequestCode);
                }
            }
        }

        ArrayList<String> permissionList = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                permissionList.add(StringDecoder.decode("") + i);
            }
        }
        permissionList.isEmpty();
    }


    /**
     * Opens a settings screen whose data URI is a decoded prefix plus this package name. It uses
     * request code 10, as launchSettingsWithDelay does, so both results arrive under the same
     * code.
     */
    public static void showPermissionTutorial(Activity activity, PermissionGuideThread permissionGuideThread) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent i = new Intent(StringDecoder.decode(""));
        i.setData(Uri.parse(StringDecoder.decode("") + activity.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With a null thread no hint is shown and no polling starts, but the settings screen still
        // opens.
        if (permissionGuideThread != null) {
            // Type 0 formats its hint with the phone label, type 1 with the camera and storage
            // labels; any other type shows no hint but still starts the thread.
            if (permissionGuideThread.getType() == 0) {
                String guideHint = "";

                // The guide controller's isSamsungTw check selects an alternative format string
                // that takes the same arguments.
                if (AppContext2.getInstance().getGuideController().isSamsungTw()) {
                    guideHint = String.format(activity.getString(R.string.permission_tutorial_hint_for_samsung_tw_1),
                            activity.getString(R.string.permission_phone));
                }
                else {
                    guideHint = String.format(activity.getString(R.string.permission_tutorial_hint_1),
                            activity.getString(R.string.permission_phone));
                }

                AppContext2.getInstance().getGuideController().prepareGuide();
                AppContext2.getInstance().getGuideController()
                        .showGuide(activity, guideHint, StringDecoder.decode(""));
                TrackingEvent evt = new TrackingEvent((byte)1, (byte)6, (byte)4);
                evt.send();
            }
            else if (permissionGuideThread.getType() == 1) {
                String guideHint = "";

                if (AppContext2.getInstance().getGuideController().isSamsungTw()) {
                    guideHint = String.format(activity.getString(R.string.permission_tutorial_hint_for_samsung_tw_2),
                            activity.getString(R.string.permission_camera), activity.getString(R.string.permission_storage));
                }
                else {
                    guideHint = String.format(activity.getString(R.string.permission_tutorial_hint_2),
                            activity.getString(R.string.permission_camera), activity.getString(R.string.permission_storage));
                }

                AppContext2.getInstance().getGuideController().prepareGuide();
                AppContext2.getInstance().getGuideController()
                        .showGuide(activity, guideHint, StringDecoder.decode(""));
                TrackingEvent evt1 = new TrackingEvent((byte)1, (byte)5, (byte)4);
                evt1.send();
                TrackingEvent evt2 = new TrackingEvent((byte)1, (byte)3, (byte)4);
                evt2.send();
            }
            // Started before settings opens, so polling covers the time the user spends there. A
            // Thread can start only once, so passing an already-started instance throws
            // IllegalThreadStateException.
            permissionGuideThread.start();
        }
        // Runs after the guide is shown, so the hint is already in place when settings opens.
        activity.startActivityForResult(i, 10);

        // This block only logs three decoded strings; an exception is printed and the method
        // simply returns.
        try {
            ArrayList<String> permissionList = new ArrayList<String>(4);
            permissionList.add(StringDecoder.decode(""));
            permissionList.add(StringDecoder.decode(""));
            permissionList.add(StringDecoder.decode(""));

            int size = permissionList.size();

            if (size == 0) {
                return;
            }
            for (int i1 = 0; i1 < size; i1++) {
                AppLog2.infoDefault("" + permissionList.get(i1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the intent through IntruderSelfieLauncher with NEW_TASK and CLEAR_TOP, which a
     * non-Activity context needs. The launch animation is suppressed unless a decoded boolean
     * extra is true.
     */
    public static boolean startIntentSafely(Context activity, boolean finishSelf, Intent intent) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean res = false;

        if (activity != null && intent != null) {
            if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            res = IntruderSelfieLauncher.launch(activity, intent);

            // If the default prefs string contains requestedPermissionKey, that key is removed
            // from LockRecordStore once the launch has been attempted.
            String requestedPermissionKeys = AppLockPrefs.getInstance().getDefaultString();
            if (requestedPermissionKeys.contains(requestedPermissionKey)) {
                LockRecordStore.remove(requestedPermissionKey);
            }
            // finishSelf takes effect only when the context is an Activity; other contexts ignore
            // it.
            if (finishSelf) {
                if (activity instanceof Activity) {
                    ((Activity) activity).finish();
                }
            }
        }

        // Returns false when there is no application context, even if the launch above succeeded;
        // a null context or intent also gives false.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return res;

    }


    /**
     * Background poller started by showPermissionTutorial. It holds the activity weakly, so a
     * finished activity can be collected and the loop then stops.
     */
    public static class PermissionGuideThread extends Thread {

        private WeakReference<Activity> activityRef = null;
        private int type = -1;

        public PermissionGuideThread(WeakReference<Activity> activtyRef, int type) {
            setName(StringDecoder.decode(""));
            // Runs at maximum thread priority, though it spends nearly all its time asleep.
            setPriority(Thread.MAX_PRIORITY);
            this.activityRef = activtyRef;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        @Override
        public void run() {
            super.run();

            // Counts completed one-second sleeps; it starts at 0 on every run.
            int mWaitTime = 0;

            // polls once a second, for at most 20 seconds, until the guided permissions are granted
            while (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Checked before sleeping, so a pass that finds the count at 20 ends the loop
                // without bringing the activity back.
                if (mWaitTime >= 20) break;

                // Returns early once the activity is collected or the thread has been interrupted.
                if (activityRef.get() == null) return;
                if (isInterrupted()) return;

                // An interrupt during sleep clears the interrupt flag and is only printed, so the
                // loop goes on to its next check instead of stopping.
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Read again after sleeping and may now be null. isGranted reports true for a null
                // context, so the tracking checks below can fire while the relaunch below is
                // skipped.
                Activity activity = this.activityRef.get();

                // Tracking is sent on each pass where the condition holds. For type 1, a pass with
                // phone granted but camera still missing sends the phone event again.
                if (this.type == 0 && isStoragePermissionGranted(activity)) {
                    TrackingEvent e = new TrackingEvent((byte)5, (byte)6, (byte)4);
                    e.send();
                }

                if (this.type == 1 && isPhonePermissionGranted(activity)) {
                    TrackingEvent e = new TrackingEvent((byte)5, (byte)5, (byte)4);
                    e.send();
                }
                if (this.type == 1 && isCameraPermissionGranted(activity)) {
                    TrackingEvent e = new TrackingEvent((byte)5, (byte)3, (byte)4);
                    e.send();
                }

                // Brings the activity back only when every permission for this type is granted:
                // storage for type 0, phone and camera for type 1.
                if (activity != null) {
                    if (this.type == 0 && isStoragePermissionGranted(activity)
                    || this.type == 1 && isPhonePermissionGranted(activity)
                           && isCameraPermissionGranted(activity)) {
                        // Posted to the UI thread. The activity's own intent is reused with
                        // NEW_TASK and CLEAR_TOP and a decoded boolean extra set, so the existing
                        // activity comes back to the front.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent hostActIntent = activity.getIntent();
                                hostActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                hostActIntent.putExtra(StringDecoder.decode(""), true);
                                activity.startActivity(hostActIntent);
                            }
                        });
                        // Stops polling once the relaunch has been posted.
                        break;
                    }
                }

                mWaitTime++;
            }
        }
    }
}
