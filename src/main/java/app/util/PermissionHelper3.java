/*
 * Checks, requests and explains Android runtime permissions, and picks the permission set by
 * platform version. Most methods branch on isTiramisuOrLater: the Android 13+ branch uses the
 * three media and audio constants, and the older branch uses two other permission names. The
 * request methods pass the chosen set to the system with PERMISSION_REQUEST_CODE, so results
 * return to the activity's or fragment's permission-result callback under that code. Notification
 * state is read on its own, and openNotificationSettings takes the user to the system settings
 * screen to change it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PermissionHelper3 {
    /**
     * 判断安卓版本是否在 Android 13 (Tiramisu) 及以上
     */
    public static boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; // 高版本 android 13.
    }

    /**
     * Permission names are resolved once at class load. The three media and audio names form the
     * Android 13+ set used by the check, request and rationale methods. NOTIFICATION_PERMISSION is
     * used only by isNotificationEnabled.
     */
    public static final String NOTIFICATION_PERMISSION = StringDecoder.decode("");
    public static final String READ_MEDIA_PERMISSION = StringDecoder.decode("");
    public static final String AUDIO_PERMISSION = StringDecoder.decode("");
    public static final String WRITE_MEDIA_PERMISSION = StringDecoder.decode("");

    // 申请权限的 requestCode
    public static int PERMISSION_REQUEST_CODE = 0x9B;
    public static int FRAGMENT_REQUEST_CODE = 0x77;
    /**
     * On Android 13+, notifications count as enabled only if the runtime notification permission
     * is granted. Earlier versions have no such permission, so NotificationManagerCompat's
     * app-level switch decides, and that value is logged first.
     */
    public static boolean isNotificationEnabled(Activity activity) {
        if (isTiramisuOrLater()) {
            // Android 13 及以上使用运行时权限
            return ActivityCompat.checkSelfPermission(activity, NOTIFICATION_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        } else {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("")+ NotificationManagerCompat.from(activity).areNotificationsEnabled());
            //Android 13 以下使用开关检查机制
            return NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
    }

    // 跳转到应用的通知设置页面
    public static void openNotificationSettings(Context context) {
        // The settings screen is opened only while BaseApplication has an application context;
        // otherwise nothing is started.
        if (BaseApplication.getAppContext() != null) {
            try {
                // The package name and uid are each added under two separate extra keys on this
                // first intent.
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
                context.startActivity(intent);
            }
        }
        HashSet<String> set = new HashSet<>(6);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * True only when both the read and the write media permissions are granted; unlike
     * checkAllPermissions on Android 13+, the audio permission is not checked.
     */
    public static boolean hasMediaPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, READ_MEDIA_PERMISSION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, WRITE_MEDIA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAllPermissions(Context context) {
        boolean allGranted = false;
        List<String> basePermissions = new ArrayList<>(7);
        // An entry is added for each even i from 0 to 6, four in all, so basePermissions is never
        // empty and the checks below always run.
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                basePermissions.add(StringDecoder.decode("") + i);
            }
        }

        if (!basePermissions.isEmpty()) {
            // Android 13+ needs all three constants granted. Older versions return true below API
            // 23 (Android 6.0), where permissions are granted at install; otherwise both older
            // permission names must be granted.
            if (isTiramisuOrLater()) {
                allGranted =
                        ContextCompat.checkSelfPermission(context, READ_MEDIA_PERMISSION)
                                == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, WRITE_MEDIA_PERMISSION)
                                        == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(context, AUDIO_PERMISSION)
                                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // Android 6.0 以下无需运行时权限
                allGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                                == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                                == PackageManager.PERMISSION_GRANTED);
            }
        }
        // This log runs on every call, whatever the result.
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return allGranted;
    }

    //请求为权限
    public static void requestPermissions(Activity activity) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null or finishing activity gets no request, though both log calls still run. The
        // answer arrives in the activity's onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE; because that field is not final, reassigning it changes the
        // code that both request methods send.
        if (activity != null && !activity.isFinishing()) {
            String[] requestList = null;
            // On Android 13+ this asks for the same three constants that checkAllPermissions and
            // shouldShowRationale test.
            if (isTiramisuOrLater()) {
                requestList = new String[]{
                        READ_MEDIA_PERMISSION,
                        AUDIO_PERMISSION,
                        WRITE_MEDIA_PERMISSION
                };
            } else {
                requestList = new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
            }
            ActivityCompat.requestPermissions(
                    activity,
                    requestList,
                    PERMISSION_REQUEST_CODE
            );
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    public static void requestPermissionsFromFragment(Fragment fragment) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Same sets as requestPermissions, but the request goes through the fragment, so the
        // answer comes to the fragment's own onRequestPermissionsResult; a null or detached
        // fragment gets no request.
        if (fragment != null && !fragment.isDetached()) {
            String[] requestList = null;
            if (isTiramisuOrLater()) {
                requestList = new String[]{
                        READ_MEDIA_PERMISSION,
                        AUDIO_PERMISSION,
                        WRITE_MEDIA_PERMISSION
                };
            } else {
                requestList = new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
            }
            fragment.requestPermissions(requestList, PERMISSION_REQUEST_CODE);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    // 判断 permissions 是否包含 list 中所有非空的权限
    public static boolean containsAll(List<String> permissions, String... list) {
        // The result starts false and becomes true only when both inputs are non-empty. Each
        // non-blank entry of list must then appear in permissions, and blank or null entries are
        // skipped. Example: permissions [A, B] with list (A, "", B) gives true, with (A, C) gives
        // false, and a list of only blank entries gives true.
        boolean isContainsAll = false;
        boolean isUse = true;

        HashSet<String> checkSet = new HashSet<>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));

        if (!checkSet.isEmpty()) {
            checkSet.add(StringDecoder.decode(""));

            if (permissions != null && permissions.size() > 0 && list != null && list.length > 0) {
                isContainsAll = true;

                for (String str : list) {
                    if (!TextUtils.isEmpty(str)) {
                        boolean containsPermission = permissions.contains(str);
                        isContainsAll = isContainsAll && containsPermission;
                    }
                }
            }

        }

        // testList always holds three entries, so each is logged and isContainsAll is returned
        // from here; only an exception in this block turns the result into false.
        try {
            List<String> testList = new ArrayList<>(1);
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));
            testList.add(StringDecoder.decode(""));
            int listSize = testList.size();
            if (listSize != 0) {
                for (int i = 0; i < listSize; i++) {
                    AppLog2.infoDefault("" + testList.get(i));
                }
                return isContainsAll;
            } else {
                isUse = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (isUse) {
            return isContainsAll;
        } else {
            return false;
        }
    }

    // 检查是否需要显示权限说明
    public static boolean shouldShowRationale(Activity activity) {
        // True as soon as any one permission in this version's set calls for a rationale, which
        // Android reports after a denial that was not marked "don't ask again".
        if (isTiramisuOrLater()) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, READ_MEDIA_PERMISSION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_MEDIA_PERMISSION);
        } else {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode("")) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(""));
        }
    }

}
