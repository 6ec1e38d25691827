/*
 * Collects a theme name, uploader name and email for a wallpaper whose upload parameters arrive as
 * a JSON string in the launching intent, then hands everything to WallpaperFiles.shareWallpaper.
 * onCreate wires the buttons and text watchers, prefills the fields from saved preferences or the
 * device account, and posts loadWallpaperPreview through ThreadManager; that task fills
 * uploadParams and then posts the faded background image. The commit button calls submit, which
 * either uploads at once or shows a network dialog depending on network type and file size. The
 * dialog's tag is stored in the dialog and read back in onClick(DialogInterface, int), whose
 * positive button either opens MainActivity or calls submit again with the size check bypassed.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import com.king.launcher.R;
import com.king.launcher.wallpaper.upload.UploadType;
import com.king.launcher.app.CustomActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for both dialog buttons, all three edit fields and every clickable
 * view, so the two onClick overloads and onTextChanged must tell their sources apart by view id or
 * dialog tag.
 */
public class ThemeSubmitActivity extends CustomActivity
        implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener {

    public static final String uploadActionKey = StringDecoder.decode("");
    public static final String uploadTypeKey = StringDecoder.decode("");

    /**
     * These tags are passed to showDialog and stored in the dialog, then compared with equals in
     * the dialog callback; if they were equal, the no-network branch would always win.
     */
    private static final String noNetworkTag = StringDecoder.decode("");
    private static final String mobileNetworkTag = StringDecoder.decode("");

    /**
     * Holds the only dialog on screen; dismissDialog and the dialog callback set it back to null.
     */
    private CustomAlertDialog3 dialog;
    /**
     * Parsed from the intent by loadWallpaperPreview, so it stays null until that posted task runs
     * or if parsing fails; uploading with it null ends in the failure toast.
     */
    private JSONObject uploadParams;
    private Bitmap wallpaperBitmap = null;
    private View commitButton = null;
    private View backgroundView = null;
    private EditText themeNameEdit = null;
    private EditText userNameEdit = null;
    private EditText userEmailEdit = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context appContext = BaseApplication.getAppContext();
        if ((appContext != null)) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_sumbit);

        // The back button's id comes from a different R class than the other views in this layout.
        findViewById(com.king.theme.R.id.btn_back).setOnClickListener(this);
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        backgroundView = findViewById(R.id.background);
        themeNameEdit = (EditText) findViewById(R.id.theme_name);
        userNameEdit = (EditText) findViewById(R.id.user_name);
        userEmailEdit = (EditText) findViewById(R.id.user_email);
        // Prefilling happens before the text watchers are added, so these setText calls do not
        // trigger updateCommitButton; the explicit call below sets the initial button state once.
        fillUserInfo();
        findViewById(R.id.delete_theme_name).setOnClickListener(this);
        findViewById(R.id.delete_user_name).setOnClickListener(this);
        findViewById(R.id.delete_user_email).setOnClickListener(this);
        themeNameEdit.addTextChangedListener(this);
        userNameEdit.addTextChangedListener(this);
        userEmailEdit.addTextChangedListener(this);
        updateCommitButton();

        // Decoding the wallpaper is posted rather than run here, so the background image and
        // uploadParams appear only after this task has run.
        ThreadManager.post(6, new Runnable() {
            @Override
            public void run() {
                loadWallpaperPreview();
            }
        });
        Set<String> set = new HashSet<String>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
        }
    }

    /**
     * Converts file size from byte to MB.
     *
     * @param size the size in bytes
     * @return the file size formatted in MB
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // Divides in double precision before formatting, so 1,572,864 bytes becomes 1.5 and the
        // decoded pattern then sets the shown digits.
        return df.format((double) size / (1024 * 1024));
    }

    /**
     * Dismiss current dialog.
     */
    private void dismissDialog() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (dialog != null) {
            // Exceptions from dismiss are ignored so the field is still cleared and a new dialog
            // can take its place.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }
    }

    /**
     * Gets the size of specified Uri.
     *
     * @param uri the specified Uri
     * @return the size of specified Uri
     */
    private long getUriSize(Uri uri) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        long size = 0;

        // Uris whose scheme matches either decoded scheme name are measured through the content
        // resolver's stream; any other Uri is treated as a plain file path, where a missing file
        // yields a length of 0.
        if (StringDecoder.decode("").equals(uri.getScheme()) || StringDecoder.decode("").equals(uri.getScheme())) {
            try {
                // An IOException leaves the size at 0, so callers then treat the file as small.
                size = getContentResolver().openInputStream(uri).available();
            } catch (IOException e) {
            }
        } else {
            size = new File(uri.getPath()).length();
        }

        String value = StringDecoder.decode("");
        StringBuilder conversion = new StringBuilder(value + StringDecoder.decode(""));
        for (int idx = value.length() - 1; idx >= 0; --idx) {
            conversion.append(value.charAt(idx));
        }
        return size;
    }

    /**
     * Shows the network message dialog for the given tag.
     *
     * @param mobileNetworkTag the tag of current network
     */
    private void showDialog(String mobileNetworkTag) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        String message = "";
        int btnLabelId = 0;
        // Only the two known tags pick a message and positive label; any other tag leaves an empty
        // message and a label id of 0.
        if (ThemeSubmitActivity.noNetworkTag.equals(mobileNetworkTag)) {
            message = getString(R.string.uplaod_wallpaper_dialog_no_network);
            btnLabelId = R.string.uplaod_wallpaper_dialog_check_network;
        } else if (ThemeSubmitActivity.mobileNetworkTag.equals(
                mobileNetworkTag)) {
            message = getString(R.string.uplaod_wallpaper_dialog_mobile_network);
            long size = 0;
            try {
                // Any failure reading the Uri is printed and leaves size at 0, so the message is
                // formatted with the formatted value of 0 bytes.
                String uriString = uploadParams.getString(StringDecoder.decode(""));
                Uri uri = Uri.parse(uriString);
                size = getUriSize(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (size != -1) {
                String fileSize = ThemeSubmitActivity.formatSize(size);
                // The mobile-network message string is used as a format pattern with the file size
                // as its argument.
                message = String.format(message, fileSize);
            }
            btnLabelId = R.string.uplaod_wallpaper_dialog_ok;
        }
        // Any earlier dialog is dismissed before the field is overwritten, so at most one dialog
        // stays referenced.
        dismissDialog();

        dialog = new CustomAlertDialog3
                .Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.uplaod_wallpaper_dialog_cancel, this)
                .setPositiveButton(btnLabelId, this)
                .create();
        // The tag is stored after create, and the dialog callback reads it back with getMessage to
        // decide which dialog was answered.
        dialog.setMessage(mobileNetworkTag);
        try {
            // Failures while showing the dialog are ignored; the field still refers to the dialog.
            dialog.showDialog(true);
        } catch (Exception e) {
        }
        Set<String> set = new HashSet<String>(10);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    /**
     * When mobile network used.
     */
    private void showMobileNetworkDialog() {
        showDialog(mobileNetworkTag);
    }

    /**
     * When cannot access Internet.
     */
    private void showNoNetworkDialog() {
        showDialog(noNetworkTag);
    }

    /**
     * Submits the wallpaper.
     *
     * @param keyword               the keyword
     * @param nickname              the Nickname
     * @param themeName             the theme Name
     * @param wallpaperUploaderInfo the Wallpaper Uploader Info
     * @param bypassSizeChecking    the flag to bypass size checking
     */
    private void submit(final String keyword, final String nickname, final String themeName,
                        final String wallpaperUploaderInfo, boolean bypassSizeChecking) {
        Context appContext = BaseApplication.getAppContext();
        // Proceeds when there is no app context or when it has a package name; only a context
        // whose package name is null skips the whole submission.
        if ((appContext == null) || !(appContext.getPackageName() == null)) {
            // Writes the four user values into uploadParams, chooses UploadType.DIRECT for an
            // empty keyword and WALLPAPER otherwise, shares the wallpaper with the preview bitmap
            // from the intent extras, and finishes the activity.
            final Runnable uploadCmd = new Runnable() {
                @Override
                public void run() {
                    if (uploadParams != null) {
                        try {
                            uploadParams.put(StringDecoder.decode(""), keyword);
                            uploadParams.put(StringDecoder.decode(""), nickname);
                            uploadParams.put(StringDecoder.decode(""), themeName);
                            uploadParams.put(StringDecoder.decode(""), wallpaperUploaderInfo);
                            UploadType ShareType = (TextUtils.isEmpty(keyword) ? UploadType.DIRECT : UploadType.WALLPAPER);
                            String uriString = uploadParams.getString(StringDecoder.decode(""));
                            Bitmap previewImg = (Bitmap) getIntent().getExtras().get(StringDecoder.decode(""));
                            WallpaperFiles.shareWallpaper(ThemeSubmitActivity.this, previewImg, Uri.parse(uriString), uploadParams, ShareType, null);
                            showSubmitTip();
                            // The trimmed name and email are saved so that fillUserInfo can
                            // prefill them next time, although the values put into uploadParams
                            // above are untrimmed.
                            AppPrefs2.getInstance().setString(userNameEdit.getText().toString().trim());
                            AppPrefs2.getInstance().setSecondString(userEmailEdit.getText().toString().trim());
                            finish();
                            // Returning here skips the failure toast; a JSONException or a null
                            // uploadParams falls through to showSubmitFailed.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    showSubmitFailed();
                }
            };

            // Set only when the user confirmed the mobile-network dialog, so no second size check
            // or dialog follows.
            if (bypassSizeChecking) {
                uploadCmd.run();
            } else {
                // Type 0 shows the no-network dialog and type 2 uploads at once; every other type
                // goes through the size check first.
                int type = DeviceChecker2.getNetworkType();
                if ((type != 2)
                        && (type != 0)) {
                    long size = 0;
                    try {
                        String uriString = uploadParams.getString(StringDecoder.decode(""));
                        Uri uri = Uri.parse(uriString);
                        size = getUriSize(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The limit is 1,048,576 bytes: an 800,000-byte file uploads straight away,
                    // while a 2,000,000-byte file shows the mobile-network dialog first.
                    if (size < (long) (1024 * 1024)) {
                        uploadCmd.run();
                    } else {
                        showMobileNetworkDialog();
                    }
                } else {
                    if (type == 0) {
                        showNoNetworkDialog();
                    } else {
                        uploadCmd.run();
                    }
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                            StringDecoder.decode(""));
    }

    private void loadWallpaperPreview() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // A missing extra, bad JSON or a missing key throws here; the catch below prints it
            // and leaves uploadParams or the bitmap unset, depending on how far parsing got.
            String uploadParamsString = getIntent().getStringExtra(StringDecoder.decode(""));
            uploadParams = new JSONObject(uploadParamsString);
            String uriString = uploadParams.getString(StringDecoder.decode(""));
            Uri wallpaperPath = Uri.parse(uriString);
            // The wallpaper is decoded to the screen's pixel size so the background covers the
            // display.
            int targetSizeW = getResources().getDisplayMetrics().widthPixels;
            int targetSizeH = getResources().getDisplayMetrics().heightPixels;
            wallpaperBitmap = BitmapDecoder.decode(this, wallpaperPath,
                                                          targetSizeW,
                                                          targetSizeH,
                                                          true);
            // View changes are posted through ThreadManager with id 0, and the isFinishing check
            // keeps them from touching views of an activity that is already closing.
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        Drawable wallpaper = new BitmapBackgroundDrawable(wallpaperBitmap);
                        DeviceCompat.setBackgroundCompat(backgroundView, wallpaper);
                        // Starts fully transparent and fades to 0.8 alpha over 300 ms with a
                        // decelerating curve, so the form above stays readable.
                        backgroundView.setAlpha(0);
                        backgroundView.animate().setInterpolator(new DecelerateInterpolator())
                                .alpha(0.8f).setDuration(300);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void showSubmitFailed() {
        Toast.makeText(this, R.string.upload_wallpaper_submit_failed, Toast.LENGTH_SHORT).show();
    }

    private void showSubmitTip() {
        Toast.makeText(this, R.string.uplaod_wallpaper_submit_tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int id = v.getId();
        if (id == com.king.theme.R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_commit) {
            // A missing keyword becomes an empty string, which makes submit pick
            // UploadType.DIRECT.
            String keyWord = parseIntentValue(getIntent());
            if (keyWord == null) {
                keyWord = "";
            }

            submit(keyWord, userNameEdit.getText().toString(), themeNameEdit.getText().toString(),
                           userEmailEdit.getText().toString(), false);
            // This broadcast is sent after every commit click, whether submit uploaded, showed a
            // dialog or failed.
            Intent cmdIntent = new Intent(StringDecoder.decode(""));
            this.sendBroadcast(cmdIntent);
        } else if (id == R.id.delete_theme_name) {
            // Clearing a field fires the text watcher, so emptying the theme or user name disables
            // the commit button.
            themeNameEdit.setText("");
        } else if (id == R.id.delete_user_name) {
            userNameEdit.setText("");
        } else if (id == R.id.delete_user_email) {
            userEmailEdit.setText("");
        }
        Set<String> set = new HashSet<String>(5);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = StringDecoder.decode("");
        StringBuilder conversion = new StringBuilder(value + StringDecoder.decode(""));
        for (int idx = value.length() - 1; idx >= 0; --idx) {
            conversion.append(value.charAt(idx));
        }
            // The dialog is dismissed and its tag read before the field is cleared, so later
            // submit calls can open a new dialog.
            this.dialog.dismiss();
            String msg = this.dialog.getMessage();
            this.dialog = null;
            if (noNetworkTag.equals(msg)) {
                // Only the positive button acts; the negative button just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(this, MainActivity.class);
                    // Single-top reuses an existing MainActivity at the top of the task instead of
                    // stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            } else if (mobileNetworkTag.equals(msg)) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Unlike the commit click, a null keyword is passed through here;
                    // TextUtils.isEmpty treats null as empty, so the upload type is still DIRECT.
                    String keyWord = parseIntentValue(getIntent());
                    submit(keyWord, userNameEdit.getText().toString(), themeNameEdit.getText().toString(),
                                   userEmailEdit.getText().toString(), true);
                }
            }

        AppLog2.info(StringDecoder.decode(""),
                           StringDecoder.decode("") + System.currentTimeMillis());
    }

    private void fillUserInfo() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // These are the values saved by a successful submit; when no email was saved, the
            // device account email is used instead.
            String uploaderName = AppPrefs2.getInstance().getString();
            String uploaderEmail = AppPrefs2.getInstance().getSecondString();
            if (TextUtils.isEmpty(uploaderEmail)) {
                uploaderEmail = LauncherUtils2.getAccountEmail(this);
            }
            // Without a saved name, the name is taken from the trimmed email up to the first
            // occurrence of the decoded separator, or the whole trimmed email if the separator is
            // absent; with no email either, the field stays empty.
            if (TextUtils.isEmpty(uploaderName)) {
                if (!TextUtils.isEmpty(uploaderEmail)) {
                    String trimmedEmail = uploaderEmail.trim();
                    int atChar = trimmedEmail.indexOf(StringDecoder.decode(""));
                    if (atChar != -1) {
                        uploaderName = trimmedEmail.substring(0, atChar);
                    } else {
                        uploaderName = trimmedEmail;
                    }
                    userNameEdit.setText(uploaderName);
                }
            } else {
                userNameEdit.setText(uploaderName);
            }
            // The email field is only filled when an email was found, so an empty result leaves
            // any existing text alone.
            if (!TextUtils.isEmpty(uploaderEmail)) {
                userEmailEdit.setText(uploaderEmail);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit in any of the three fields re-evaluates the commit button.
        updateCommitButton();
    }

    private void updateCommitButton() {
        // The button state is only updated when logging went through without an error
        boolean logged = false;
        try {
            List<String> list = new ArrayList<String>(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int length = list.size();
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                logged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logged) {
            String themeName = themeNameEdit.getText().toString().trim();
            String userName = userNameEdit.getText().toString().trim();
            // Commit is enabled only when both the theme name and user name are non-empty after
            // trimming; the email is optional, so a theme name of three spaces keeps the button
            // disabled.
            if (!TextUtils.isEmpty(themeName) && !TextUtils.isEmpty(userName)) {
                commitButton.setEnabled(true);
            } else {
                commitButton.setEnabled(false);
            }
        }
        List<String> entries = new ArrayList<String>(8);
        for (int i = 0; i < 8; i++) {
            if ((i % 2) == 0) {
                entries.add(StringDecoder.decode("") + i);
            }
        }
        entries.isEmpty();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns the keyword value from the intent's extra.
     *
     * @param intent the specified Intent value
     * @return the keyword value
     */
    private String parseIntentValue(Intent intent) {
        String keyword = null;
        // Without an app context, or with a missing extra, bad JSON or a missing nested key, the
        // keyword stays null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (intent != null) {
            String thmParams = intent.getStringExtra(StringDecoder.decode(""));
            if (thmParams != null) {
                try {
                    // The keyword is a string inside a nested object of the intent's JSON extra,
                    // both found under decoded key names.
                    JSONObject jToken = new JSONObject(thmParams);
                    JSONObject appInfo = jToken.getJSONObject(StringDecoder.decode(""));
                    keyword = appInfo.getString(StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Set<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));
        return keyword;
    }

    public static native String ca();
}
