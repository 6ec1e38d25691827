package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class WallpaperUploadView extends FrameLayout implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private int padding;
    private CategoryProvider categoryProvider;
    private ImageButton clearButton;

    private FrameLayout inputContainer;
    private EditText inputField;
    private String lastText;
    private InputMethodManager inputMethodManager;
    private TextView copyrightView;
    private TextView tipView;
    private TextView titleView;
    /**
     * Owning activity. It supplies the file size, receives the title, starts the upload and
     * launches activities.
     */
    private WallpaperUploadActivity uploadController;
    /**
     * Set to 2 here, then overwritten by restoreSavedText with 1 when the text came from an email
     * and 3 when a saved title was restored.
     */
    private int inputState;
    private Button submitButton;
    /**
     * At most one dialog is held at a time. showNetworkDialog dismisses the previous one first,
     * and both dismissal paths reset this to null.
     */
    private CustomAlertDialog3 dialog;
    private static final String NO_NETWORK_KEY = StringDecoder.decode("");
    private static final String MOBILE_NETWORK_KEY = StringDecoder.decode("");

    public WallpaperUploadView(Context context) {
        super(context);
        padding = 0;
        lastText = null;
        inputState = 2;
    }

    public void setDependencies(WallpaperUploadActivity wallpaperUploadActivity, CategoryProvider categoryProvider) {
        this.categoryProvider = categoryProvider;
        this.uploadController = wallpaperUploadActivity;
    }

    public void init() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        padding = DensityUtils.dpToPx(getContext(), 16f);
        setPadding(padding, 0, padding, 0);
        setOnClickListener(this);
        titleView = new TextView(getContext());
        titleView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        titleView.setTextSize(20);
        titleView.setTextColor(Color.rgb(255, 255, 255));
        titleView.setText(R.string.upload_wallpaper_submitpage_titleTip);
        addView(titleView);
        tipView = new TextView(getContext());
        tipView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        tipView.setTextSize(13);
        tipView.setText(R.string.upload_wallpaper_submitpage_tip);
        tipView.setTextColor(Color.rgb(255, 255, 255));
        addView(tipView);
        // The input field must exist before addSubmitButton runs, because that method reads the
        // field's text to set the button's initial enabled state.
        addInputField();
        copyrightView = new TextView(getContext());
        copyrightView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        copyrightView.setTextSize(13);
        copyrightView.setTextColor(Color.argb(178, 255, 255, 255));
        copyrightView.setText(R.string.upload_wallpaper_submitpage_copyright);
        addView(copyrightView);
        addSubmitButton();
        // The listener removes itself after the first pass with a positive height, so children are
        // positioned once.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(StringDecoder.decode(""));
        HashSet<String> infList = new HashSet<String>();
        infList.add(StringDecoder.decode(""));
        infList.add(StringDecoder.decode(""));
        infList.add(StringDecoder.decode(""));
        if (infList.isEmpty()) {
            return;
        }
        infList.add(StringDecoder.decode(""));
    }

    public void focusInput() {
        if (BaseApplication.getAppContext() != null) {
            // Focus and the soft keyboard are requested 300 ms later on the UI thread. With no
            // application context, only a warning is logged.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputField.requestFocus();
                    inputMethodManager.showSoftInput(inputField, 0);
                }
            }, 300);
        } else {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
        if (BaseApplication.getAppContext() != null) {

        }
    }

    private void addInputField() {
        HashSet<String> infList = new HashSet<String>();
        infList.add(StringDecoder.decode(""));
        infList.add(StringDecoder.decode(""));
        infList.add(StringDecoder.decode(""));
        if (!infList.isEmpty()) {
            infList.add(StringDecoder.decode(""));
            inputContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
            inputContainer.setLayoutParams(layoutParams);
            inputContainer.setBackgroundResource(R.drawable.upload_wallpaper_edit_bk);
            inputField = new EditText(getContext());
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 272f), -1);
            frameLayout.topMargin = DensityUtils.dpToPx(getContext(), 5f);
            inputField.setLayoutParams(frameLayout);
            inputField.setTextSize(16);
            inputField.setBackgroundColor(Color.TRANSPARENT);
            inputField.setTextColor(Color.rgb(255, 255, 255));
            inputField.setGravity(16);
            inputField.setSingleLine();
            inputField.addTextChangedListener(this);
            // Titles are capped at 30 characters by the length filter.
            inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            inputContainer.addView(inputField);
            int dpToPx = DensityUtils.dpToPx(getContext(), 19f);
            FrameLayout.LayoutParams frameLayout2 = new FrameLayout.LayoutParams(dpToPx, dpToPx);
            frameLayout2.topMargin = DensityUtils.dpToPx(getContext(), 14f);
            clearButton = new ImageButton(getContext());
            clearButton.setLayoutParams(frameLayout2);
            clearButton.setBackgroundResource(com.king.theme.R.drawable.icon_search_delete);
            clearButton.setOnClickListener(this);
            inputContainer.addView(clearButton);
            addView(inputContainer);
            // This runs after addTextChangedListener, so setting the text fires onTextChanged
            // while submitButton is still null. That is why onTextChanged guards against null.
            restoreSavedText();
        }
        AppLog2.infoDefault(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void restoreSavedText() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        String text = AppPrefs2.getInstance().getString();
        // A saved title takes precedence. Otherwise the title falls back to the second stored
        // string, then to the account email.
        if (text == null) {
            String email = AppPrefs2.getInstance().getSecondString();
            if (TextUtils.isEmpty(email)) {
                email = LauncherUtils2.getAccountEmail(getContext());
            }
            if (!TextUtils.isEmpty(email)) {
                String trimmedEmail = email.trim();
                int indexOf = trimmedEmail.indexOf(StringDecoder.decode(""));
                // Only the part before the first separator is kept, and text stays null when the
                // separator is absent.
                if (indexOf != -1) {
                    text = trimmedEmail.substring(0, indexOf);
                }
                inputField.setText(text);
                lastText = text;
                inputState = 1;
            }
        } else {
            inputField.setText(text);
            lastText = text;
            inputState = 3;
        }
        ArrayList arrayList = new ArrayList(5);
        int i = 0;
        while (i < 5) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
            i++;
        }
        arrayList.isEmpty();
    }

    private void addSubmitButton() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        submitButton = new Button(getContext());
        submitButton.setText(R.string.wallpaper_upload_text);
        submitButton.setTextColor(Color.rgb(255, 255, 255));
        submitButton.setTextSize(16);
        submitButton.setLayoutParams(new ViewGroup.LayoutParams(-1, DensityUtils.dpToPx(getContext(), 48f)));
        // The button background goes through DeviceCompat rather than a direct setter call.
        DeviceCompat.setBackgroundCompat(submitButton, getResources().getDrawable(R.drawable.upload_wallpaper_submit_btn));
        addView(submitButton);
        submitButton.setOnClickListener(this);
        if (inputField != null) {
            // Starts disabled when the restored or derived text is empty, matching what
            // onTextChanged enforces afterwards.
            submitButton.setEnabled(!TextUtils.isEmpty(inputField.getText()));
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void dismissDialog() {
        int i = 0;
        for (int i2 = 0; i2 <= 10; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        // Exceptions from dismiss are ignored. The field is cleared either way, so a repeated call
        // does nothing.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            dialog = null;
        }
        if (Build.VERSION.SDK_INT >= 14) {
        }
    }

    public static String formatMegabytes(long bytes) {
        // Divides by 1048576 to get mebibytes before formatting with the pattern. For example,
        // 3145728 bytes gives 3.0.
        return new DecimalFormat(StringDecoder.decode("")).format(bytes / 1048576.0d);
    }

    private void showNetworkDialog(String networkKey) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            String message;
            int positiveTextId;
            // The key selects the message and positive button: no network offers a network check,
            // while the mobile key offers OK and embeds the file size.
            if (NO_NETWORK_KEY.equals(networkKey)) {
                message = getContext().getString(R.string.uplaod_wallpaper_dialog_no_network);
                positiveTextId = R.string.uplaod_wallpaper_dialog_check_network;
            } else if (MOBILE_NETWORK_KEY.equals(networkKey)) {
                message = getContext().getString(R.string.uplaod_wallpaper_dialog_mobile_network);
                long fileSize = uploadController.getFileSize();
                // A file size of -1 leaves the message template unformatted.
                if (fileSize != -1) {
                    message = String.format(message, new Object[]{formatMegabytes(fileSize)});
                }
                positiveTextId = R.string.uplaod_wallpaper_dialog_ok;
            } else {
                message = "";
                positiveTextId = 0;
            }
            // Any previous dialog is dismissed first so the field never loses track of a showing
            // dialog.
            dismissDialog();
            dialog = new CustomAlertDialog3.Builder(getContext()).setMessage(message).setNegativeButton(R.string.uplaod_wallpaper_dialog_cancel, this).setPositiveButton(positiveTextId, this).create();
            // The network key is stored on the dialog so onClick(DialogInterface) can read it back
            // with getMessage and tell which dialog was answered.
            dialog.setMessage(networkKey);
            try {
                dialog.showDialog(true);
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT >= 14) {
        }
    }

    private void showMobileDialog() {
        showNetworkDialog(MOBILE_NETWORK_KEY);
    }

    private void showNoNetworkDialog() {
        showNetworkDialog(NO_NETWORK_KEY);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Assumes dialog is the one created by showNetworkDialog. It is dismissed and cleared
            // before acting so a second callback cannot reuse it.
            dialog.dismiss();
            String networkKey = dialog.getMessage();
            dialog = null;
            if (!NO_NETWORK_KEY.equals(networkKey)) {
                // Only the positive button acts. For the mobile key it starts the upload, and for
                // the no-network key it opens MainActivity through the controller. A negative
                // answer just closes the dialog.
                if (MOBILE_NETWORK_KEY.equals(networkKey) && which == DialogInterface.BUTTON_POSITIVE) {
                    uploadController.uploadWallpaper();
                }
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(536936448);
                uploadController.startActivity(intent);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence temp, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null during init, when restoreSavedText sets the text before the submit button exists.
        if (submitButton == null) {
            return;
        }
        // Submit stays enabled exactly while the field holds at least one character, including
        // whitespace. Whitespace-only input is handled on click.
        submitButton.setEnabled(!TextUtils.isEmpty(charSequence));
    }

    @Override
    public void onClick(View view) {
        // Every click action in this handler runs only on SDK 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            if (view == submitButton) {
                if (inputField.getText() != null) {
                    String trim = inputField.getText().toString().trim();
                    // Whitespace-only input is wiped, which through onTextChanged also disables
                    // submit.
                    if (TextUtils.isEmpty(trim)) {
                        inputField.setText("");
                    } else {
                        uploadController.setTitle(trim);
                        // The trimmed title is saved so restoreSavedText can restore it on the
                        // next init.
                        AppPrefs2.getInstance().setString(trim);
                        int networkType = DeviceChecker2.getNetworkType();
                        // Type 0 shows the no-network dialog. Type 2 shows a toast and uploads
                        // immediately. For other types, files under 1048576 bytes upload directly
                        // and larger ones need confirmation through the mobile dialog.
                        if (networkType == 2 || networkType == 0) {
                            if (networkType == 0) {
                                showNoNetworkDialog();
                            } else {
                                Toast.makeText(uploadController, R.string.uplaod_wallpaper_submit_tip, Toast.LENGTH_SHORT).show();
                                uploadController.uploadWallpaper();
                            }
                        } else if (uploadController.getFileSize() < 1048576) {
                            uploadController.uploadWallpaper();
                        } else {
                            showMobileDialog();
                        }
                    }
                }
            } else if (view == clearButton) {
                if (inputField != null) {
                    inputField.setText("");
                }
                // Disabled explicitly, although clearing the text would also trigger
                // onTextChanged.
                submitButton.setEnabled(false);
            } else if (view == this && inputMethodManager != null && inputField != null) {
                inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
        if (BaseApplication.getAppContext() != null) {
        }
    }

    @Override
    public void onGlobalLayout() {
        int i;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int height = getHeight();
        // Height is 0 before the first measured layout. The listener then stays registered and
        // retries on the next pass.
        if (height > 0) {
            int dpToPx = DensityUtils.dpToPx(getContext(), 10f);
            int categoryRealY = categoryProvider.getCategoryRealY();
            // Without a category position, the title starts ten times the 10 dp step down. For
            // example, if dpToPx(10) is 30, the top is 300 px.
            if (categoryRealY <= 0) {
                categoryRealY = dpToPx * 10;
            }
            FrameLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = categoryRealY;
            titleView.setLayoutParams(layoutParams);
            // The tip sits 6 dp below the title's bottom, and the input container sits two 10 dp
            // steps below the tip.
            int tipTop = (DensityUtils.dpToPx(getContext(), 6f) + titleView.getHeight()) + categoryRealY;
            FrameLayout.LayoutParams layoutParams2 = (LayoutParams) tipView.getLayoutParams();
            layoutParams2.topMargin = tipTop;
            tipView.setLayoutParams(layoutParams2);
            int inputTop = (tipView.getHeight() + (dpToPx * 2)) + tipTop;
            FrameLayout.LayoutParams layoutParams3 = (LayoutParams) inputContainer.getLayoutParams();
            layoutParams3.topMargin = inputTop;
            inputContainer.setLayoutParams(layoutParams3);
            int submitTop = (height - submitButton.getHeight()) - padding;
            FrameLayout.LayoutParams layoutParams4 = (LayoutParams) submitButton.getLayoutParams();
            layoutParams4.topMargin = submitTop;
            submitButton.setLayoutParams(layoutParams4);
            int copyrightTop = (submitTop - copyrightView.getHeight()) - padding;
            FrameLayout.LayoutParams layoutParams5 = (LayoutParams) copyrightView.getLayoutParams();
            layoutParams5.topMargin = copyrightTop;
            copyrightView.setLayoutParams(layoutParams5);
            // Moves the clear button to the container's right edge, inset by padding. For example,
            // container 816, padding 48 and button 57 give 711.
            i = inputContainer.getWidth() - padding - clearButton.getWidth();
            clearButton.setTranslationX(i);
            DeviceCompat.removeLayoutListener(this, this);
        }
        ArrayList arrayList = new ArrayList(10);
        i = 0;
        while (i < 10) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
            i++;
        }
        arrayList.isEmpty();
    }

    public void setKeyboardShown(boolean shown) {
        // Only hiding is handled. Passing true leaves the keyboard as it is.
        if (!shown && inputField != null) {
            inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    public void setInputActive(boolean active) {
    }

    public void setPanelVisible(boolean visible) {
    }

    public void updateFocus(boolean focus) {
        boolean shouldFocus = false;
        try {
            ArrayList<String> infList = new ArrayList<String>(9);
            infList.add(StringDecoder.decode(""));
            infList.add(StringDecoder.decode(""));
            infList.add(StringDecoder.decode(""));
            int size = infList.size();
            if (size == 0) {
            } else {
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    AppLog2.verboseDefault("" + infList.get(i));
                    i++;
                }
                // shouldFocus takes the caller's value only after the list is logged. An exception
                // before this point leaves focusing off.
                shouldFocus = focus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Focus handling runs outside the try block, so its exceptions are not swallowed
        if (shouldFocus && inputField != null) {
            // An empty field gets the delayed focus with the keyboard. A filled one gets the
            // cursor moved to the end and focus without explicitly showing the keyboard.
            if (TextUtils.isEmpty(inputField.getText().toString())) {
                focusInput();
            } else {
                inputField.setSelection(inputField.getText().length());
                inputField.requestFocus();
            }
        }
        HashSet<String> infList2 = new HashSet<String>(4);
        infList2.add(StringDecoder.decode(""));
        infList2.add(StringDecoder.decode(""));
        if (infList2.isEmpty()) {
            return;
        }
        infList2.add(StringDecoder.decode(""));
    }
}
