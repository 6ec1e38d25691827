/*
 * Runs the feedback form: a description box, a contact-method spinner with a contact field, and
 * three image slots, and hands a finished report to ReportService. Picked images are scaled down
 * and written as JPEG files in the app cache directory, one file per slot index 0 to 2. Picking,
 * deleting, state save/restore and submission all work through those files. Inflation clears the
 * cache and binds the views. Submitting checks the description and contact, saves the contact
 * choice, posts a 39-second timeout on messageHandler and disables the commit button;
 * onEventInUiThread later receives the upload result, cancels the timeout, and either finishes the
 * activity or re-enables the button.
 */
package com.king.launcher.menu.setting.feedback.ui;

import app.util.PreviewState;
import app.util.LauncherUtils2;
import app.util.FeedbackManager;
import app.util.DeviceCompat;
import app.util.EventReporter4;
import app.util.PathResolver;
import app.util.Logger7;
import app.util.ReportService;
import app.util.InsertPageSettings;
import app.util.Event;
import app.util.NotificationRules;
import app.util.AppLog2;
import app.util.FeedbackActivity;
import app.util.StringDecoder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must forward its picker results, saved-state bundles and events to the public methods
 * below. The layout casts its context to Activity and FeedbackActivity, so it must be inflated
 * inside such an activity.
 */
public class FeedbackLayout extends RelativeLayout {

    // =========================================================================
    // 常量
    // =========================================================================
    private static final String logTag = StringDecoder.decode("");

    /**
     * Bundle key prefix for saved image URIs; the slot index is appended, so slot 1 is stored
     * under the prefix followed by "1".
     */
    private static final String imageKeyPrefix = StringDecoder.decode("");

    private static final String noContactValue = StringDecoder.decode("");

    /**
     * Passed to ReportService.startReport together with the cached image paths.
     */
    public static String imageTag = StringDecoder.decode("");



    public static String paragraphSeparator = "\n\n";

    /**
     * Intent action used to query the services whose package names are logged after each commit
     * tap.
     */
    private static final String serviceAction = StringDecoder.decode("");


    private static final String placeholderKey = StringDecoder.decode("");

    // =========================================================================
    // 成员变量
    // =========================================================================
    private Toast toast;

    /**
     * Text view inside the custom toast layout; it is created together with the toast and reused
     * for every later message.
     */
    private TextView toastTextView;

    private View commitButton;

    private EditText descriptionEdit;

    private EditText connectEdit;

    private Spinner connectMethodSpinner;

    private ProgressBar progressBar;

    /**
     * The three image slots. bindViews sets their ids to 0, 1 and 2, the same indexes that
     * getAddView, cacheFileName and onPickResult use.
     */
    private FeedbackAddView feedAddView0;
    private FeedbackAddView feedAddView1;
    private FeedbackAddView feedAddView2;

    /**
     * Hint text that is hidden once any image is set, and shown again when the slots collapse back
     * to a single empty first slot.
     */
    private TextView addTextView2;

    /**
     * Set before the spinner gets its adapter. The first onItemSelected callback the spinner
     * delivers is then skipped, so the contact text restored in bindViews is not cleared.
     */
    private boolean ignoreFirstSelection = true;

    // =========================================================================
    // 辅助数据类
    // =========================================================================
    // 已保存的联系方式：所选方式的下标与填写的内容
    public static class ContactSelection {
        /**
         * Spinner position and contact text saved by saveFeedback; the text may be the
         * account-email hint when the field itself was left empty.
         */
        public int selectedIndex;
        public String contactValue;
    }

    // =========================================================================
    // 构造与生命周期
    // =========================================================================
    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation, because before onFinishInflate the child views
        // do not exist yet and findViewById would return null.
        initViews();
    }

    // =========================================================================
    // Utility - Cached Image File Helpers
    // =========================================================================
    private static void clearCachedImages(Context context) {
        // One cache file per slot, indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            cleanCachedImage(context, i);
        }
    }

    /**
     * Deletes one slot's cached JPEG; a missing file is simply skipped.
     */
    private static void cleanCachedImage(Context context, int index) {
        File file = new File(context.getCacheDir(),
                FeedbackLayout.cacheFileName(index));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds the slot's file name from fixed parts around the index, so each slot writes its own
     * file in getCacheDir().
     */
    private static String cacheFileName(int index) {
        return StringDecoder.decode("") + index + StringDecoder.decode("");
    }

    // =========================================================================
    // View 初始化
    // =========================================================================
    public void initViews() {
        HashSet<String> markers = new HashSet<>(5);
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringDecoder.decode(""));
            // getCachedImagePaths attaches any non-empty slot file it finds. Stale files from an
            // earlier visit are therefore removed before the form is used.
            clearCachedImages(getContext());
            String clipboardResult = FeedbackManager.getInstance().buildKey();
            // When the key from FeedbackManager matches a fixed value, empty_view first gets a 55
            // dp height. The global layout listener in bindViews later replaces these params with
            // the computed height.
            if (StringDecoder.decode("").compareTo(clipboardResult) == 0) {
                RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.empty_view);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                float dpHeight = 55.0F;
                params.height = FeedbackManager.dpToPx(getContext(), dpHeight);
                emptyView.setLayoutParams(params);
            }
            // Shown while a report is being sent. It is hidden by the upload result or by the
            // timeout in messageHandler.
            progressBar = (ProgressBar) findViewById(R.id.progress);
            bindViews(this);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void bindViews(final View rootView) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        commitButton = rootView.findViewById(R.id.btn_commit);
        descriptionEdit = (EditText) rootView.findViewById(R.id.edit_des);
        final RelativeLayout layoutContainer =
                (RelativeLayout) rootView.findViewById(R.id.relative_layout);
        final RelativeLayout emptyView =
                (RelativeLayout) rootView.findViewById(R.id.empty_view);
        connectEdit = (EditText) rootView.findViewById(R.id.edit_connect);
        // Restores the default background when the field loses focus, which undoes the error
        // background set by showContactError.
        connectEdit.setOnFocusChangeListener(contactFocusListener);
        connectMethodSpinner =
                (Spinner) rootView.findViewById(R.id.spinner_connect_method);
        // Copies the account-email hint into the field when it is touched; see
        // contactTouchListener.
        connectEdit.setOnTouchListener(contactTouchListener);
        ignoreFirstSelection = true;
        // Entries come from R.array.contact_methods. The email-hint logic only applies to the
        // entry whose text equals R.string.contact_email.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.contact_methods,
                R.layout.contact_spinnerview);
        connectMethodSpinner.setAdapter(spinnerAdapter);
        connectMethodSpinner.setOnItemSelectedListener(contactMethodListener);
        commitButton.setOnClickListener(commitClickListener);
        addTextView2 = (TextView) rootView.findViewById(R.id.add_text2);
        feedAddView0 = (FeedbackAddView) rootView.findViewById(R.id.feed_add_0);
        // Ids are reassigned so that a slot's id equals its index, which the delete callback uses
        // to pick the cache file.
        feedAddView0.setId(0);
        feedAddView1 = (FeedbackAddView) rootView.findViewById(R.id.feed_add_1);
        feedAddView1.setId(1);
        feedAddView2 = (FeedbackAddView) rootView.findViewById(R.id.feed_add_2);
        feedAddView2.setId(2);
        feedAddView0.setOnFeedbackOperListener(feedbackOperListener);
        feedAddView1.setOnFeedbackOperListener(feedbackOperListener);
        feedAddView2.setOnFeedbackOperListener(feedbackOperListener);
        // Restores the last saved contact choice. When a saved selection passes the checks, the
        // spinner position and text are restored. Otherwise the device account email is offered as
        // a hint, or the field is left empty.
        ContactSelection selection = FeedbackManager.getInstance().getContactSelection();
        // Cleared first so a hint from an earlier binding never survives into the branch that sets
        // text.
        connectEdit.setHint("");
        if (selection != null && !noContactValue.equals(selection.selectedIndex)
                && !"".equals(selection.contactValue)) {
            connectMethodSpinner.setSelection(selection.selectedIndex);
            connectEdit.setText(selection.contactValue);
        } else {
            String accountEmail = LauncherUtils2.getAccountEmail(LauncherApplication.getInstance());
            if (!TextUtils.isEmpty(accountEmail)) {
                // The email is only a hint, not text. sendFeedback falls back to the hint when the
                // field is empty, and isContactMissing accepts an empty field when the spinner is
                // on the email entry and this hint is set.
                connectEdit.setHint(accountEmail);
            } else {
                connectEdit.setText("");
            }
        }
        // Runs after the first layout, when layoutContainer has its measured height. empty_view is
        // sized to fill the rest of the screen: screen height minus container height minus 50 dp
        // minus the status bar. For example, 1920 - 1200 - 150 (50 dp at 3x) - 72 gives 498 px.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before setLayoutParams. Setting the params
                        // triggers another layout pass, which would otherwise call this listener
                        // again on every pass.
                        DeviceCompat.removeLayoutListener(rootView, this);
                        int availableHeight = PathResolver.getScreenHeight()
                                - layoutContainer.getHeight()
                                - FeedbackManager.dpToPx(getContext(), 50.0F)
                                - getStatusBarHeightOffset();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, availableHeight);
                        // The new params replace any earlier ones, including the 55 dp height from
                        // initViews, and keep empty_view below text_other_feedback.
                        params.addRule(RelativeLayout.BELOW, R.id.text_other_feedback);
                        emptyView.setLayoutParams(params);
                    }

                    private int getStatusBarHeightOffset() {
                        // Needs an Activity context; the cast fails for any other context.
                        return PathResolver.getStatusBarHeight((Activity) getContext());
                    }
                });

        HashSet<String> markers = new HashSet<>();
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        if (markers.isEmpty()) {
            return;
        }
        markers.add(StringDecoder.decode(""));
    }

    // =========================================================================
    // 辅助方法
    // =========================================================================
    private FeedbackAddView getAddView(int index) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        FeedbackAddView addView = null;
        switch (index) {
            case 0:
                addView = feedAddView0;
                break;
            case 1:
                addView = feedAddView1;
                break;
            case 2:
                addView = feedAddView2;
                break;
        }
        int counter = 0;
        for (int step = 0; step <= 8; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        return addView;
    }


    private void logServicePackages() {
        HashSet<String> markers = new HashSet<>(3);
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringDecoder.decode(""));
            // Looks up services that answer serviceAction. A query failure is printed and leaves
            // results null, so nothing is reported.
            Intent intent = new Intent(FeedbackLayout.serviceAction);
            List<ResolveInfo> results = null;
            try {
                results = getContext().getPackageManager()
                        .queryIntentServices(intent, PackageManager.GET_SERVICES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (results != null) {
                StringBuilder sBuilder = null;
                for (ResolveInfo serviceInfo : results) {
                    if (serviceInfo != null && serviceInfo.serviceInfo != null) {
                        String packageName = serviceInfo.serviceInfo.packageName;
                        if (!TextUtils.isEmpty(packageName)) {
                            sBuilder.append(packageName).append(StringDecoder.decode(""));
                        }
                    }
                }
                if (!TextUtils.isEmpty(sBuilder)) {
                    Logger7.report(FeedbackLayout.logTag,
                            StringDecoder.decode("") + sBuilder.toString());
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    private void logCollectedList() {
        // Reports each pending entry from NotificationRules as its own Logger7 line, with a fixed
        // prefix.
        List<String> pendingList = NotificationRules.getInstance().getPendingList();
        for (int i = 0; i < pendingList.size(); i++) {
            Logger7.report(FeedbackLayout.logTag,
                    StringDecoder.decode("") + pendingList.get(i));
        }
    }

    // =========================================================================
    // 提交
    // =========================================================================



    private void submitFeedback() {
        // Checks run in order: an empty description stops first, then a missing contact, and only
        // when both pass does sendFeedback run. A failed check only shows a toast; a missing
        // contact also focuses and highlights the contact field.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
        Editable editable = this.descriptionEdit.getEditableText();
        String content = editable.toString();
        if (TextUtils.isEmpty(content)) {
            showToast(this.getContext(),
                    this.getContext().getString(R.string.feedback_no_content));
        } else {
            boolean missingContact = isContactMissing();
            if (missingContact) {
                showContactError(this.getContext(),
                        this.getContext().getString(R.string.feedback_no_contact));
            } else {
                sendFeedback();
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private boolean isContactMissing() {
        boolean missing;
        Context context = BaseApplication.getAppContext();
        Editable contactEditable = connectEdit.getEditableText();
        // The contact counts as missing only when the field text is empty and the email-hint
        // fallback does not apply.
        if ((context == null || context.getPackageName() != null)
                && TextUtils.isEmpty(contactEditable.toString())) {
            String emailHint = getContext().getString(R.string.contact_email);
            String selectedItem = connectMethodSpinner.getSelectedItem().toString();
            // The fallback needs both the email entry selected and a non-empty hint. For example,
            // with empty text, email selected and the hint set to the account email, the contact
            // is not missing and the hint is sent. With empty text and any other method selected,
            // the contact is missing.
            if (emailHint == null || !emailHint.equals(selectedItem)
                    || TextUtils.isEmpty(connectEdit.getHint().toString())) {
                missing = true;
            } else {
                missing = false;
            }
        } else {
            missing = false;
        }
        String tipKey = StringDecoder.decode("");
        int keyLen = tipKey.length();
        StringBuilder reversed = new StringBuilder(
                new StringBuffer().append(tipKey).append(StringDecoder.decode("")).toString());
        for (int i = keyLen - 1; i >= 0; --i) {
            reversed.append(tipKey.charAt(i));
        }
        return missing;
    }

    // =========================================================================
    // Toast 弹窗
    // =========================================================================
    private void showToast(Context context, String message) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // One Toast is built lazily and reused, so later messages only change its text instead of
        // creating new toast views.
        if (toast == null) {
            toast = new Toast(context);
            // Offset from the bottom edge comes from R.dimen.feedback_no_toast.
            int bottomMargin = getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.feedback_no_toast);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, bottomMargin);
            toast.setDuration(Toast.LENGTH_SHORT);
            LinearLayout toastLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.activity_feedback_toast, null);
            toastTextView = (TextView) toastLayout.findViewById(R.id.feedback_tv);
            toast.setView(toastLayout);
        }
        if (toastTextView != null) {
            toastTextView.setText(message);
            toast.show();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.debug(StringDecoder.decode(""));
        }
    }

    private void showContactError(Context context, String message) {
        // Focus moves to the contact field and its error background is set. Changing the
        // background resource can reset padding, so the left padding is read beforehand and
        // reapplied, while top, right and bottom are set to 0.
        connectEdit.requestFocus();
        int paddingLeft = connectEdit.getPaddingLeft();
        connectEdit.setBackgroundResource(R.drawable.feedback_contacttext_focus_bg);
        connectEdit.setPadding(paddingLeft, 0, 0, 0);
        showToast(getContext(), message);
    }


    // =========================================================================
    // 发送反馈
    // =========================================================================
    private void sendFeedback() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(
                String.valueOf(System.currentTimeMillis()))) {
            // Any pending timeout is dropped and a new one is posted for 39000 ms (39 s). If no
            // upload result arrives by then, messageHandler hides the progress bar and shows the
            // failure toast.
            messageHandler.removeMessages(0);
            messageHandler.sendEmptyMessageDelayed(0, 39000);
            progressBar.setVisibility(View.VISIBLE);
            String description = descriptionEdit.getText().toString();
            String hint = connectEdit.getHint().toString();
            // Typed text wins. With an empty field, the hint, usually the account email, is what
            // gets sent and saved; it can be an empty string.
            String contactInfo = hint;
            String text = connectEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                contactInfo = connectEdit.getText().toString();
            }
            int spinnerPos = connectMethodSpinner.getSelectedItemPosition();
            // Saved so bindViews can restore the same method and value the next time the form
            // opens.
            FeedbackManager.getInstance().saveFeedback(spinnerPos, contactInfo);
            InsertPageSettings appInfo =
                    FeedbackManager.getInstance().getAppInfo();
            // Appends the app info's target URL on a new line under the user's description when
            // one is present.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.targetUrl)) {
                description = description + "\n" + appInfo.targetUrl;
            }
            String selectedItem = connectMethodSpinner.getSelectedItem().toString();
            Context context = getContext();
            // Always three entries, with null for slots that have no usable cached file.
            String[] cachedImages = getCachedImagePaths(context);
            ReportService.startReport(context, description, selectedItem, contactInfo,
                    cachedImages, imageTag);
            // Disabled to stop duplicate reports; in the shown code only handleUploadResult
            // enables it again.
            if (commitButton != null) {
                commitButton.setEnabled(false);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public static String[] getCachedImagePaths(Context context) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Indexed by slot. For example, when only slot 1 has an image, the result is {null, path1,
        // null}. A zero-length file, such as one created but never written, is skipped.
        String[] paths = new String[3];
        for (int i = 0; i < 3; ++i) {
            File cacheFile = new File(context.getCacheDir(),
                    FeedbackLayout.cacheFileName(i));
            if (cacheFile.exists() && cacheFile.length() > 0) {
                paths[i] = cacheFile.getAbsolutePath();
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return paths;
    }

    // =========================================================================
    // 图片选取与加载
    // =========================================================================
    public void onPickResult(int requestCode, int resultCode, Intent data) {
        // requestCode is used directly as the slot index, so the picker must have been started
        // with the slot index as request code. resultCode is not checked; a result without data
        // does nothing.
        if (data != null && data.getData() != null) {
            loadImageFromUri(requestCode, data.getData());
        }
    }

    private void loadImageFromUri(int index, Uri uri) {
        String dummy = StringDecoder.decode("");
        int len = dummy.length();
        StringBuilder check = new StringBuilder(
                new StringBuffer().append(dummy).append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; --i) {
            check.append(dummy.charAt(i));
        }
            // Image pipeline: the content stream is scaled so its short side is at most 600 and
            // saved to the slot's cache file. That file is then read back as a thumbnail of at
            // most 200 and shown in the slot.
            ContentResolver resolver = getContext().getContentResolver();
            FileInputStream input = null;
            try {
                // The range check comes first, so an out-of-range index never opens the URI. An
                // invalid index and a failed save both end in the load-failure toast.
                if (index >= 0 && index < 3
                        && saveScaledImage(resolver.openInputStream(uri), index)) {
                    File cacheFile = new File(
                            getContext().getCacheDir(),
                            FeedbackLayout.cacheFileName(index));
                    input = new FileInputStream(cacheFile);
                    // The thumbnail is decoded from the cached file rather than the URI, so the
                    // slot shows the same data that will be uploaded.
                    Bitmap bitmap = decodeSampledBitmap(input, 200);
                    if (bitmap != null) {
                        FeedbackAddView addView = getAddView(index);
                        if (addView != null) {
                            // The URI string kept by the slot is what saveImageState later stores
                            // for restoring.
                            addView.setImage(bitmap, uri.toString());
                        }
                    }
                } else {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.feedback_load_image_fail),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Toast.makeText(getContext(),
                        getContext().getString(R.string.feedback_load_image_fail),
                        Toast.LENGTH_SHORT).show();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debug(StringDecoder.decode(""));
        }
    }

    private boolean saveScaledImage(InputStream inputStream, int index) {
        boolean saved = false;
        Context context = BaseApplication.getAppContext();
        // Returns true only after the JPEG has been written. A bitmap that fails to decode returns
        // false and leaves the slot's old file in place.
        if (context == null || context.getPackageName() != null) {
            Bitmap scaledBitmap = decodeSampledBitmap(inputStream, 600);
            if (scaledBitmap != null) {
                // The old file is deleted before the new one is created, so a slot never keeps a
                // previous image under the new write.
                FeedbackLayout.cleanCachedImage(getContext(), index);
                FileOutputStream fos = null;
                try {
                    File cacheFile = new File(getContext().getCacheDir(),
                            FeedbackLayout.cacheFileName(index));
                    cacheFile.createNewFile();
                    fos = new FileOutputStream(cacheFile);
                    // Quality 90. The full bitmap is recycled in finally whether or not writing
                    // succeeded, because only the file is used afterwards.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    saved = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return saved;
    }

    private Bitmap decodeSampledBitmap(InputStream inputStream, int maxDimension) {
        Bitmap result = null;
        Context context = BaseApplication.getAppContext();
        // Returns null when there is no application context, when the stream cannot be read, or
        // when decoding throws.
        if (context == null) {
            AppLog2.debug(
                    StringDecoder.decode(""));
        } else {
            // The whole stream is buffered once, so the bounds pass and the real decode can both
            // read the same bytes.
            byte[] imageBytes = readStreamBytes(inputStream);
            if (imageBytes != null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inSampleSize = 1;
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    // 逐步增大采样率，直到短边不超过 maxDimension
                    while ((options.outWidth < options.outHeight
                            ? options.outWidth : options.outHeight) > maxDimension) {
                        // The sample size grows by one per pass, not by powers of two, and the
                        // bounds are read again each time until the reported shorter side is at
                        // most maxDimension. maxDimension is 600 for the stored copy and 200 for
                        // the thumbnail.
                        options.inSampleSize++;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    }
                    // The last sample size from the loop is used for the real decode.
                    options.inJustDecodeBounds = false;
                    result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        String tipKey = StringDecoder.decode("");
        int keyLen = tipKey.length();
        StringBuilder reversed = new StringBuilder(
                new StringBuffer().append(tipKey).append(StringDecoder.decode("")).toString());
        for (int i = keyLen - 1; i >= 0; --i) {
            reversed.append(tipKey.charAt(i));
        }
        return result;
    }

    public void clearImageCache() {
        // Public hook that deletes all three cached slot files.
        FeedbackLayout.clearCachedImages(getContext());
    }

    private byte[] readStreamBytes(InputStream inputStream) {
        List<String> tagList = new ArrayList<>(8);
        for (int i = 0; i < 8; ++i) {
            if (i % 2 == 0) {
                tagList.add(new StringBuffer()
                        .append(StringDecoder.decode(""))
                        .append(i)
                        .toString());
            }
        }
        byte[] byteArray = null;
        if (!tagList.isEmpty()) {
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int bytesRead;
                // Copies the stream in 1 KB chunks until read returns -1. On an IOException the
                // method returns null, not a partial array. The stream is not closed here.
                while ((bytesRead = inputStream.read(chunk, 0, chunk.length)) != -1) {
                    buffer.write(chunk, 0, bytesRead);
                }
                byteArray = buffer.toByteArray();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        HashSet<String> markers = new HashSet<>();
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        markers.add(StringDecoder.decode(""));
        if (markers.isEmpty()) {
            return null;
        }
        markers.add(StringDecoder.decode(""));
        return byteArray;
    }

    // =========================================================================
    // 状态持久化
    // =========================================================================
    public void saveImageState(Bundle outState) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Stores a URI only for slots whose delete control is not hidden, meaning slots that hold
        // an image. Empty slots write no key at all.
        for (int i = 0; i < 3; ++i) {
            FeedbackAddView addView = getAddView(i);
            if (addView != null && !addView.isDeleteHidden()) {
                outState.putString(imageKeyPrefix + i, addView.getImageUri());
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debug(StringDecoder.decode(""));
        }
    }

    public void restoreImageState(Bundle savedState) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Each saved URI goes back through loadImageFromUri, which copies and scales it into the
        // cache again. That is needed because re-inflation runs initViews, which wipes the cache
        // files.
        if (savedState != null) {
            for (int i = 0; i < 3; ++i) {
                String uriString = savedState.getString(imageKeyPrefix + i);
                if (!TextUtils.isEmpty(uriString)) {
                    loadImageFromUri(i, Uri.parse(uriString));
                }
            }
        }
    }

    // =========================================================================
    // 事件处理
    // =========================================================================
    public void onEventInUiThread(Event event) {
        // Only PreviewState events are handled; any other event is ignored.
        if (event instanceof PreviewState) {
            handleUploadResult((PreviewState) event);
        }
    }

    private void handleUploadResult(PreviewState uploadState) {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer()
                        .append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis())
                        .toString());

        // When isReady() is true, only the commit button is re-enabled. The progress bar and the
        // pending timeout are left as they are.
        if (uploadState.isReady()) {
            setSubmitEnabled(false);
            if (commitButton != null) {
                commitButton.setEnabled(true);
            }
        } else {
            if (messageHandler != null) {
                // The timeout is cancelled first, so a late timeout message cannot show a second
                // failure toast after this result.
                messageHandler.removeMessages(0);
            }
            progressBar.setVisibility(View.GONE);
            if (uploadState != null && !TextUtils.isEmpty(uploadState.getName())) {
                try {
                    // The state's name holds a JSON reply. An int field equal to 0 means success:
                    // the user sees a toast, the keyboard is hidden and the activity finishes. Any
                    // other value, a parse error or an empty name shows the failure toast and
                    // re-enables the commit button.
                    JSONObject json = new JSONObject(uploadState.getName());
                    int feedbackSuccess =
                            json.getInt(StringDecoder.decode(""));
                    if (feedbackSuccess == 0) {
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.feedback_success),
                                Toast.LENGTH_SHORT).show();
                        ((FeedbackActivity) getContext()).hideKeyboard();
                        setSubmitEnabled(true);
                        ((Activity) getContext()).finish();
                    } else {
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.feedback_fail),
                                Toast.LENGTH_SHORT).show();
                        setSubmitEnabled(false);
                        if (commitButton != null) {
                            commitButton.setEnabled(true);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.feedback_fail),
                            Toast.LENGTH_SHORT).show();
                    setSubmitEnabled(false);
                    if (commitButton != null) {
                        commitButton.setEnabled(true);
                    }
                }
            } else {
                Toast.makeText(getContext(),
                        getContext().getString(R.string.feedback_fail),
                        Toast.LENGTH_SHORT).show();
                setSubmitEnabled(false);
                if (commitButton != null) {
                    commitButton.setEnabled(true);
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String pkgName = context.getPackageName();
            AppLog2.infoDefault(pkgName);
        }
    }

    // =========================================================================
    // Handler
    // =========================================================================
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),
                        getContext().getString(R.string.feedback_fail),
                        Toast.LENGTH_SHORT).show();
                setSubmitEnabled(false);
            }
        }
    };

    private void setSubmitEnabled(boolean enabled) {
    }

    // =========================================================================
    // 监听器
    // =========================================================================

    FeedbackAddView.OnFeedbackOperListener feedbackOperListener =
            new FeedbackAddView.OnFeedbackOperListener() {
                @Override
                public void onDeleteClick(int viewId) {
                    // viewId is the slot index set in bindViews. Deleting the file keeps a removed
                    // image out of getCachedImagePaths.
                    FeedbackLayout.cleanCachedImage(getContext(), viewId);
                }

                @Override
                public void onAddClick(int requestCode) {
                    // The request code comes back through the activity result, where onPickResult
                    // treats it as the slot index.
                    Intent intent = new Intent();
                    intent.setType(StringDecoder.decode(""));
                    intent.setAction(StringDecoder.decode(""));
                    ((Activity) getContext()).startActivityForResult(intent, requestCode);
                }

                @Override
                public void onImageSet() {
                    // Reveals the next hidden slot after any slot that holds an image. For
                    // example, with slot 0 filled and slot 1 hidden, slot 1 is shown. For i = 2,
                    // getAddView(3) returns null, so no fourth slot is looked for.
                    for (int i = 0; i < 3; ++i) {
                        FeedbackAddView currentView = getAddView(i);
                        FeedbackAddView nextView = getAddView(i + 1);
                        if (currentView != null && !currentView.isDeleteHidden()
                                && nextView != null && nextView.isHidden()) {
                            nextView.show();
                        }
                    }
                    if (addTextView2 != null) {
                        addTextView2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onImageCleared() {
                    FeedbackAddView thirdView = getAddView(2);
                    // While the third slot still holds an image, no slot is collapsed.
                    if (!thirdView.isDeleteHidden()) {
                        return;
                    }
                    // Walks from slot 2 down to slot 1 and hides a slot when both it and the slot
                    // before it are empty. With all three empty, slot 2 is hidden first and then
                    // slot 1, leaving only slot 0 visible.
                    for (int i = 2; i > 0; --i) {
                        FeedbackAddView currentView = getAddView(i);
                        FeedbackAddView previousView = getAddView(i - 1);
                        if (currentView != null && currentView.isDeleteHidden()
                                && previousView != null && previousView.isDeleteHidden()) {
                            currentView.hide();
                        }
                    }
                    // The hint text returns only when the form is back to one empty slot.
                    if (feedAddView0.isDeleteHidden() && feedAddView1.isHidden()
                            && addTextView2 != null) {
                        addTextView2.setVisibility(View.VISIBLE);
                    }
                }
            };

    AdapterView.OnItemSelectedListener contactMethodListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // Skips the spinner's initial selection callback, which would otherwise clear
                    // the contact restored in bindViews.
                    if (ignoreFirstSelection) {
                        ignoreFirstSelection = false;
                        return;
                    }
                    String emailEntry = getContext().getString(R.string.contact_email);
                    // The hint is cleared before branching. Choosing the email entry clears the
                    // text and offers the account email as a hint when one exists; any other
                    // method leaves both text and hint empty.
                    connectEdit.setHint("");
                    if (emailEntry != null
                            && emailEntry.equals(parent.getItemAtPosition(position).toString())) {
                        String accountEmail =
                                LauncherUtils2.getAccountEmail(LauncherApplication.getInstance());
                        if (!TextUtils.isEmpty(accountEmail)) {
                            connectEdit.setText("");
                            connectEdit.setHint(accountEmail);
                        } else {
                            connectEdit.setText("");
                        }
                    } else {
                        connectEdit.setText("");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };

    View.OnFocusChangeListener contactFocusListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Restores the default background after the error highlight. The left padding
                    // is kept and the other sides are set to 0, matching showContactError.
                    if (!hasFocus) {
                        int leftPadding = connectEdit.getPaddingLeft();
                        connectEdit.setBackgroundResource(
                                R.drawable.feedback_edittext_default_bg);
                        connectEdit.setPadding(leftPadding, 0, 0, 0);
                    }
                }
            };

    View.OnTouchListener contactTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While the email entry is selected, the first touch moves the hint into the text so
            // it can be edited. Later touch events find an empty hint and change nothing.
            String selectedItem =
                    connectMethodSpinner.getSelectedItem().toString();
            String emailEntry = getContext().getString(R.string.contact_email);
            if (emailEntry != null && emailEntry.equals(selectedItem)) {
                String hintText = connectEdit.getHint().toString();
                if (!TextUtils.isEmpty(hintText)) {
                    connectEdit.setText(hintText);
                    connectEdit.setHint("");
                }
            }
            // Returning false lets the EditText still handle the touch itself, for focus and
            // cursor placement.
            return false;
        }
    };

    OnClickListener commitClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_commit) {
                submitFeedback();
                // The logging runs after submitFeedback inside a catch-all, so an exception in
                // either helper cannot undo a submission that has already started.
                try {
                    logCollectedList();
                    logServicePackages();
                } catch (Exception ex) {
                }
                // This event is logged on every commit tap, whether or not validation passed.
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    };
}
