/*
 * Shows the launcher's About settings screen and routes its taps. onCreate inflates the layout,
 * then setupViews wires everything: it hides three rows, fills the version label, shows an update
 * dot when two stored flags are both set, and registers the activity as click listener so onClick
 * can dispatch by view id to the privacy screen, a URL, the feedback mail chooser or a toast. Two
 * hidden entry points sit alongside: repeated logo taps open showDebugMenu's popup, and a
 * multi-click on the reserved bottom view opens EggsActivity. onClick reads the two flags that
 * setupViews stores in fields, so setupViews must run before any click is handled.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.Folder;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.menu.setting.EggsActivity;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The activity is its own click listener for the rows set up in setupViews and its own back
 * listener for the title bar, so both back paths end in onBackPressed.
 */
public class AboutActivity extends CustomActivity implements View.OnClickListener, KSettingTitle.BackListener {

    /**
     * Runtime class name, used as the log tag when the mail chooser cannot be started.
     */
    private final String          logTag               = getClass().getName();
    /**
     * Logo taps needed before the debug menu opens; 0b10101 is 21.
     */
    private static final int EGG_TAP_COUNT = 0b10101;
    private static final int PRESS_LIMIT = 5;

    /**
     * Set once in setupViews from the stored update-check setting; decides whether a tap on the
     * version row opens a URL or only shows the no-update toast.
     */
    private boolean updateAvailable;
    /**
     * Counts down on every logo tap and is never reset, so once the menu has opened, each later
     * tap opens it again.
     */
    private int eggCountdown = EGG_TAP_COUNT;
    private int menuTapCount = PRESS_LIMIT;
    /**
     * Also set once in setupViews; together with updateAvailable it controls the red dot, and on
     * the version row it adds one more logged event.
     */
    private boolean devModeEnabled;
    private KSettingTitle titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about_activity);
        // setupViews finds views by id, so it has to run after setContentView has inflated the
        // layout.
        setupViews();
    }

    private void setupViews() {
        final String seed = StringDecoder.decode("");
        final int seedLength = seed.length();
        final StringBuilder mirrored = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int index = seedLength - 1; index >= 0; index--) {
            mirrored.append(seed.charAt(index));
        }

            // The title bar comes from the theme package's id space, not the launcher's R.
            titleBar = findViewById(com.king.theme.R.id.k_title);
            titleBar.setTitle(R.string.setting_about);

            final LinearLayout       googlePlusSetting = (LinearLayout) findViewById(R.id.setting_about_googleplus);
            final LinearLayout       emailSetting      = (LinearLayout) findViewById(R.id.setting_about_email);
            final LinearLayout      privacySetting    = (LinearLayout) findViewById(R.id.setting_about_privacy);
            final TextView aboutVersion      = (TextView) findViewById(R.id.setting_about_version);

            // The label is a decoded prefix followed by the cached version name taken from the
            // launcher context, not from this activity.
            aboutVersion.setText(StringDecoder.decode("") + PackageUtils.getCachedVersionName(LauncherCore.getInstance().getContext()));

            final LinearLayout       thanksSetting     = (LinearLayout) findViewById(R.id.setting_about_thanks);

            // These three rows are hidden and get no click listener here, so in normal use the
            // matching branches in onClick are not reached from them.
            googlePlusSetting.setVisibility(View.GONE);
            emailSetting.setVisibility(View.GONE);
            thanksSetting.setVisibility(View.GONE);

            // Only the privacy row, the version row and the join-UX text are bound to onClick
            // here.
            privacySetting.setOnClickListener(this);
            final View versionInfo = findViewById(R.id.setting_about_version_linearlayout);
            versionInfo.setOnClickListener(this);

            // The red dot appears only when both flags are true; if either is false it keeps its
            // layout visibility.
            updateAvailable = SettingsStore2.getInstance().isUpdateCheckEnabled();
            devModeEnabled = UpdateChecker.isEnabled();
            if(updateAvailable && devModeEnabled){
                final View redPoint = findViewById(R.id.iv_red_point);
                redPoint.setVisibility(View.VISIBLE);
            }
            // Routes the title bar's back button to onBack.
            titleBar.setonBackListener(this);

            // Tapping the logo often enough opens the debug menu
            final View logo = findViewById(R.id.setting_about_logo);
            // The anonymous listener updates the activity's counter field, so the count survives
            // across taps for as long as this activity instance lives.
            logo.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Post-decrement compares the old value: taps one to twenty-one see 21 down to
                    // 1 and do nothing, tap twenty-two sees 0 and opens the menu, and later taps
                    // see negative values and open it too.
                    if(eggCountdown-- <= 0){
                        showDebugMenu(view);
                    }
                }
            });

            final TextView joinUXTextView = findViewById(R.id.join_ux_text);
            // The string resource holds markup, which Html.fromHtml turns into styled text before
            // it is set.
            joinUXTextView.setText(Html.fromHtml(getString(R.string.join_ux_text)));
            findViewById(R.id.join_ux_text).setOnClickListener(this);


            // The stored opt-in state seeds the checkbox; true is passed to the read as its
            // fallback value.
            final boolean ux = SettingsStore2.getInstance().getJoinUxEnabled(true);

            final CheckBox joinUX=(CheckBox)findViewById(R.id.join_ux_switch);
            // The state is set before the listener is attached, so this first setChecked neither
            // writes the setting back nor logs an event.
            joinUX.setChecked(ux);
            joinUX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // Each toggle first records the current launcher callback, then persists the
                    // new state, then logs an event whose last label depends on the checked state.
                    AppSettings2.getInstance().setLastLauncher(LauncherCore.getInstance().getCallback());
                    SettingsStore2.getInstance().setJoinUxEnabled(checked);

                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),( checked ? StringDecoder.decode("") : StringDecoder.decode("")));
                }
            });

            // Stretch the reserved view so the content fills the visible screen
            final TextView reservedView = findViewById(R.id.reserved_view);
            // Runs after layout, when the hit rect and the title bar height hold real pixel
            // values.
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    reservedView.getHitRect(rect);
                    int viewBottomPosition = rect.bottom;
                    int screenHeight = PathResolver.getScreenHeight();
                    int statusBarHeight = PathResolver.getStatusBarHeight(AboutActivity.this);
                    // Example: screen 1920 and status bar 60 give 1860 visible pixels; with the
                    // view bottom at 1200 and a 150 pixel title bar, 510 pixels remain and are
                    // added to the height.
                    int visibleScreenHeight = screenHeight - statusBarHeight;
                    // If the view already reaches the visible bottom, its height is left as it is.
                    if (viewBottomPosition < visibleScreenHeight) {
                        int visibleTextHeight = (int) reservedView.getTextSize() + reservedView.getPaddingBottom();
                        int remainingViewHeight = visibleScreenHeight - titleBar.getHeight() - viewBottomPosition;
                        // The remaining height is never less than one line of text plus bottom
                        // padding: with the bottom at 1750 the result is -40, so a text size of 40
                        // plus 10 padding gives 50 instead.
                        if (remainingViewHeight < visibleTextHeight) {
                            remainingViewHeight = visibleTextHeight;
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reservedView.getLayoutParams();
                        // The height is grown by the gap rather than set to it, so whatever height
                        // the layout gave it is kept.
                        layoutParams.height += remainingViewHeight;
                        reservedView.setLayoutParams(layoutParams);
                    }
                    // Passing this listener to removeLayoutListener ends the work after one pass;
                    // setLayoutParams asks for a new layout, and a listener still attached would
                    // add the gap again on that pass.
                    DeviceCompat.removeLayoutListener(reservedView, this);
                }
            };
            reservedView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            // The same reserved view also acts as the hidden entry to EggsActivity.
            bindEggClick(reservedView);

        final Set<String> locales = new HashSet<>(7);
        locales.add(StringDecoder.decode(""));
        locales.add(StringDecoder.decode(""));
        if(locales.isEmpty()){
            return;
        }
        locales.add(StringDecoder.decode(""));
    }

    /**
     * The parameter gets the reserved view from setupViews; ClickThrottle decides which tap
     * pattern counts as a click.
     */
    private void bindEggClick(final TextView aboutPrivacyText) {
        ClickThrottle.setOnMultiClickListener(aboutPrivacyText,new ClickThrottle.OnMultiClickListener() {
            @Override public void onClick(View v) {
                openEggs(aboutPrivacyText, v);
            }
        });
    }

    /**
     * After EggsActivity starts, the view is made unclickable, so it opens only once per instance
     * of this activity.
     */
    private void openEggs(final TextView aboutPrivacyText, View v) {
        Intent eggs = new Intent(AboutActivity.this, EggsActivity.class);
        startActivity(eggs);
        aboutPrivacyText.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back from the title bar runs the same path as the system back key.
     */
    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        // Every click logs the application package name, if the app context exists, before
        // anything else.
        Context context = BaseApplication.getAppContext();
        if(context != null){
            AppLog2.infoDefault(context.getPackageName());
        }
        // The launcher callback may be null; the last launcher is recorded only when one exists.
        final Launcher callback = LauncherCore.getInstance().getCallback();
        if(callback != null)
            AppSettings2.getInstance().setLastLauncher(callback);

        switch (v.getId()) {
            // openUsagePolicy is the same static helper other screens can call; the event is
            // logged after the activity start has been requested.
            case R.id.join_ux_text:
                openUsagePolicy(AboutActivity.this);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                break;

            // Opens the privacy screen with no extras, just as the privacy row does, but logs no
            // event.
            case R.id.setting_about_data_collection: {
                final Intent dataCollection = new Intent();
                dataCollection.setClass(this, AboutPrivacyActivity.class);
                startActivity(dataCollection);
            }
            break;

            case R.id.setting_about_googleplus:
                LauncherIntents.launchAppWithFallback(this);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                break;

            case R.id.setting_about_email:
                sendFeedbackEmail();
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                break;

            // Starts the privacy screen with no extras; the thanks case below reuses that activity
            // and passes a title and a decoded value to change its content.
            case R.id.setting_about_privacy: {
                Intent intent = new Intent();
                intent.setClass(this, AboutPrivacyActivity.class);
                startActivity(intent);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
            }
            break;

            case R.id.setting_about_thanks: {
                Intent intent = new Intent();
                intent.setClass(this, AboutPrivacyActivity.class);
                intent.putExtra(StringDecoder.decode(""), getString(R.string.setting_about_thanks));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
            }
            break;

            // The tap is always logged first. When updateAvailable is set, a URL built from the
            // launcher's prefixed package name is opened and one or two more events are logged;
            // otherwise a short no-update toast is shown.
            case R.id.setting_about_version_linearlayout:
                EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                if(updateAvailable) {
                    Context launcherContext = LauncherCore.getInstance().getContext();
                    NavigationHelper.openUrl(launcherContext, LauncherHelper.getPrefixedPackageName(launcherContext));
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    if(devModeEnabled)
                        EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                }
                else {
                    EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
                    Toast.makeText(AboutActivity.this,R.string.push_no_update_alert,Toast.LENGTH_SHORT).show();
                }
                break;

        }
        BaseApplication.getAppContext();
    }

    /**
     * Builds a mail chooser. One intent is made per activity that can handle the base intent, each
     * pinned to that package and carrying the address, a subject with the version code and a body
     * with device details; the first becomes the chooser target and the rest are passed as extra
     * choices.
     */
    private void sendFeedbackEmail() {
        final Resources resources = getResources();

        final Context   context   = BaseApplication.getAppContext();
        int round = 0;
        send: {
            // Without an app context the method does nothing visible.
            if(context != null){
                final Intent emailIntentBase = new Intent(StringDecoder.decode(""));
                emailIntentBase.setType(StringDecoder.decode(""));

                // Flags 0 means no extra match filtering; an empty result falls through to a
                // chooser over the base intent alone.
                final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(emailIntentBase, 0);

                Intent chooserIntent;
                if (!activities.isEmpty()) {
                    final List<Intent> intents = new ArrayList<> ();
                    for (ResolveInfo info : activities) {
                        Intent emailIntent = new Intent(StringDecoder.decode(""));
                        emailIntent.setType(StringDecoder.decode(""));
                        emailIntent.setPackage(info.activityInfo.packageName);
                        // The recipient extra is a one-element array holding the address string
                        // resource.
                        final String[] emailArray = { resources.getString(R.string.setting_about_email_value) };
                        emailIntent.putExtra(StringDecoder.decode(""), emailArray);

                        emailIntent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode("") +
                                        PackageUtils.getCachedVersionCode(LauncherCore.getInstance().getContext()) +
                                        StringDecoder.decode(""));
                        emailIntent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode("") +
                                        resources.getString(R.string.setting_about_email_tip) +
                                        "\n\n" +
                                        resources.getString(R.string.setting_about_email_publisher) + " " + ReflectiveStringLookup.lookupOrDefault(StringDecoder.decode(""), StringDecoder.decode("")).split(StringDecoder.decode(""))[0] + "\n" +
                                        resources.getString(R.string.setting_about_email_type) + " " + Build.MODEL + "\n" +
                                        resources.getString(R.string.setting_about_email_version) + " " + Build.VERSION.RELEASE + "\n" +
                                        resources.getString(R.string.setting_about_email_id) + " " + FeedbackManager.getInstance().getAppInfo().appId + "\n");

                        intents.add(emailIntent);
                    }
                    // The first resolved package becomes the chooser's main target and is left out
                    // of the reordering below.
                    Intent topIntent = intents.remove(0);

                    Intent knownClientIntentOne = null;
                    Intent knownClientIntentTwo = null;

                    // The loop keeps the last matching intent for each of the two tests, so if
                    // several packages match, the later one wins.
                    for (Intent intent : intents) {
                        if (intent.getPackage().contains(StringDecoder.decode("")) ||
                                intent.getPackage().contains(StringDecoder.decode(""))) {
                            knownClientIntentOne = intent;
                        }
                        if (intent.getPackage().contains(StringDecoder.decode(""))) {
                            knownClientIntentTwo = intent;
                        }
                    }

                    // Move the known mail clients to the front of the chooser
                    if (knownClientIntentOne != null && knownClientIntentTwo != null) {
                        // Example: with [A, B, C, D], B as the first match and D as the second,
                        // both are removed and re-added at index 0, giving [D, B, A, C], with the
                        // second match ahead of the first.
                        intents.remove(knownClientIntentOne);
                        intents.remove(knownClientIntentTwo);
                        intents.add(0, knownClientIntentOne);
                        intents.add(0, knownClientIntentTwo);
                    }
                    else if (knownClientIntentOne != null || knownClientIntentTwo != null) {
                        Intent theKnownIntent;
                        if (knownClientIntentOne != null) {
                            theKnownIntent = knownClientIntentOne;
                        } else {
                            theKnownIntent = knownClientIntentTwo;
                        }
                        intents.remove(theKnownIntent);
                        intents.add(0, theKnownIntent);
                    }

                    chooserIntent = Intent.createChooser(topIntent, resources.getString(R.string.setting_about_email_dialog));
                    // break send leaves the labeled block, so no activity is started from this
                    // branch.
                    if (chooserIntent == null) {
                        break send;
                    }
                    // The remaining intents are added to the chooser as a Parcelable array under a
                    // decoded extra key.
                    Parcelable[] extraIntents = intents.toArray(new Parcelable[0]);
                    chooserIntent.putExtra(StringDecoder.decode(""), extraIntents);
                }
                else {
                    chooserIntent = Intent.createChooser(emailIntentBase, resources.getString(R.string.setting_about_email_dialog));
                }

                // A missing handler is caught here and reported with a toast and an error log, so
                // the activity stays open.
                try {
                    startActivity(chooserIntent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    Logger7.error(logTag, StringDecoder.decode("") + e);
                }
            }
        }
        int drift = 0;
        for (; round <= 2; round++) {
            if (drift / 2 == 0) {
                drift--;
            } else {
                drift++;
            }
        }
    }

    /**
     * The listener is installed before the items are added; the toggle titles are chosen from each
     * flag's state at the moment the menu is built.
     */
    private void showDebugMenu(View view){
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        PopupMenu popupMenu = new PopupMenu(this,view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case 1:
                        // Formats a decoded pattern with a decoded string and false, in the
                        // English locale so the output does not depend on the device locale.
                        String tipString = String.format(Locale.ENGLISH,StringDecoder.decode(""), StringDecoder.decode(""),false);
                        Toast.makeText(AboutActivity.this,tipString,Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // Deliberate crash
                        int crash = 0 / 0;
                        break;
                    case 3:
                        // Deliberate hang
                        synchronized (this) {
                            while (true) {
                                try {
                                    while (true) {
                                        wait();
                                    }
                                } catch (InterruptedException ignored) { }
                            }
                        }
                    case 5:
                        // Flips a static flag on the application class, so the change outlasts
                        // this activity but not the process.
                        LauncherApplication.debugSwitch = !LauncherApplication.debugSwitch;
                        break;
                    case 6:
                        LauncherApplication.extraDebugSwitch = !LauncherApplication.extraDebugSwitch;
                        break;
                    case 7:
                        // Reads the stored flag and writes back its opposite.
                        LaunchPrefs.getInstance().setEnabled(!LaunchPrefs.getInstance().getEnabled());
                        break;
                    case 8:
                        // Flag 1 is set when isModeOne is false and cleared when it is true, so
                        // each tap toggles it; case 9 does the same for flag 2.
                        if(!ModeSettings.getInstance().isModeOne()){
                            ModeSettings.getInstance().setFlag(1);
                        }else{
                            ModeSettings.getInstance().clearFlag(1);
                        }
                        break;
                    case 9:
                        if(!ModeSettings.getInstance().isModeTwo()){
                            ModeSettings.getInstance().setFlag(2);
                        }else{
                            ModeSettings.getInstance().clearFlag(2);
                        }
                        break;
                    case 10:
                        // Does nothing unless a launcher callback exists and its workspace has a
                        // folder open.
                        Launcher callback = LauncherCore.getInstance().getCallback();
                        if (callback != null) {
                            Folder folder = callback.getWorkspace().getOpenFolder();
                            if (folder != null) new RemoveFolderDialog(AboutActivity.this, folder).show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true marks the click as handled for every id, including unknown ones.
                return true;
            }
        });
        Menu menu = popupMenu.getMenu();
        // Items 1 and 2 share order 1, so their relative order is left to the menu.
        menu.add(0, 1, 1, StringDecoder.decode(""));
        menu.add(0, 2, 1, StringDecoder.decode(""));
        menu.add(0, 3, 2, StringDecoder.decode(""));
        menu.add(0, 5, 5, LauncherApplication.debugSwitch ? StringDecoder.decode("") : StringDecoder.decode(""));
        menu.add(0, 6, 6,LauncherApplication.extraDebugSwitch? StringDecoder.decode(""):StringDecoder.decode(""));
        menu.add(0,7,7,LaunchPrefs.getInstance().getEnabled() ?StringDecoder.decode(""):StringDecoder.decode(""));
        menu.add(0,10,10, StringDecoder.decode(""));
        popupMenu.show();
        final Set<String> options = new HashSet<>();
        options.add(StringDecoder.decode(""));
        options.add(StringDecoder.decode(""));
        options.add(StringDecoder.decode(""));
        if(options.isEmpty()){
            return;
        }
        options.add(StringDecoder.decode(""));
    }

    /**
     * Static so other screens can open the usage policy with any context; the policy text comes
     * from that context's resources, and AboutPrivacyActivity is the target.
     */
    public static void openUsagePolicy(Context context){
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = new Intent();
        // A boolean extra set to true goes along with the policy text and a decoded value, under
        // decoded keys.
        intent.putExtra(StringDecoder.decode(""),true);
        intent.putExtra(StringDecoder.decode(""), context.getResources().getString(R.string.usage_policy));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setClass(context, AboutPrivacyActivity.class);
        context.startActivity(intent);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

    }
}
