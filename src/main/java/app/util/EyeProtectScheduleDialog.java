/*
 * Dialog for choosing the eye-protection schedule's start and end times. presentDialog builds the
 * base dialog, loads both stored dates from EyeProtectPrefs into the four hour and minute pickers,
 * and wires both buttons to onClick. On confirm, onClick joins the picker values into one string,
 * saves it through the same store and hands it to the callback. presentDialog must run before a
 * confirm click, since it sets the store and the callback.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EyeProtectScheduleDialog extends BrightScreenTimeDialog implements View.OnClickListener {

    /**
     * Receives the saved schedule string on confirm; presentDialog sets it.
     */
    BrightScreenTimeDialog.TextCallback callback;

    SettingsContract scheduleStore;

    @Override
    public void presentDialog(Context context, int titleId, int enabled, BrightScreenTimeDialog.TextCallback cb) {
        String name = StringLookup.decode("");

        AppLog2.debug(name, StringLookup.decode(""));
        // dialogView, titleView and the pickers are read only after this call has run.
        super.presentDialog(context, titleId, enabled, cb);


        scheduleStore = EyeProtectPrefs.getInstance();
        Date start = scheduleStore.getFirstDate();
        Date end = scheduleStore.getSecondDate();
        this.callback = cb;

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // An enabled value of 1 picks the turn-on title; any other value, including 0, picks the
        // turn-off title.
        if (enabled == 1) {
            titleView.setText(com.king.launcher.R.string.eye_protect_schedule_turn_on);
        } else {
            titleView.setText(com.king.launcher.R.string.eye_protect_schedule_turn_off);
        }

        // Hours and minutes come from the deprecated Date getters, which read the stored dates in
        // the device's local time zone.
        final int startHour = start.getHours();
        final int startMinutes = start.getMinutes();

        hourStartPicker.setValue(startHour);
        startMinutePicker.setValue(startMinutes);
        final int endHour = end.getHours();
        final int endMinutes = end.getMinutes();

        endHourPicker.setValue(endHour);

        endMinutePicker.setValue(endMinutes);

        try {
            List<String> permissionsNeeded = new ArrayList<String>(10);

            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));

            int size = permissionsNeeded.size();
            if (size != 0) {

                for (int i = 0; i < size; i++) {
                    String launcherAction = permissionsNeeded.get(i);
                    AppLog2.infoDefault("" + launcherAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {

            // Both buttons dismiss the dialog; only confirm goes on to save.
            dismissDialog();


            if (v.getId() == R.id.btn_confirm) {

                StringBuilder scheduleBuilder = new StringBuilder();
                // The order is start hour, start minute, end hour, end minute, using each picker's
                // display value with decoded separators between them.
                scheduleBuilder.append(hourStartPicker.getValueDes()).append(StringLookup.decode("")).append(startMinutePicker.getValueDes());
                scheduleBuilder.append(StringLookup.decode(""));
                scheduleBuilder.append(endHourPicker.getValueDes()).append(StringLookup.decode("")).append(endMinutePicker.getValueDes());
                String scheduleStr = scheduleBuilder.toString();
                // The string is stored before the callback runs, so a callback that reads the
                // store sees the new schedule.
                scheduleStore.setStoredDates(scheduleStr);
                callback.onResult(scheduleStr);
            }
        }

        try {
            List<String> permissionsNeeded = new ArrayList<String>(8);

            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));

            int size = permissionsNeeded.size();
            if (size != 0) {

                for (int i = 0; i < size; i++) {
                    String launcherAction = permissionsNeeded.get(i);
                    AppLog2.infoDefault("" + launcherAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
