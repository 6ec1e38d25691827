/*
 * Walks the user through granting Android runtime permissions that are still missing. The static
 * createIntent keeps only the requested (permission, title) pairs not yet granted, and returns
 * null when none remain or the platform is below API 23. onCreate rebuilds the pending map from
 * that intent, creates the page and optional callback by reflection, attaches both, and listens
 * for the home button. Each onResume and each permission-dialog result recheck the pending set.
 * The activity finishes with RESULT_OK once nothing is denied; otherwise it shrinks the set and
 * redraws the page, while the back key and page-driven exits cancel through finishGuide.
 */
package com.king.launcher.applock.applocklib.ui.activity;

import app.util.AppLog2;
import app.util.ArrayUtils;
import app.util.LogHub;
import app.util.PermissionGuide;
import app.util.AppLockPrefs;
import app.util.StringLookup;
import app.util.VersionTriple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.common.ui.TypefacedTextView;
import com.king.launcher.applock.applocklib.utils.HomeReceiver;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Acts as the host for one pluggable page, which draws the UI, and one optional callback, which
 * receives events. Both reach back into this activity through their attach reference, so they must
 * not outlive it.
 */
public class RuntimePermissionGuideActivity extends TranslucentOrFloatingActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = StringLookup.decode("");
    private static final String EXTRA_PAGE_CLASS = StringLookup.decode("");
    private static final String EXTRA_CALLBACK_CLASS = StringLookup.decode("");
    private static final String EXTRA_PAGE_BUNDLE = StringLookup.decode("");
    private static final String EXTRA_CALLBACK_BUNDLE = StringLookup.decode("");
    private static final String EXTRA_PERMISSIONS = StringLookup.decode("");
    private static final String EXTRA_PERMISSION_TITLES = StringLookup.decode("");
    public static final String EXTRA_SHOW_RESULT = StringLookup.decode("");
    /**
     * Maps each permission still outstanding to its display title. It is replaced by a smaller map
     * after each recheck rather than edited in place, and its keys drive both
     * checkPermissionStates and buildPermissionList.
     */
    private ArrayMap<String, String> pendingPermissions = new ArrayMap();
    /**
     * Required: if no page could be created in onCreate, the activity finishes cancelled before
     * anything reads this.
     */
    private RuntimePermissionGuideActivity.BaseGuidePage page = null;
    /**
     * Optional: every use is null-checked, so a guide can run with no callback at all.
     */
    private RuntimePermissionGuideActivity.GuideCallback callback = null;
    private int lastRequestCode = 0;
    private boolean requestingPermission = false;
    /**
     * Set by onPause whenever requestingPermission is false; finishGuide reads it to choose
     * between result 0 and 101.
     */
    private boolean leftDuringRequest = false;
    /**
     * Created once on first registration and reused; onDestroy unregisters it.
     */
    private BroadcastReceiver homeReceiver;

    /**
     * Convenience overload that packs title, description and content layout into GuidePage
     * arguments and delegates. Like the other overload, it can return null, and callers must check
     * for that.
     */
    public static Intent createIntent(Context context, String title, String description, int contentViewId, Class<? extends RuntimePermissionGuideActivity.GuideCallback> callback, Bundle bundle, Pair<String, String>... requiredPermissions) {
        return createIntent(context, RuntimePermissionGuideActivity.GuidePage.class, RuntimePermissionGuideActivity.GuidePage.createArguments(title, description, contentViewId), callback, bundle, requiredPermissions);
    }

    /**
     * Example: pairs (A,"Camera") and (B,"Phone") with A already granted produce lists [B] and
     * ["Phone"]. If both are granted, no intent is built and null is returned.
     */
    public static Intent createIntent(Context context, Class<? extends RuntimePermissionGuideActivity.BaseGuidePage> pageClass, Bundle pageBundle, Class<? extends RuntimePermissionGuideActivity.GuideCallback> callback, Bundle bundle, Pair<String, String>... requiredPermissions) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        Intent targetIntent = null;
        // Below API 23, permissions are granted at install time, so there is never anything to
        // guide and null is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList(requiredPermissions.length);
            ArrayList<String> permissionTitles = new ArrayList(requiredPermissions.length);

            for (int i = 0; i < requiredPermissions.length; ++i) {
                // Each permission is checked on its own so that a kept permission and its title
                // are added at the same index of the two parallel lists.
                String[] ungrantedPermissions = PermissionGuide.filterDeniedPermissions(context, new String[]{(String) requiredPermissions[i].first});
                if (ungrantedPermissions.length > 0) {
                    permissions.add(requiredPermissions[i].first);
                    permissionTitles.add(requiredPermissions[i].second);
                }
            }

            if (permissions.size() > 0) {
                targetIntent = new Intent(context, RuntimePermissionGuideActivity.class);
                targetIntent.putExtra(EXTRA_PAGE_CLASS, pageClass);
                targetIntent.putExtra(EXTRA_PAGE_BUNDLE, pageBundle);
                targetIntent.putExtra(EXTRA_CALLBACK_CLASS, callback);
                targetIntent.putExtra(EXTRA_CALLBACK_BUNDLE, bundle);
                // Permissions and titles travel as two parallel lists in the same order; onCreate
                // rejects them if their sizes differ.
                targetIntent.putExtra(EXTRA_PERMISSIONS, permissions);
                targetIntent.putExtra(EXTRA_PERMISSION_TITLES, permissionTitles);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return targetIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null) {
            // A result of 0 is RESULT_CANCELED, the same outcome used for every malformed launch
            // below.
            this.setResult(0);
            this.finish();
        } else {
            ArrayList<String> permissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
            ArrayList<String> permissionTitles = intent.getStringArrayListExtra(EXTRA_PERMISSION_TITLES);
            // Both lists must be present and the same length for index i to pair a permission with
            // its title. Otherwise the guide cancels without showing anything.
            if (permissions != null && permissionTitles != null && permissions.size() == permissionTitles.size()) {
                for (int i = 0; i < permissions.size(); ++i) {
                    // A permission listed twice keeps the title given last.
                    this.pendingPermissions.put((String) permissions.get(i), (String) permissionTitles.get(i));
                }

                try {
                    // Both classes are created through their no-arg constructors. A missing page
                    // class, an inaccessible constructor or a wrong type is caught here and leaves
                    // page null. If the page succeeds but the callback fails, the guide still runs
                    // with no callback.
                    Class pageClass = (Class) intent.getSerializableExtra(EXTRA_PAGE_CLASS);
                    this.page = (RuntimePermissionGuideActivity.BaseGuidePage) pageClass.newInstance();
                    Class<?> callbackClass = (Class) intent.getSerializableExtra(EXTRA_CALLBACK_CLASS);
                    if (callbackClass != null) {
                        this.callback = (RuntimePermissionGuideActivity.GuideCallback) callbackClass.newInstance();
                    }
                } catch (Exception e) {
                    if (LogHub.DEBUG) {
                        LogHub.log(TAG, StringLookup.decode("") + e);
                    }
                }

                if (this.page == null) {
                    this.setResult(0);
                    this.finish();
                } else {
                    // Attach must come first because onCreateStep reaches the activity through
                    // getActivity. The page builds its layout before callback.onShow runs, so the
                    // callback sees inflated views.
                    this.page.attach(this);
                    this.page.onCreateStep(intent.getBundleExtra(EXTRA_PAGE_BUNDLE));
                    if (this.callback != null) {
                        this.callback.attach(this);
                        this.callback.setBundle(intent.getBundleExtra(EXTRA_CALLBACK_BUNDLE));
                        this.callback.onShow();
                    }

                    // The receiver is registered only on this success path; onDestroy unregisters
                    // it only if it was created.
                    this.registerHomeReceiver();
                }
            } else {
                this.setResult(0);
                this.finish();
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onResume() {
        if (BaseApplication.getAppContext() != null) {
            super.onResume();
            // Rechecks on every return to the foreground, for example after the user granted
            // something in system settings, so the list reflects the current state.
            ArrayMap<String, Boolean> updatePermissionStates = this.checkPermissionStates();
            ArrayMap<String, String> pendingPermissions = new ArrayMap();
            Iterator entryIter = updatePermissionStates.entrySet().iterator();

            while (entryIter.hasNext()) {
                Entry<String, Boolean> entry = (Entry) entryIter.next();
                // Keeps only permissions still denied, with their original titles. Example:
                // pending {A,B} where A is now granted becomes {B: title of B}.
                if (!(Boolean) entry.getValue()) {
                    pendingPermissions.put(entry.getKey(), this.pendingPermissions.get(entry.getKey()));
                }
            }

            Intent intent = this.getIntent();
            // Status 2 results are sent only when the launcher opted in with EXTRA_SHOW_RESULT;
            // dialog results always go out as status 1.
            if (intent != null && intent.getBooleanExtra(EXTRA_SHOW_RESULT, false) && this.callback != null) {
                this.callback.onPermissionResult(2, updatePermissionStates);
            }

            if (pendingPermissions.size() == 0) {
                // Status 2 means everything was found granted on resume, as opposed to status 1
                // from the permission dialog.
                this.finishWithStatus(2);
            } else {
                // The map must be replaced before refreshContent, because the page re-reads it
                // through buildPermissionList.
                this.pendingPermissions = pendingPermissions;
                this.page.refreshContent();
            }

            AppLockPrefs.getInstance().refresh();
            AppLockPrefs.getInstance().commit();
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause outside a permission request, such as leaving for settings or home, makes a
        // later cancel report 0 instead of 101.
        if (!this.requestingPermission) {
            this.leftDuringRequest = true;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, so the guide always exits through finishGuide
        // rather than the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishGuide();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (LogHub.DEBUG) {
                LogHub.log(TAG, StringLookup.decode("") + requestCode + StringLookup.decode("") + this.lastRequestCode + StringLookup.decode("") + permissions.length + StringLookup.decode("") + grantResults.length);
            }

            // Cleared before validating the arrays, so an empty or interrupted result still ends
            // the request state.
            this.requestingPermission = false;
            // Empty or mismatched arrays, as delivered when a request is interrupted, are ignored
            // and leave pending state unchanged.
            if (permissions.length != 0 && grantResults.length != 0 && permissions.length == grantResults.length) {
                ArrayMap<String, Boolean> updatePermissionStates = new ArrayMap();
                ArrayMap<String, String> pendingPermissions = new ArrayMap();
                boolean allGranted = true;

                for (int i = 0; i < grantResults.length; ++i) {
                    // 0 is PackageManager.PERMISSION_GRANTED; any other value counts as denied.
                    if (grantResults[i] == 0) {
                        updatePermissionStates.put(permissions[i], true);

                        // For two particular permissions, a fixed VersionTriple is marked dirty.
                        // Its first byte is 5 in the granted branch and 6 in the denied branch.
                        if (StringLookup.decode("").equals(permissions[i])) new VersionTriple((byte) 5, (byte) 5, (byte) 1).markDirty();
                        if (StringLookup.decode("").equals(permissions[i])) new VersionTriple((byte) 5, (byte) 3, (byte) 1).markDirty();
                    } else {
                        updatePermissionStates.put(permissions[i], false);
                        // A denied permission stays pending under the title it had before this
                        // result.
                        pendingPermissions.put(permissions[i], this.pendingPermissions.get(permissions[i]));

                        if (StringLookup.decode("").equals(permissions[i])) new VersionTriple((byte) 6, (byte) 5, (byte) 1).markDirty();
                        if (StringLookup.decode("").equals(permissions[i])) new VersionTriple((byte) 6, (byte) 3, (byte) 1).markDirty();

                        allGranted = false;
                    }
                }

                if (this.callback != null) {
                    // The callback sees the full grant map before the activity either finishes or
                    // refreshes.
                    this.callback.onPermissionResult(1, updatePermissionStates);
                }

                if (!allGranted) {
                    // Count denied requests; give up on the guide after repeated denials.
                    if (requestCode == 60001) {
                        // The count is persisted across launches. Traced: denials seen with counts
                        // 0 and 1 only increment it. With count 2, finishGuide runs and the count
                        // is still written as 3, and the refresh below still runs on the finishing
                        // activity.
                        int retryCount = AppLockPrefs.getInstance().getRetryCount();
                        if (LogHub.DEBUG) {
                            LogHub.log(TAG, StringLookup.decode("") + retryCount);
                        }

                        if (retryCount >= 2) {
                            this.finishGuide();
                        }

                        AppLockPrefs.getInstance().setRetryCount(retryCount + 1);
                    }

                    // Only the denied permissions remain pending, so the redrawn list drops those
                    // just granted.
                    this.pendingPermissions = pendingPermissions;
                    this.page.refreshContent();
                } else {
                    // All requested permissions were granted in the dialog, so the guide completes
                    // with status 1.
                    this.finishWithStatus(1);
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    private void finishGuide() {
        boolean shouldFinish = true;

        try {
            ArrayList<String> messages = new ArrayList<String>(7);
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));
            messages.add(StringLookup.decode(""));

            int length = messages.size();
            if (length == 0) {
                shouldFinish = false;
            } else {
                for (int i = 0; i < length; i++) {
                    AppLog2.log("" + messages.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldFinish = false;
        }

        // On cancel, the callback hears onCancel before the result is set and the activity
        // finishes.
        if (shouldFinish) {
            if (this.callback != null) {
                this.callback.onCancel();
            }

            // Result 0 if the user left the screen outside a request, otherwise the custom code
            // 101.
            if (this.leftDuringRequest) {
                this.setResult(0);
            } else {
                this.setResult(101);
            }

            this.finish();
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sets RESULT_OK (-1) whatever the status, so the caller tells dialog success (1) from resume
     * success (2) only through callback.onResult.
     */
    private void finishWithStatus(int status) {
        this.setResult(-1);
        if (this.callback != null) {
            this.callback.onResult(status);
        }

        this.finish();
    }

    /**
     * Returns permission to granted (true or false) for every pending key, or null when there is
     * no application context. Example: pending {A,B} with B denied gives {A:true, B:false}.
     */
    private ArrayMap<String, Boolean> checkPermissionStates() {
        ArrayMap<String, Boolean> permissionStates = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // A single filter call covers all pending keys; each key is then marked granted
            // exactly when it is absent from the denied result.
            String[] deniedPermissions = PermissionGuide.filterDeniedPermissions(this, (String[]) this.pendingPermissions.keySet().toArray(new String[this.pendingPermissions.size()]));
            ArrayList<String> deniedPermissionList = ArrayUtils.asList(deniedPermissions);
            permissionStates = new ArrayMap();
            Iterator<String> keyIt = this.pendingPermissions.keySet().iterator();

            while (keyIt.hasNext()) {
                String permission = (String) keyIt.next();
                permissionStates.put(permission, !deniedPermissionList.contains(permission));
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return permissionStates;
    }

    /**
     * Builds the page's list with one line per permission group, not per permission. Two pending
     * permissions in the same group yield one line carrying the first title met. It returns null
     * when there is no application context.
     */
    private String buildPermissionList() {
        String permissions = null;
        if (BaseApplication.getAppContext() == null) {
            permissions = null;
        } else {
            StringBuilder permissionBuilder = new StringBuilder();
            ArrayList<String> groupNames = new ArrayList();
            Iterator entryIter = this.pendingPermissions.entrySet().iterator();

            while (entryIter.hasNext()) {
                Entry<String, String> entry = (Entry) entryIter.next();
                String groupName = PermissionGuide.getPermissionGroup(this, (String) entry.getKey());
                if (!groupNames.contains(groupName)) {
                    groupNames.add(groupName);
                    permissionBuilder.append(StringLookup.decode(""));
                    permissionBuilder.append(entry.getValue());
                    // Each line ends in "\r\n"; the two-character delete below strips that ending
                    // from the last line only, using the length of the string just built, which
                    // equals the builder's length.
                    permissionBuilder.append("\r\n");
                }
            }

            permissions = permissionBuilder.toString();
            int pos = permissions.length();
            permissionBuilder.delete(pos - 2, pos);
            permissions = permissionBuilder.toString();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        } else {
            return permissions;
        }
    }

    /**
     * The Next button only forwards to the callback; with no callback attached, clicks do nothing.
     */
    private View.OnClickListener createNextClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LogHub.DEBUG) {
                    LogHub.log(StringLookup.decode(""), StringLookup.decode(""));
                }

                if (RuntimePermissionGuideActivity.this.callback != null) {
                    RuntimePermissionGuideActivity.this.callback.onNextClicked();
                }

            }
        };
    }

    /**
     * Runs when the home receiver reports a home press. It refreshes and commits prefs, then marks
     * a fixed VersionTriple for each of storage, phone and camera that is not currently granted.
     */
    private void onPermissionRecheck() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        AppLockPrefs.getInstance().refresh();
        AppLockPrefs.getInstance().commit();
        if (!PermissionGuide.isStoragePermissionGranted(RuntimePermissionGuideActivity.this)) {
        	new VersionTriple((byte) 6, (byte) 6, (byte) 4).markDirty();
        }
        
        if (!PermissionGuide.isPhonePermissionGranted(RuntimePermissionGuideActivity.this)) {
        	new VersionTriple((byte) 6, (byte) 5, (byte) 4).markDirty();
        }
        
        if (!PermissionGuide.isCameraPermissionGranted(RuntimePermissionGuideActivity.this)) {
        	new VersionTriple((byte) 6, (byte) 3, (byte) 4).markDirty();
        }

        ArrayList<String> markers = new ArrayList<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                markers.add(StringLookup.decode("") + i);
            }
        }
        markers.isEmpty();
    }

    private void registerHomeReceiver() {
        // Registers only with an application context on API 21 or later. The receiver object is
        // created once, and any registration failure is printed and swallowed, so the guide
        // continues without home detection.
        if (BaseApplication.getAppContext() != null && Build.VERSION.SDK_INT >= 21) {
            try {
                IntentFilter mHomeFilter = new IntentFilter();
                mHomeFilter.addAction(StringLookup.decode(""));
                if (this.homeReceiver == null) {
                    this.homeReceiver = new HomeReceiver(new HomeReceiver.OnHomePressedListener() {
                        @Override
                        public void onHomePressed() {
                            RuntimePermissionGuideActivity.this.onPermissionRecheck();
                        }
                    });
                }

                this.registerReceiver(this.homeReceiver, mHomeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void unregisterHomeReceiver() {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }

        // The API level check matches registration, so this only unregisters what
        // registerHomeReceiver could have registered.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.homeReceiver != null) {
                this.unregisterReceiver(this.homeReceiver);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver stops before the activity is torn
        // down.
        this.unregisterHomeReceiver();
        super.onDestroy();
    }

    /**
     * Default page: a fixed layout with title, description, optional extra content, the
     * pending-permission list and a Next button.
     */
    public static class GuidePage extends RuntimePermissionGuideActivity.BaseGuidePage {
        private static final String EXTRA_TITLE = StringLookup.decode("");
        private static final String EXTRA_DESCRIPTION = StringLookup.decode("");
        private static final String EXTRA_CONTENT_RES = StringLookup.decode("");

        /**
         * The returned bundle becomes the EXTRA_PAGE_BUNDLE that onCreateStep later reads back.
         */
        public static Bundle createArguments(String title, String description, int contentRes) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, title);
            bundle.putString(EXTRA_DESCRIPTION, description);
            bundle.putInt(EXTRA_CONTENT_RES, contentRes);
            return bundle;
        }

        @Override
        public void onCreateStep(Bundle bundle) {
            // The content view must be set first, because every helper below looks up views in
            // this layout.
            this.getActivity().setContentView(R.layout.applock_activity_runtime_permission_guide);
            this.setTitle(bundle.getString(EXTRA_TITLE));
            this.setDescription(bundle.getString(EXTRA_DESCRIPTION));
            // A content resource of 0, also the default when absent, means no extra content is
            // inflated.
            this.inflateContent(bundle.getInt(EXTRA_CONTENT_RES, 0));
            this.bindNextButton();
            // Fills the permission list once at creation; later changes come through
            // refreshContent calls from the activity.
            this.refreshContent();
        }

        @Override
        public void refreshContent() {
            // The list text is always rebuilt from the activity's current pending map, so the page
            // keeps no copy of its own.
            TextView permissionListTextView = (TextView) this.getActivity().findViewById(R.id.permission_list);
            permissionListTextView.setText(this.getPermissionList());
        }

        private void setTitle(String title) {
            TypefacedTextView titleLabel = (TypefacedTextView) this.getActivity().findViewById(R.id.custom_title_label);
            if (titleLabel != null) {
                titleLabel.setText(title);
            }

            View leftView = this.getActivity().findViewById(R.id.custom_title_layout_left);
            if (leftView != null) {
                // The title-bar left view finishes the activity directly, bypassing finishGuide.
                // So no onCancel is sent and no result is set on this path.
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuidePage.this.getActivity().finish();
                    }
                });
            }

        }

        private void setDescription(String description) {
            TextView descriptionTextView = (TextView) this.getActivity().findViewById(R.id.description);
            descriptionTextView.setText(description);
        }

        private void inflateContent(int contentRes) {
            if (contentRes != 0) {
                FrameLayout contentLayout = (FrameLayout) this.getActivity().findViewById(R.id.content_layout);
                LayoutInflater inflater = this.getActivity().getLayoutInflater();
                // Passing contentLayout as root attaches the inflated views into it.
                inflater.inflate(contentRes, contentLayout);
            }
        }

        private void bindNextButton() {
            View view = this.getActivity().findViewById(R.id.next);
            view.setClickable(true);
            // Clicks go to the activity's listener, which forwards them to callback.onNextClicked.
            view.setOnClickListener(this.getNextClickListener());
        }
    }

    /**
     * Base for optional event hooks, all no-ops by default. It is created by reflection, so
     * subclasses need an accessible no-arg constructor. The activity calls attach, then setBundle
     * with EXTRA_CALLBACK_BUNDLE, then onShow.
     */
    public static class GuideCallback {
        private RuntimePermissionGuideActivity activity;
        private Bundle bundle = null;

        protected RuntimePermissionGuideActivity getActivity() {
            return this.activity;
        }

        protected Bundle getBundle() {
            return this.bundle;
        }

        /**
         * Private, yet callable by the enclosing activity, which is the only place in this file
         * that sets the reference.
         */
        private void attach(RuntimePermissionGuideActivity activity) {
            this.activity = activity;
        }

        private void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public void onShow() {
        }

        public void onNextClicked() {
        }

        /**
         * Called by finishWithStatus with 1 after dialog success or 2 after success found on
         * resume.
         */
        public void onResult(int status) {
        }

        /**
         * Status 1 comes from the permission dialog and status 2 from a resume recheck when
         * EXTRA_SHOW_RESULT is set. In the map, true means granted.
         */
        public void onPermissionResult(int status, ArrayMap<String, Boolean> requestResult) {
        }

        /**
         * Called only from finishGuide, meaning back key, repeated denial or finishFromPage.
         */
        public void onCancel() {
        }
    }

    /**
     * Contract for a page created by reflection. It has no activity until attach runs in onCreate,
     * so none of its helpers may be used before onCreateStep.
     */
    public abstract static class BaseGuidePage {
        private RuntimePermissionGuideActivity activity;

        private void attach(RuntimePermissionGuideActivity activity) {
            this.activity = activity;
        }

        protected RuntimePermissionGuideActivity getActivity() {
            return this.activity;
        }

        /**
         * Returns null when there is no application context.
         */
        protected String getPermissionList() {
            return this.activity.buildPermissionList();
        }

        protected View.OnClickListener getNextClickListener() {
            return this.activity.createNextClickListener();
        }

        /**
         * Lets a page cancel with the same callback notice and result codes as the back key.
         */
        public void finishFromPage() {
            this.activity.finishGuide();
        }

        /**
         * Receives the EXTRA_PAGE_BUNDLE from the launch intent and must build the page's views.
         */
        public abstract void onCreateStep(Bundle bundle);

        /**
         * Called after the pending map shrinks, whether on resume or after a partly denied
         * request.
         */
        public abstract void refreshContent();
    }
}
