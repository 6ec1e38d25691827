/*
 * Drives an eye-protection guide: it decides whether the guide may appear, builds its view and
 * handles its two buttons. getGuideType reads a configured display mode and clamps it to 0..2,
 * while isGuideEnabled, prepareContent and isInShowPeriod branch on the showMode field. guideView
 * is only usable after prepareContent has run with a non-null Context. The confirm button
 * dismisses the guide and starts EyeProtectService, and the close icon only dismisses it.
 * Scheduling is left to the base class: refreshSchedule does nothing and showGuideAt forwards only
 * the period.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.king.launcher.AbsGuideController;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class EyeProtectGuide extends AbsGuideController {
    /**
     * getPreferenceKey and getDefaultTimeSpec return these unchanged, and both are resolved once
     * when the class loads.
     */
    private static final String guideKey = StringLookup.decode("");
    private static final String guideName2 = StringLookup.decode("");

    public EyeProtectGuide() {
        super(StringLookup.decode(""));
    }

    /**
     * Reads the mode from configuration with 0 as the fallback and maps any value outside 0..2 to
     * 0, so 5 and -1 both give 0 while 1 stays 1. Its only caller here is getGuideType.
     */
    private static int registerDismissReceiver() {
        int showMode;
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        int i = ConfigReader.getInt(ConfigKeys2.modeKey, StringLookup.decode(""), StringLookup.decode(""), 0);
        if (i < 0 || i > 2) {
            showMode = 0;
        } else {
            showMode = i;
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        return showMode;
    }

    @Override
    public boolean isGuideEnabled() {
        // Only mode 2 enables the guide; modes 0 and 1 report false.
        return 2 == showMode;
    }

    @Override
    public void refreshSchedule() {

    }

    @Override
    public void prepareContent(final Context context) {
        HashSet<String> set = new HashSet<>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (context != null) {
                // Mode 1 picks the standard layout, and every other mode, including 0 and 2,
                // inflates the sleep variant. Because the parent is null, whoever attaches
                // guideView must supply its layout params.
                guideView = LayoutInflater.from(context).inflate(
                        1 == showMode ? R.layout.eye_protect_guide : R.layout.eye_protect_guide_sleep, null);
                if (guideView != null) {
                    ImageView imageView = (ImageView) guideView.findViewById(com.king.theme.R.id.iv_close);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Position type 2 moves the close icon to the top centre, 10 dp below the
                    // parent's edge, and swaps in the downward background. Other types keep the
                    // layout's own placement.
                    if (positionType == 2) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0, DensityUtils.dpToPx(context, 10.0F), 0, 0);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.drawable.eye_guide_down_bg);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses dismiss code 2, which differs from the code 1 used by the
                            // confirm button.
                            dismiss(2);
                        }
                    });
                    guideView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The guide is dismissed before the service is started, so it stays
                            // closed even if the start fails.
                            dismiss(1);
                            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
                            Intent intent = new Intent(context, EyeProtectService.class);
                            intent.putExtra(StringLookup.decode(""), 13);
                            // Any exception from starting the service is caught and printed, so
                            // the click handler never throws.
                            try {
                                ServiceStarter2.startService(context, intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isInShowPeriod() {
        // The checks run in order and the first one that fails returns false: no application
        // context, debug mode (which calls showOnActivity first), eye protection already enabled,
        // or the string form of showMode matching a configured value. The method returns true only
        // when all of them pass.
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }
        if (AppSettings2.getInstance().isDebugEnabled()) {
            showOnActivity(StringLookup.decode(""));
            return false;
        }
        boolean enabled = EyeProtectPrefs.getInstance().isEnabled();
        Logger7.track(StringLookup.decode(""), StringLookup.decode("") + enabled);
        if (enabled) {
            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }
        if (StringLookup.decode("").equals(String.valueOf(showMode))) {
            Logger7.track(StringLookup.decode(""), StringLookup.decode(""));
            return false;
        }
        return true;
    }

    @Override
    public String getPreferenceKey() {
        return guideKey;
    }

    @Override
    public String getDefaultTimeSpec() {
        return guideName2;
    }

    @Override
    public int getGuideType() {
        // Recomputed from configuration on every call, never cached.
        return registerDismissReceiver();
    }

    @Override
    public void showGuideAt(int period, long offset, GuideCallback callback) {
        // Only the period reaches handleTrigger; offset and callback are ignored.
        handleTrigger(period);
    }
}
