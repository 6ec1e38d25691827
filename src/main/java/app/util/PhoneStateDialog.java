/*
 * Dialog shown for a phone call state. It shows the caller's name or number, a duration or ringing
 * time, and call, message and close buttons. setCallInfo stores the call and picks one of three
 * layouts by call type. showIfPossible registers a DismissListener with the launcher callback once
 * the dialog is actually shown, and dismiss removes it again. Each button click may start an
 * activity built from the stored number, and then dismisses the dialog and reports an event to
 * CallStats.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.phone.PhoneResultAdView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class PhoneStateDialog extends BaseDialog implements View.OnClickListener {
    private ImageView callButton;
    private ImageView closeButton;
    private TextView durationText;
    private Context context;
    private CallInfo callInfo;
    private View dialogView;
    private TextView infoText;
    private ImageView messageButton;
    private TextView numberText;
    private ImageView outgoingIcon;
    private PhoneResultAdView adView;
    private ImageView picView;
    /**
     * One instance is kept so that removeListener in dismiss gets the same object that
     * showIfPossible added.
     */
    private DismissListener listener = new DismissListener();

    public PhoneStateDialog(Context context) {
        super(context, 1009);
        this.context = context;
        // Views are looked up here, so messageButton, callButton and the text views exist before
        // setCallInfo or the show methods touch them.
        initViews();
    }

    private void initViews() {

        View view1;
        view1 = LayoutInflater.from(getContext()).inflate(R.layout.phone_state_changed_dialog, null);
        dialogView = view1.findViewById(R.id.phone_state_changed_dialog_view);
        infoText = (TextView) view1.findViewById(R.id.phone_state_dialog_info_text);
        durationText = (TextView) view1.findViewById(R.id.phone_state_dialog_duration_text);
        numberText = (TextView) view1.findViewById(R.id.phone_state_dialog_number_text);
        callButton = (ImageView) view1.findViewById(R.id.phone_state_dialog_call_view);
        messageButton = (ImageView) view1.findViewById(R.id.phone_state_dialog_message_view);
        closeButton = (ImageView) view1.findViewById(R.id.phone_state_dialog_close_view);
        outgoingIcon = (ImageView) view1.findViewById(R.id.phone_state_dialog_outgoing_icon);
        picView = (ImageView) view1.findViewById(R.id.phone_state_dialog_pic_view);
        adView = (PhoneResultAdView) view1.findViewById(R.id.phone_state_info_ad_view);
        // The cast requires the root view's background to be a GradientDrawable, otherwise it
        // throws ClassCastException. Its fill is set to white.
        GradientDrawable gradientDrawable = (GradientDrawable) dialogView.getBackground();
        gradientDrawable.setColor(context.getResources().getColor(com.king.theme.R.color.white));
        callButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(view1);


        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public PhoneResultAdView getAdView() {
        return adView;
    }

    @Override
    public void onClick(View v) {

        // With no application context, a click only logs a warning: no intent is started and the
        // dialog stays open.
        if (BaseApplication.getAppContext() != null) {
            switch (v.getId()) {
                case R.id.phone_state_dialog_call_view:
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    // Without callInfo no activity is started, but the dialog is still dismissed
                    // and the event recorded below.
                    if (callInfo != null) {
                        boolean b = SettingsStore2.getInstance().isCallIntentEnabled();
                        boolean defaultDialer = DefaultDialerHelper.isDefaultDialer();
                        Intent intent = null;
                        Uri data;
                        data = Uri.parse(StringLookup.decode("") + callInfo.number);
                        // A plain intent built from one looked-up action is used unless both the
                        // call-intent setting is on and this app is the default dialer. In that
                        // case an intent with a set action, the same data and an integer extra of
                        // 1 is built instead.
                        if (!b || !defaultDialer) {
                            intent = new Intent(StringLookup.decode(""), data);

                        } else {
                            intent = new Intent();
                            intent.setAction(StringLookup.decode(""));
                            intent.setAction(StringLookup.decode(""));
                            intent.setData(data);
                            intent.putExtra(StringLookup.decode(""), 1);
                        }
                        context.startActivity(intent);
                    }
                    // Every button case ends the same way: dismiss, mark the dialog state in
                    // CallStats with true, then record a per-button event.
                    dismiss();
                    CallStats.instance.setDialogOpen(true);

                    CallStats.instance.recordEvent(StringLookup.decode(""));

                    break;
                case R.id.phone_state_dialog_close_view:
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    dismiss();
                    CallStats.instance.setDialogOpen(true);
                    CallStats.instance.recordEvent(StringLookup.decode(""));
                    break;
                case R.id.phone_state_dialog_message_view:
                    Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                    if (callInfo != null) {
                        Uri data = Uri.parse(StringLookup.decode("") + callInfo.number);
                        Intent intent = new Intent(StringLookup.decode(""), data);
                        context.startActivity(intent);
                    }
                    dismiss();
                    CallStats.instance.setDialogOpen(true);
                    CallStats.instance.recordEvent(StringLookup.decode(""));
                    break;
            }
        } else {
            AppLog2.warnDefault(StringLookup.decode(""));
            return;
        }
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is the screen width scaled by compactScale, and -1 is MATCH_PARENT for the height.
        // For example, 1080 px at a scale of 0.9 gives 972 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * compactScale), -1);

        return layoutParams;
    }

    @Override
    public boolean showIfPossible() {
        // Returns false without trying to show if building or logging the string list throws.
        boolean b = false;

        try {
            ArrayList<String> arrayList = new ArrayList<>(10);

            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));
            arrayList.add(StringLookup.decode(""));

            int len = arrayList.size();

            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    StringBuffer str = new StringBuffer();
                    str.append(arrayList.get(i));
                    AppLog2.infoDefault(str.toString());
                }

            } else {
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return b;
        }

        // The listener is registered only when the base class reports that the dialog was shown
        // and a launcher callback exists.
        b = super.showIfPossible();
        if (b) {
            Launcher callback = LauncherCore.getInstance().getCallback();

            if (callback != null) {
                callback.addListener(listener);
            }
        }
        return b;
    }

    @Override
    public void dismiss() {

        // With no application context the base dismiss is skipped and the listener stays
        // registered. The verbose log below runs in both cases.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.dismiss();

            Launcher callback = LauncherCore.getInstance().getCallback();

            if (callback != null) {
                callback.removeListener(listener);
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then CallStats is updated the same way as after a
        // button click.
        super.onBackPressed();
        CallStats.instance.setDialogOpen(true);

        CallStats.instance.recordEvent(StringLookup.decode(""));

    }

    public void setCallInfo(CallInfo callInfo) {
        Context baseApplication = BaseApplication.getAppContext();


        // Proceeds when there is no application context at all, or when it reports a package name.
        // callInfo must be non-null, because callInfo.type is read directly.
        if (baseApplication == null || baseApplication.getPackageName() != null) {
            this.callInfo = callInfo;
            // Both button fills are reset on every call, whatever the call type.
            GradientDrawable gradientDrawable = (GradientDrawable) messageButton.getBackground();
            gradientDrawable.setColor(this.context.getResources().getColor(R.color.phone_state_message_button_color));
            gradientDrawable = (GradientDrawable) callButton.getBackground();
            gradientDrawable.setColor(this.context.getResources().getColor(R.color.phone_state_call_button_color));
            // Type 1 is outgoing, 2 ringing and 3 missed. Any other type stores callInfo but
            // leaves the views as they were.
            switch (callInfo.type) {
                case 1:
                    showOutgoing(callInfo);
                    break;
                case 2:
                    showRinging(callInfo);
                    break;
                case 3:
                    showMissed(callInfo);
                    break;
                default:
                    break;
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shows a non-empty name in preference to the number, and shows the duration formatted by
     * CallStats in large text with the outgoing icon visible.
     */
    private void showOutgoing(CallInfo callInfo) {
        Context baseApp = BaseApplication.getAppContext();

        if (baseApp != null) {
            AppLog2.infoDefault(baseApp.getPackageName());
        }

        infoText.setText(R.string.phone_state_outgoing_duration_text);
        if (!TextUtils.isEmpty(callInfo.name)) {
            numberText.setText(callInfo.name);
        } else {
            numberText.setText(callInfo.number);
        }
        outgoingIcon.setVisibility(View.VISIBLE);
        picView.setImageResource(R.drawable.phone_state_pic_man);
        String str = CallStats.instance.formatDuration(callInfo.duration);
        durationText.setTextColor(context.getResources().getColor(com.king.theme.R.color.dialog_ssl_text_font_color));
        durationText.setTextSize(40.0f);
        durationText.setText(str);
        int version = Build.VERSION.SDK_INT;
    }

    /**
     * Here the roles of the text views swap: durationText holds the name or number at 27sp, and
     * numberText holds the ringing-time label, a looked-up separator and callInfo.ringingTime. The
     * views are filled only when the assembled string is non-empty.
     */
    private void showRinging(CallInfo callInfo) {
        String str = StringLookup.decode("");

        int length = str.length();

        StringBuilder stringBuilder2 = new StringBuilder(new StringBuffer().append(str).append(StringLookup.decode("")).toString());

        for (int i = length - 1; i >= 0; i--) {
            char strChar = str.charAt(i);

            stringBuilder2.append(strChar);
        }
        if (!stringBuilder2.toString().isEmpty()) {
            infoText.setText(R.string.phone_state_ringing_missing_text);
            outgoingIcon.setVisibility(View.GONE);
            picView.setImageResource(R.drawable.phone_state_pic_phone);
            durationText.setTextColor(context.getResources().getColor(R.color.phone_state_missing_number_color));
            durationText.setTextSize(27.0f);
            if (!TextUtils.isEmpty(callInfo.name)) {
                durationText.setText(callInfo.name);
            } else {
                durationText.setText(callInfo.number);
            }

            String str2 = context.getResources().getString(R.string.phone_state_ringing_time_text) + StringLookup.decode("") + callInfo.ringingTime;

            numberText.setText(str2);

        }

        int version = Build.VERSION.SDK_INT;


    }

    private void showMissed(CallInfo callInfo) {
        // A break out of this labelled block skips every view update, whether the list is empty or
        // an exception was thrown. The debug log after the block still runs.
        show:
        {
            try {
                ArrayList<String> arrayList = new ArrayList<>(3);

                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));
                arrayList.add(StringLookup.decode(""));

                int len = arrayList.size();
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                        StringBuffer str = new StringBuffer();

                        str.append(arrayList.get(i));
                        AppLog2.infoDefault(str.toString());
                    }
                } else break show;
            } catch (Exception e) {
                e.printStackTrace();
                break show;
            }
            // The missed layout matches the outgoing one except for its label and a hidden
            // outgoing icon.
            infoText.setText(R.string.phone_state_ringing_duration_text);
            outgoingIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(callInfo.name)) {
                numberText.setText(callInfo.name);
            } else {
                numberText.setText(callInfo.number);
            }
            picView.setImageResource(R.drawable.phone_state_pic_man);
            durationText.setTextColor(context.getResources().getColor(com.king.theme.R.color.dialog_ssl_text_font_color));
            durationText.setTextSize(40.0f);
            durationText.setText(CallStats.instance.formatDuration(callInfo.duration));
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Callback handed to the launcher while the dialog is shown. For any str it records one
     * CallStats event and returns false.
     */
    class DismissListener implements BackPressHandler.TouchCallback {
        private DismissListener() {
        }

        @Override
        public boolean onFinishRequested(String str) {
            CallStats.instance.recordEvent(StringLookup.decode(""));
            return false;
        }
    }
}
