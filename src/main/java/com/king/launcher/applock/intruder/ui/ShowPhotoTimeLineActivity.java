/*
 * Hosts the intruder photo timeline view and decides when this screen closes. onCreate passes the
 * launching Intent to the view. Each onResume posts a task that asks for up to two runtime
 * permissions and counts each ask in AppLockPrefs. The result handler stops further asks once a
 * permission has been denied with no rationale to show. onPause finishes the activity unless that
 * resume raised a permission request, and onDestroy raises a stored close counter.
 */
package com.king.launcher.applock.intruder.ui;

import app.util.AppLockPrefs;
import app.util.AppLockUtils;
import app.util.CacheCleaner;
import app.util.LogHub;
import app.util.AppLog2;
import app.util.PermissionGuide;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoTimeLineActivity extends TranslucentOrFloatingActivity {
    private static final String logTag = StringDecoder.decode("");
    public static final String statusTag = StringDecoder.decode("");
    private ShowIntruderPhotoTimeLineView timeLineView;

    /**
     * Compared with stored ask counters; writing this value into a counter blocks later asks and
     * makes isActive return true.
     */
    private int cameraPermissionCount = -1;
    private int storagePermissionCount = -1;
    /**
     * Set when the task raises a permission request; onPause reads it to avoid finishing while the
     * system permission dialog covers the screen.
     */
    private boolean permissionRequested = false;
    private boolean resultReceived = false;
    /**
     * When true at destroy, the close counter rises by an extra one; it is reset afterwards.
     */
    private boolean pendingExit = false;

    private Handler handler = new Handler();

    /**
     * Each missing permission is requested only while its stored counter differs from the
     * sentinel. The counter is raised before each ask, so after two denials it reaches 2, the
     * threshold the result handler checks.
     */
    private Runnable permissionRequestTask = new Runnable() {
        public void run() {
            List<String> permissions = new ArrayList<String>();
            if (!PermissionGuide.isPhonePermissionGranted(getApplicationContext())
                    && cameraPermissionCount != AppLockPrefs.getInstance().getIntKeyB()) {
                AppLockPrefs.getInstance().setIntKeyB(AppLockPrefs.getInstance().getIntKeyB() + 1);
                permissions.add(StringDecoder.decode(""));
            }
            if (!PermissionGuide.isCameraPermissionGranted(getApplicationContext())
                    && storagePermissionCount != AppLockPrefs.getInstance().getIntKeyC()) {
                AppLockPrefs.getInstance().setIntKeyC(AppLockPrefs.getInstance().getIntKeyC() + 1);
                permissions.add(StringDecoder.decode(""));
            }
            // Nothing is requested when both checks pass or both are blocked, and
            // permissionRequested then stays false.
            if (permissions.size() != 0) {
                permissionRequested = true;
                String[] permissionsList = permissions.toArray(new String[] {});
                requestPermissions(permissionsList, 60000);
            }
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        boolean handled;
        // Back goes to the timeline view first and falls through to the activity only when the
        // view does not consume it.
        if (KeyEvent.KEYCODE_BACK == keyCode && timeLineView != null && timeLineView.onKeyUp(keyCode, event)) {
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        StringBuilder reversedBuilder = new StringBuilder();
        String timestamp = StringDecoder.decode("");
        int length = timestamp.length();
        reversedBuilder.append(timestamp);
        reversedBuilder.append(StringDecoder.decode(""));
        for (int index = length - 1; index >= 0; index--) {
            char originalChar = timestamp.charAt(index);
            reversedBuilder.append(originalChar);
        }
        String myInfo = reversedBuilder.toString();
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);
        if (LogHub.debugEnabled) {
            LogHub.log(logTag, StringDecoder.decode(""));
        }
        setContentView(R.layout.applock_activity_layout_applock_show_photo_time_line);
        // Needs the layout set just above, or findViewById finds no timeline view.
        initTimeLineView();
        try {
            List<String> certainClass = new ArrayList<String>(9);
            certainClass.add(StringDecoder.decode(""));
            certainClass.add(StringDecoder.decode(""));
            certainClass.add(StringDecoder.decode(""));
            int size = certainClass.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + certainClass.get(i));
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void initTimeLineView() {
        timeLineView = (ShowIntruderPhotoTimeLineView) this.findViewById(R.id.applock_pattern_photo_dialog_root);
        Intent intent = getIntent();
        // The view gets the launching Intent and the listener below; closing and results come back
        // through that listener.
        timeLineView.show(intent, timeLineListener, 0);
    }

    @Override
    protected void onResume() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onResume();
        timeLineView.resumeView();
        if (LogHub.debugEnabled) {
            LogHub.log(logTag, StringDecoder.decode(""));
        }
        // Cleared before the task is posted, so the flag covers only requests made during this
        // resume.
        permissionRequested = false;
        handler.post(permissionRequestTask);
        Context systemCtx = BaseApplication.getAppContext();
        if (systemCtx != null) {
            AppLog2.infoDefault(systemCtx.getPackageName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean controlFlowPath = true;
        // A null or mismatched result array skips the loop, leaves the flag true and still clears
        // the cache.
        if (permissions != null && grantResults != null && permissions.length == grantResults.length) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_DENIED) {
                    // After at least two asks, with no rationale to show, the counter is set to
                    // the sentinel so the task stops asking. For example, counter 2 with "don't
                    // ask again" becomes the sentinel, and isActive then returns true.
                    if (StringDecoder.decode("").equals(permission)
                            && AppLockPrefs.getInstance().getIntKeyB() >= 2
                            && !shouldShowRequestPermissionRationale(StringDecoder.decode(""))) {
                        AppLockPrefs.getInstance().setIntKeyB(cameraPermissionCount);
                    }
                    if (StringDecoder.decode("").equals(permission)
                            && AppLockPrefs.getInstance().getIntKeyC() >= 2
                            && !shouldShowRequestPermissionRationale(StringDecoder.decode(""))) {
                        AppLockPrefs.getInstance().setIntKeyC(storagePermissionCount);
                    }
                    // One denial, of any permission, is enough to skip the cache clearing below.
                    controlFlowPath = false;
                }
            }
        }
        if (controlFlowPath) {
            CacheCleaner.clearData();
        }
        // Removing the task here stops a post still queued from asking again right after the
        // dialog closes.
        resultReceived = true;
        handler.removeCallbacks(permissionRequestTask);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onPause() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onPause();
        timeLineView.pauseView();
        handler.removeCallbacks(permissionRequestTask);
        resultReceived = false;

        // A pause with no pending permission request finishes the activity, so it does not stay
        // behind once hidden. A pause caused by the permission dialog keeps it alive.
        if (!permissionRequested) {
            finish();
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    @Override
    protected void onDestroy() {
        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        super.onDestroy();
        timeLineView.reloadList();
        if (LogHub.debugEnabled) {
            LogHub.log(logTag, StringDecoder.decode(""));
        }
        // The counter is raised only when AppLockUtils reports being below its threshold. For
        // example, from 3 it goes to 4, or to 5 when pendingExit is set.
        boolean belowThreshold = AppLockUtils.isBelowThreshold();
        if (belowThreshold) {
            int extra = pendingExit ? 1 : 0;
            AppLockPrefs.getInstance().setTimeLineCloseCount(AppLockPrefs.getInstance().getTimeLineCloseCount() + 1 + extra);
        }
        pendingExit = false;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private ShowIntruderPhotoTimeLineView.TimeLineCallback timeLineListener = new ShowIntruderPhotoTimeLineView.TimeLineCallback() {
        @Override
        public void onClose() {
            if (handler != null) {
                handler.removeCallbacks(permissionRequestTask);
            }
        }

        @Override
        public void onResult(boolean success) {
            finish();
            if (success) {
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public boolean isActive() {
            return cameraPermissionCount == AppLockPrefs.getInstance().getIntKeyB()
                    || storagePermissionCount == AppLockPrefs.getInstance().getIntKeyC();
        }

        @Override
        public boolean hasPhotos() {
            return permissionRequested;
        }
    };

}
