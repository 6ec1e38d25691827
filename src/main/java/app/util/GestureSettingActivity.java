/*
 * Shows ten touch gestures in a list and lets the user pick an action for each, gated by
 * FeatureGate2 checks. onCreate reads three launch extras into openedFromSetting, isPreview and
 * sourceType and builds a ListView over GestureAdapter. Those fields then steer both the row
 * badges in bindItem and the branch onItemClick takes. A click records an event, opens
 * GestureSettingsActivity with the gesture type as request code, or links out through
 * IntentLauncher3, directly or via showSpreadDialog. onActivityResult saves the returned choice
 * through GestureActionStore under that request code and refreshes the list, whose summaries are
 * re-read from the store on each bind.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.HashSet;

/**
 * 设置触摸手势
 */
public class GestureSettingActivity extends FixBackPressActivity implements AdapterView.OnItemClickListener {

    /**
     * Gesture type per list row. GestureAdapter holds the same array, so a click position maps to
     * the type that row was bound with.
     */
    private int[] gestureTypes = null;
    private ListView listView;
    private GestureAdapter adapter;
    /**
     * Together with isPreview, decides the branch in onItemClick and the flag getGestureAction
     * passes to loadGesture.
     */
    private boolean openedFromSetting = false;
    private boolean isPreview = false;

    /**
     * Picks the label from getSourceLabel and the link opened when a click leads out of the app.
     */
    private int sourceType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a BaseApplication context the method returns before adapter is created, which is
        // why onResume null-checks adapter.
        Context appContext = BaseApplication.getAppContext();
        if(appContext == null) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_gesture_activity);

        // Missing extras fall back to false, false and 0.
        openedFromSetting = getIntent().getBooleanExtra(StringLookup.decode(""),false);
        isPreview = getIntent().getBooleanExtra(StringLookup.decode(""), false);
        sourceType = getIntent().getIntExtra(StringLookup.decode(""), 0);

        // The list is built in code, without dividers, and added to the setting_content frame of
        // the inflated layout.
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setSelector(com.king.theme.R.drawable.setting_item_selector);
        ReminderHelper.getInstance().checkReverseText();
        // 7 is placed before 6 so the swipe-up row sits above swipe-down. Each value is also the
        // request code onItemClick sends, read back in onActivityResult.
        gestureTypes = new int[] {0, 1, 2, 3, 4, 5, 7, 6, 8, 9};
        adapter = new GestureAdapter(this, gestureTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((FrameLayout) findViewById(R.id.setting_content)).addView(listView);

        // Must follow setContentView, since it looks up views of that layout.
        setupTitleBar();

        // The event is logged only when FeatureGate2.checkEligibility() holds.
        if (FeatureGate2.checkEligibility()) {
            EventLogger6.logEvent(StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    //title
    private void setupTitleBar(){
        // Title setup runs only on API 16 and up. Below that the title views get no text and no
        // tap handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TextView titleBack = (TextView) findViewById(com.king.theme.R.id.title_back);
            titleBack.setText(R.string.mn_gesture);
            // Tapping the header closes the screen.
            findViewById(com.king.theme.R.id.title_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        HashSet<String> blacklist = new HashSet<>(9);
        blacklist.add(StringLookup.decode(""));
        blacklist.add(StringLookup.decode(""));
        if (blacklist.isEmpty()) {
            return;
        }
        blacklist.add(StringLookup.decode(""));
    }

    //click
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        // position comes straight from the ListView, so it must stay within gestureTypes. The
        // resolved type also serves as the request code below.
        final int gestureType = gestureTypes[position];
        final String gestureName = getGestureName(gestureType);
        String from = getSourceLabel(sourceType);

        // Remaining time in a three-day window: 259,200,000 ms minus the elapsed time. Example:
        // elapsed 100,000,000 leaves 159,200,000. A negative elapsed value yields 0, and more than
        // three days elapsed yields a negative value; the check below treats both as expired.
        long timeUse = LauncherUtils.getElapsedSinceStart();
        long remainingTime = timeUse < 0 ? 0 : (3 * 24 * 60 * 60 * 1000 - timeUse);

        // Three outcomes: the eligible-and-unflagged path, the plain settings path, or the
        // link-out path when neither the settings launch (not preview) nor eligibility holds.
        if ((openedFromSetting && !isPreview) || FeatureGate2.checkEligibility()) {
            if (FeatureGate2.checkEligibility() && !FeatureGate2.isFlagSet()) {
                EventLogger6.logEventWithData(StringLookup.decode(""), from, gestureName);
                // Only types 7 and 6 still inside the window open the settings screen. Any other
                // type, or any type once the window is spent, records an event with duila instead.
                if ((gestureType != 7 && gestureType != 6) || remainingTime <= 0) {
                    // duila stays 5 when FeatureGate2.alwaysAllowed() holds, otherwise it becomes
                    // 0.
                    int duila = 5;
                    if (!FeatureGate2.alwaysAllowed()) {
                        duila = 0;
                    }
                    FeatureGate2.recordStringIntEvent(this, StringLookup.decode(""), gestureName, duila);
                } else {
                    Intent intent = new Intent(this, GestureSettingsActivity.class);

                    // 查找要设置的手势的名称并传递它
                    TextView gestureNameView = (TextView) view.findViewById(com.appsflyer.R.id.title);
                    // The row title is passed along only when the row shows non-empty text; the
                    // screen opens either way.
                    if (gestureNameView != null) {
                        CharSequence gestureNameText = gestureNameView.getText();
                        if (gestureNameText != null && gestureNameText.length() > 0) {
                            intent.putExtra(StringLookup.decode(""), gestureNameText.toString());

                            // This report comes on top of the one after startActivityForResult, so
                            // a row with a title sends the event twice.
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(3));
                        }
                    }
                    // Using gestureType as request code tells onActivityResult which gesture slot
                    // to save into.
                    startActivityForResult(intent, gestureType);
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(3));
                }
            } else {
                // Reached when eligible with the flag set, or when not eligible but launched from
                // settings outside preview. Either way the settings screen opens; the log happens
                // only when the flag is set.
                if (FeatureGate2.isFlagSet()) {
                    EventLogger6.logEventWithData(StringLookup.decode(""), from, gestureName);
                }
                // Launch the setting activity for this gesture
                Intent intent = new Intent(this, GestureSettingsActivity.class);

                // 查找要设置的手势的名称并传递它
                TextView gestureNameView = (TextView) view.findViewById(com.appsflyer.R.id.title);
                if (gestureNameView != null) {
                    CharSequence gestureNameText = gestureNameView.getText();
                    if (gestureNameText != null && gestureNameText.length() > 0) {
                        intent.putExtra(StringLookup.decode(""), gestureNameText.toString());

                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(3));
                    }
                }
                startActivityForResult(intent, gestureType);
                EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(3));
            }
        } else {
            // The ten values cover every entry of gestureTypes, so a list click here shows the
            // dialog. Its dismiss listener reports the type with status 2.
            if (gestureType == 6 ||
                    gestureType == 2 ||
                    gestureType == 0 ||
                    gestureType == 9 ||
                    gestureType == 1 ||
                    gestureType == 3 || gestureType == 4 ||
                    gestureType == 5 || gestureType == 7 || gestureType == 8) {
                showSpreadDialog(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(2));
                    }
                }, gestureType);
            } else {
                // sourceType 0 and 1 each get their own decoded link; any other source leaves url
                // unchanged.
                String url = "";
                if (sourceType == 0) {
                    url = StringLookup.decode("");
                } else if (sourceType == 1) {
                    url = StringLookup.decode("");
                }
                IntentLauncher3.openUriWithFallback(this,AppConfig4.googlePlayScheme, url);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Maps sourceType 0, 1 and 3 to decoded labels; other values keep the default label. Returns
     * null when BaseApplication has no context.
     */
    private String getSourceLabel(int sourceType) {
        if (BaseApplication.getAppContext() == null)
            return null;
        String src =  StringLookup.decode("");
        switch (sourceType) {
            case 0:
                src = StringLookup.decode("");
                break;
            case 1:
                src = StringLookup.decode("");
                break;
            case 3:
                src = StringLookup.decode("");
                break;
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return src;
    }

    /**
     * Maps each of the ten gesture types to a decoded label used in event logging. Unknown types
     * keep the default label, and null comes back when BaseApplication has no context.
     */
    private String getGestureName(int gestureType) {
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
        String gestureName = StringLookup.decode("");

        switch (gestureType) {
            case 0:
                gestureName = StringLookup.decode("");
                break;

            case 1:
                gestureName = StringLookup.decode("");
                break;

            case 2:
                gestureName = StringLookup.decode("");
                break;

            case 3:
                gestureName = StringLookup.decode("");
                break;

            case 4:
                gestureName = StringLookup.decode("");
                break;

            case 5:
                gestureName = StringLookup.decode("");
                break;

            case 6:
                gestureName = StringLookup.decode("");
                break;

            case 7:
                gestureName = StringLookup.decode("");
                break;

            case 8:
                gestureName = StringLookup.decode("");
                break;

            case 9:
                gestureName = StringLookup.decode("");
                break;

            default:
                break;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return gestureName;
    }
    /**
     * Builds the row summary: loads the stored item for gestureType and returns its title, or ""
     * when nothing is stored.
     */
    private String getGestureAction(int gestureType){
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        ItemInfo4 info = null;
        String gestureAction = "";

        // The last loadGesture argument is true under eligibility, false in preview, and otherwise
        // follows openedFromSetting. Example: launched from settings, not preview, not eligible
        // gives true.
        if (FeatureGate2.checkEligibility()) {
            info = GestureActionStore.loadGesture(this, gestureType, true);
        } else {
            if(isPreview){
                info = GestureActionStore.loadGesture(this, gestureType,false);
            } else {
                info = GestureActionStore.loadGesture(this, gestureType,openedFromSetting);
            }
        }
        gestureAction = info == null? "":info.title;
        if (BaseApplication.getAppContext() == null) {
            return null;
        }

        return gestureAction;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // resultType falls back to -1 when no Intent comes back, so the 2000 to 2003 branches
            // below only run with data present.
            int resultType = -1;
            if (data == null) {
                resultType = -1;
            } else {
                resultType = data.getIntExtra(StringLookup.decode(""), -1);
            }

            // Any other result code, such as a back press, leaves the stored settings and the list
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // A backup is scheduled on every OK result, even when resultType matches neither
                // branch.
                BackupScheduler.getInstance().scheduleBackup();
                if (resultType == 2000 || resultType == 2002){
                    // Clearing the action before toUri(0) keeps it out of the stored URI.
                    // requestCode is the gesture type sent from onItemClick.
                    data.setAction(null);
                    String shortcutUri = data.toUri(0);

                    GestureActionStore.saveSetting(this, requestCode, data.getStringExtra(StringLookup.decode("")), shortcutUri);
                    EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),StringLookup.decode(""),String.valueOf(0));
                } else if (resultType == 2001 || resultType == 2003){
                    String gestureUri = data.getStringExtra(StringLookup.decode(""));
                    int function = data.getIntExtra(StringLookup.decode(""),-1);
                    int action = data.getIntExtra(StringLookup.decode(""),-1);

                    // Stores the returned URI with a key built from the action code. Function 112
                    // additionally marks the tutorial done.
                    GestureActionStore.saveSetting(this, requestCode, gestureUri, GestureActionHandler.buildKey(action));

                    if (function == 112){
                        AppSettings2.getInstance().markTutorialDone();
                    }

                    int index = data.getIntExtra(StringLookup.decode(""),-1);
                    // Indexes from 100 up are reported one-based: 100 becomes 1 and 104 becomes 5.
                    // Lower values send nothing.
                    if(index>=100){
                        EventReporter4.getInstance().logEvent(false,StringLookup.decode(""),StringLookup.decode(""),String.valueOf(index - 100 + 1));
                    }
                }

                // Rebinding re-reads the store through getGestureAction, so the new summary shows
                // at once.
                adapter.notifyDataSetChanged();
            }
        }
        BaseApplication.getAppContext();
    }
    /**
     * Inner adapter: rows call the activity's getGestureAction and getResources, so it works only
     * inside this activity.
     */
    class GestureAdapter extends BaseAdapter {
        private Context context;
        private int[] gestureTypes;
        public GestureAdapter(Context context, int[] gestureTypes) {
            this.context = context;
            this.gestureTypes = gestureTypes;
        }
        @Override
        public int getCount() {
            return gestureTypes.length;
        }

        /**
         * Rows carry no item objects or ids. onItemClick resolves the gesture by position in
         * gestureTypes instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused. bindItem sets the title, icon, summary and both badge
            // visibilities on every call.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.setting_gesture_list_item, null);
            }
            bindItem(view, position);
            return view;
        }

        private void bindItem(View view, final int position) {

            final int gestureType = gestureTypes[position];
            TextView title = (TextView) view.findViewById(com.appsflyer.R.id.title);
            TextView desc = (TextView) view.findViewById(R.id.summary);
            ImageView icon = (ImageView) view.findViewById(com.appsflyer.R.id.icon);
            ImageView guide = (ImageView) view.findViewById(R.id.guide);
            TextView expireTime = (TextView) view.findViewById(R.id.tv_gesture_expire_time);
            int expireDays;
            Resources res;
            long useTime;
            // The summary is reloaded from GestureActionStore on every bind, which is how changes
            // from onActivityResult and onResume appear.
            desc.setText(getGestureAction(gestureType));
            // isPanelHandler is false only for swipe up (7) and swipe down (6). Those rows get a
            // day countdown instead of the customize label.
            boolean isPanelHandler = false;
            switch (gestureType) {
                case 0:
                    title.setText(R.string.mn_gesture_pinch_in);
                    icon.setImageResource(R.drawable.ic_pref_gesture_pinch);
                    isPanelHandler = true;
                    break;

                case 1:
                    title.setText(R.string.mn_gesture_pinch_out);
                    icon.setImageResource(R.drawable.ic_pref_gesture_pinch_out);
                    isPanelHandler = true;
                    break;

                case 2:
                    title.setText(R.string.mn_gesture_swipe_up_two);
                    icon.setImageResource(R.drawable.ic_pref_gesture_two_up);
                    isPanelHandler = true;
                    break;

                case 3:
                    title.setText(R.string.mn_gesture_swipe_down_two);
                    icon.setImageResource(R.drawable.ic_pref_gesture_two_down);
                    isPanelHandler = true;
                    break;

                case 4:
                    title.setText(R.string.mn_gesture_swipe_left_two);
                    icon.setImageResource(R.drawable.ic_pref_gesture_two_left);
                    isPanelHandler = true;
                    break;

                case 5:
                    title.setText(R.string.mn_gesture_swipe_right_two);
                    icon.setImageResource(R.drawable.ic_pref_gesture_two_right);
                    isPanelHandler = true;
                    break;

                case 7:
                    title.setText(R.string.mn_gesture_swipe_up);
                    icon.setImageResource(R.drawable.ic_pref_gesture_swipe_up);
                    isPanelHandler = false;
                    break;

                case 6:
                    title.setText(R.string.mn_gesture_swipe_down);
                    icon.setImageResource(R.drawable.ic_pref_gesture_swipe_down);
                    isPanelHandler = false;
                    break;

                case 8:
                    title.setText(R.string.mn_gesture_double_tap);
                    icon.setImageResource(R.drawable.ic_pref_gesture_double_tap);
                    isPanelHandler = true;
                    break;

                case 9:
                    title.setText(R.string.mn_gesture_long_press);
                    icon.setImageResource(R.drawable.ic_pref_gesture_long_press);
                    isPanelHandler = true;
                    break;

                default:
                    isPanelHandler = true;
                    break;
            }

            // Three badge states: eligible and unflagged shows expireTime, eligible and flagged
            // shows the ic_function_is_pay image, and otherwise the arrow.
            if (FeatureGate2.checkEligibility() && !FeatureGate2.isFlagSet()) {
                guide.setVisibility(View.GONE);
                expireTime.setVisibility(View.VISIBLE);
                if (isPanelHandler) {
                    expireTime.setBackground(null);
                    expireTime.setPadding(0, 0, 0, 0);
                    expireTime.setText(R.string.billing_gesture_customize);
                    expireTime.setTextColor(getResources().getColor(R.color.billing_setting_gesture_customize));
                } else {
                    expireDays = 0;
                    res = getResources();
                    // Same three-day window as onItemClick. Example: elapsed 100,000,000 ms leaves
                    // 159,200,000 ms, and ceil(159,200,000 / 86,400,000) = ceil(1.84) = 2 days. A
                    // negative elapsed value or a spent window leaves expireDays at 0.
                    useTime = LauncherUtils.getElapsedSinceStart();
                    useTime = useTime < 0 ? 0 : (3 * 24 * 60 * 60 * 1000 - useTime);
                    if (useTime > 0) {
                        // The 1f divisor forces float division, so a partial day rounds up.
                        expireDays = (int) Math.ceil(useTime / (24 * 60 * 60 * 1000 * 1f));
                    }
                    expireTime.setText(String.format(res.getString(R.string.gesture_expire_days), expireDays));
                }
            } else if (FeatureGate2.checkEligibility() && FeatureGate2.isFlagSet()) {
                guide.setVisibility(View.VISIBLE);
                expireTime.setVisibility(View.GONE);

                guide.setImageResource(R.drawable.ic_function_is_pay);
            } else {
                guide.setVisibility(View.VISIBLE);
                expireTime.setVisibility(View.GONE);

                guide.setImageResource(com.king.theme.R.drawable.ic_setting_arrow);
            }
        }
    }

    /**
     * Builds and shows the dialog only on API 16 and up; below that it only logs. The set button,
     * the cancel button and back press each call listener, and the set button also opens the link.
     */
    public void showSpreadDialog(final Context context, final DialogInterface.OnDismissListener listener, final int gestureType) {
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View view = LayoutInflater.from(context).inflate(R.layout.gesture_setting_spread_dialog, null);
            final CustomAlertDialog3 dialog = new CustomAlertDialog3.Builder(context).setMessage(res.getString(R.string.guide_download_pro_launcher_dialog)).setNegativeButton(null, null).setPositiveButton(R.string.dialog_set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // When listener is null the set button does nothing, not even opening the
                    // link.
                    if (listener != null) {
                        listener.onDismiss(dialog);

                        String url = "";
                        if (sourceType == 0) {
                            url = StringLookup.decode("");
                        } else if (sourceType == 1) {
                            url = StringLookup.decode("");
                        }

                        // The link is chosen by sourceType as in onItemClick. It opens with the
                        // scheme from AppConfig4.
                        IntentLauncher3.openUriWithFallback(context, AppConfig4.googlePlayScheme, url);

                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(gestureType), StringLookup.decode(""), String.valueOf(1));
                    }
                }
            }).setHeaderView(view).create();
            dialog.resetOnDismiss = true;
            // Touches outside the dialog do not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            // The cancel button sits in the inflated header view, since the builder's negative
            // button is left empty. It is dimmed to 0.6 alpha.
            View btnCancel = view.findViewById(com.king.theme.R.id.btn_cancel);
            btnCancel.setAlpha(0.6f);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });
            // The back-press hook also reports through listener, so leaving by the back key counts
            // as a dismiss.
            dialog.setBackPressListener(new CustomAlertDialog3.BackPressListener() {
                @Override
                public void createContentParams() {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });

            // The background drawable goes onto dialog_bg in the header through DeviceCompat.
            Drawable bgToSet = res.getDrawable(R.drawable.gesture_dialog);
            View bg = view.findViewById(R.id.dialog_bg);
            DeviceCompat.setBackgroundCompat(bg, bgToSet);
            dialog.showDialog(true);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here picks up stored changes made while the screen was away. adapter is null
        // if onCreate returned early.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static native int BQt();
}
