/*
 * Builds and shows a time-range dialog of four number pickers: start hour, start minute, end hour
 * and end minute. presentDialog picks a builder by transId. One is initDialog with the two-range
 * layout; the other is initDialogWithMode with the single layout, which hides one side by mode. It
 * then shows whatever dialog customAlertDialog holds, stretched to full width. Each successful
 * init overwrites the shared view, picker and dialog fields, so they refer to the most recently
 * inflated layout. dismissDialog closes that same dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.king.launcher.R;
import com.king.launcher.eyeprotect.KNumberPicker;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class BrightScreenTimeDialog {
    /**
     * Once an init method has run, the hour pickers cover 0 to 23 and the minute pickers 0 to 59;
     * before that they are null.
     */
    KNumberPicker endHourPicker,
            startMinutePicker/*x 分钟*/,
            endMinutePicker,
            hourStartPicker/* x 小时*/;
    ;
    TextView titleView/*标题*/;
    Context context = null;
    View dialogView = null;
    /**
     * Set only when the context is not a finishing Activity. Otherwise it stays null or keeps the
     * dialog from an earlier call, and presentDialog shows whichever it holds.
     */
    CustomAlertDialog2 customAlertDialog = null;
    TextView endColonView/*至 x 小时冒号*/,
            startColonView/* x 小时冒号*/;

    /**
     * Inflates the two-range layout and configures all four pickers. If the application context or
     * the argument is null, no field is touched.
     */
    public void initDialog(Context context) {
        if (BaseApplication.getAppContext() != null && context != null) {
            this.context = context;
            // Wrapping the context in the NumberPicker style themes the inflated pickers without
            // changing the caller's own theme.
            LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this.context, R.style.NPWidget_Holo_NumberPicker));
            dialogView = inflater.inflate(R.layout.sylocker_dialog_bright_screen_time, null);
            titleView = dialogView.findViewById(R.id.dialog_title);

            hourStartPicker = dialogView.findViewById(R.id.start_hour);
            hourStartPicker.setMaxValue(23);
            hourStartPicker.setMinValue(0);
            hourStartPicker.setFocusable(true);
            hourStartPicker.setFocusableInTouchMode(true);

            startMinutePicker = dialogView.findViewById(R.id.start_minute);
            startMinutePicker.setMaxValue(59);
            startMinutePicker.setMinValue(0);
            startMinutePicker.setFocusable(true);
            startMinutePicker.setFocusableInTouchMode(true);

            endHourPicker = dialogView.findViewById(R.id.end_hour);
            endHourPicker.setMaxValue(23);
            endHourPicker.setMinValue(0);
            endHourPicker.setFocusable(true);
            endHourPicker.setFocusableInTouchMode(true);

            endMinutePicker = dialogView.findViewById(R.id.end_minute);
            endMinutePicker.setMaxValue(59);
            endMinutePicker.setMinValue(0);
            endMinutePicker.setFocusable(true);
            endMinutePicker.setFocusableInTouchMode(true);

            // A non-Activity context passes straight through, while an Activity that is finishing
            // gets no dialog built for it.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                customAlertDialog = new CustomAlertDialog2.Builder(this.context)
                        .setView(dialogView, true)
                        .setCancelable(false)
                        .create();
                // Applied to the built dialog after create(), so a touch outside the dialog
                // cancels it.
                customAlertDialog.setCanceledOnTouchOutside(true);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Same picker setup as initDialog, but with the single layout and its two colon views. Any
     * mode other than 1 or 2 keeps the visibility the layout defines.
     */
    public void initDialogWithMode(Context context, int mode) {
        if (BaseApplication.getAppContext() != null && context != null) {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(this.context, R.style.NPWidget_Holo_NumberPicker));
            dialogView = inflater.inflate(R.layout.dialog_bright_screen_time_single, null);
            titleView = dialogView.findViewById(R.id.dialog_title);

            hourStartPicker = dialogView.findViewById(R.id.start_hour);
            hourStartPicker.setMaxValue(23);
            hourStartPicker.setMinValue(0);
            hourStartPicker.setFocusable(true);
            hourStartPicker.setFocusableInTouchMode(true);

            startMinutePicker = dialogView.findViewById(R.id.start_minute);
            startMinutePicker.setMaxValue(59);
            startMinutePicker.setMinValue(0);
            startMinutePicker.setFocusable(true);
            startMinutePicker.setFocusableInTouchMode(true);

            endHourPicker = dialogView.findViewById(R.id.end_hour);
            endHourPicker.setMaxValue(23);
            endHourPicker.setMinValue(0);
            endHourPicker.setFocusable(true);
            endHourPicker.setFocusableInTouchMode(true);

            endMinutePicker = dialogView.findViewById(R.id.end_minute);
            endMinutePicker.setMaxValue(59);
            endMinutePicker.setMinValue(0);
            endMinutePicker.setFocusable(true);
            endMinutePicker.setFocusableInTouchMode(true);

            // The colon views exist only in the single layout, which is why only this method looks
            // them up.
            startColonView = dialogView.findViewById(R.id.tv_start_colon);
            endColonView = dialogView.findViewById(R.id.tv_end_colon);
            // mode 1 shows only the start time, mode 2 only the end time
            if (mode == 1) {
                endHourPicker.setVisibility(View.GONE);
                endMinutePicker.setVisibility(View.GONE);
                endColonView.setVisibility(View.GONE);
                hourStartPicker.setVisibility(View.VISIBLE);
                startMinutePicker.setVisibility(View.VISIBLE);
                startColonView.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
                hourStartPicker.setVisibility(View.GONE);
                startMinutePicker.setVisibility(View.GONE);
                startColonView.setVisibility(View.GONE);
                endHourPicker.setVisibility(View.VISIBLE);
                endMinutePicker.setVisibility(View.VISIBLE);
                endColonView.setVisibility(View.VISIBLE);
            }


            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                customAlertDialog = new CustomAlertDialog2.Builder(this.context)
                        .setView(dialogView, true)
                        .setCancelable(false)
                        .create();
                customAlertDialog.setCanceledOnTouchOutside(true);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * A transId of 2 builds the two-range dialog and 1 builds the single dialog for mode. Any
     * other value builds nothing and reuses whatever dialog a previous call left. The dialog is
     * shown only if it exists and is not already showing.
     */
    public void presentDialog(Context context, int transId, int mode, final TextCallback textCallback) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            if (transId == 2) {
                initDialog(context);
            } else if (transId == 1) {
                initDialogWithMode(context, mode);
            }


            if (customAlertDialog != null && !customAlertDialog.isShowing()) {
                customAlertDialog.show();
                // The window size is set after show(), so it replaces the size the dialog took
                // when shown. The width becomes MATCH_PARENT and the height wraps the content.
                Window window = customAlertDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);

                }


            }
        }

        ArrayList list = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        list.isEmpty();
    }


    /**
     * Does nothing when no dialog was built or it is already hidden.
     */
    public void dismissDialog() {
        if (customAlertDialog != null && customAlertDialog.isShowing()) {
            customAlertDialog.dismiss();
        }
    }

    /**
     * Carries a single string result back to the caller.
     */
    public interface TextCallback {
        void onResult(String value);
    }

}
