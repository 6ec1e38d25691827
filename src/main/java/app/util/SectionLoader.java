/*
 * Builds an ordered chain of insert pages from a stored id list and drives showing, updating and
 * refreshing it. loadSections reads the list from AppSettings2, falling back to ConfigReader and
 * then a default, and parseSections turns each numeric id into a page, linking each to the next
 * through setParent. handleLaunchIntent records the launched package, loads and shows the chain
 * and sets the onboarding flag; sync later sees that flag, reloads, calls onShow on the first page
 * and clears it. refresh also limits analytics logging to once per four hours.
 */
package app.util;

import android.content.Intent;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SectionLoader {

    /**
     * Current chain in order; each parse clears and refills it.
     */
    private List<InsertPageBase> sections;
    /**
     * The only page findSection returns, created once, so an id list of 2 and 2 puts this same
     * object in the chain twice and its parent ends null.
     */
    private InsertPageBase defaultSection;
    private static final String LOG_TAG = StringLookup.decode("");

    /**
     * Last fallback when neither stored settings nor ConfigReader give any text.
     */
    private static final String DEFAULT_SECTION = StringLookup.decode("");
    private static final String SETTINGS_KEY = StringLookup.decode("");
    /**
     * Starts at 0, so the first refresh passes the four-hour check.
     */
    private long lastRefreshTime;

    public SectionLoader() {
        sections = new ArrayList<>();
        defaultSection = new InsertPageController();
    }

    /**
     * Visibility hook, then time-gated logging, then sync, which reloads only if the onboarding
     * flag is set.
     */
    public void refresh() {
        onVisibilityChanged(false);
        refreshIfStale();
        sync();
    }

    /**
     * Reloads first so the first page is the current one; with an empty chain no page is touched.
     */
    public void show() {
        loadSections();
        if (sections.size() > 0) {
            sections.get(0).onDismissed();
        }
    }

    public void sync() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        int ss = 0;
        // The flag acts as a one-shot signal from handleLaunchIntent; clearing it after use makes
        // later syncs skip the reload.
        if (AppSettings2.getInstance().isOnboardingDone()) {
            loadSections();
            AdController.INSTANCE.preload();
            if (sections.size() > 0) {
                sections.get(0).onShow();
            }
            AppSettings2.getInstance().setOnboardingDone(false);
        }
        for (int i = 0; i <= 1; i++) {
            if (ss / 2 == 0) {
                ss -= 1;
            } else {
                ss += 1;
            }
        }
    }

    public void updateSections() {
        if (!TextUtils.isEmpty(StringLookup.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Pages are visited in chain order and only those whose shouldUpdate returns true are
            // updated.
            for (int i = 0; i < sections.size(); i++) {
                InsertPageBase section = sections.get(i);
                if (section.shouldUpdate()) {
                    section.update();
                }
            }
        }
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    private void loadSections() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Stored settings win; if empty, ConfigReader is tried with DEFAULT_SECTION as its last
        // argument, and an empty result falls back to DEFAULT_SECTION itself.
        String content = AppSettings2.getInstance().getPathA(SETTINGS_KEY);
        if (TextUtils.isEmpty(content)) {
            content = ConfigReader.read(9, StringLookup.decode(""), StringLookup.decode(""), DEFAULT_SECTION);
            parseSections(TextUtils.isEmpty(content) ? DEFAULT_SECTION : content);
        } else {
            parseSections(content);
        }
        int ss0 = 0;
        for (int i = 0; i <= 6; i++) {
            if (ss0 / 2 == 0) {
                ss0 -= 1;
            } else {
                ss0 += 1;
            }
        }
    }

    private void parseSections(String content) {
        {
            String s1 = StringLookup.decode("");
            StringBuilder s2 = new StringBuilder(new StringBuilder(s1).append(StringLookup.decode("")).toString());
            for (int i = s1.length() - 1; i >= 0; --i) {
                s2.append(s1.charAt(i));
            }
            if (!s2.toString().isEmpty()) {
                Logger7.track(LOG_TAG, StringLookup.decode("") + content);
                // Tokens that are empty, non-numeric or unknown to findSection are dropped without
                // breaking the chain; a digit string too large for int makes Integer.valueOf
                // throw.
                String[] ids = content.trim().split(StringLookup.decode(""));
                int count = ids.length;
                // Clearing comes after the split, so a parse replaces the old chain even when no
                // id matches.
                sections.clear();
                for (int i = 0; i < count; i++) {
                    String id = ids[i];
                    if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                        InsertPageBase child = findSection(Integer.valueOf(id));
                        if (child != null) {
                            int countCurrent = sections.size();
                            // Each accepted page becomes the parent of the page before it, linking
                            // the list front to back.
                            if (countCurrent > 0) {
                                sections.get(countCurrent - 1).setParent(child);
                            }
                            sections.add(child);
                        }
                    }
                }
                int countCurrent = sections.size();
                // The last page gets a null parent to end the chain, overwriting any link left
                // from an earlier parse.
                if (countCurrent > 0) {
                    sections.get(countCurrent - 1).setParent((InsertPageBase) null);
                }
                Logger7.track(LOG_TAG, StringLookup.decode("") + sections.size());
            }
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        }
    }

    /**
     * Only id 2 maps to a page; every other id yields null and the caller skips it.
     */
    private InsertPageBase findSection(int value) {
        switch (value) {
            case 2:
                return defaultSection;
        }
        return null;
    }

    /**
     * pause and resume only hand off to SectionManager, sync and preload respectively; this class
     * keeps no state for them.
     */
    public void pause() {
        SectionManager.getInstance().sync();
    }

    public void resume() {
        SectionManager.getInstance().preload();
    }

    public void handleLaunchIntent(Intent intent) {
        {
            String s1 = StringLookup.decode("");
            StringBuilder s2 = new StringBuilder(new StringBuilder(s1).append(StringLookup.decode("")).toString());
            for (int i = s1.length() - 1; i >= 0; --i) {
                s2.append(s1.charAt(i));
            }
            if (!s2.toString().isEmpty()) {
                // A null intent or one with no component skips only recording the package;
                // preload, show and the onboarding flag still follow.
                if (intent != null && intent.getComponent() != null) {
                    String pn = intent.getComponent().getPackageName();
                    Logger7.track(LOG_TAG, StringLookup.decode("") + pn);
                    SectionManager.getInstance().setTargetPackage(pn);
                }
                AdController.INSTANCE.preload();
                show();
                AppSettings2.getInstance().setOnboardingDone(true);
                onVisibilityChanged(true);
            }
        }
        BaseApplication.getAppContext();

    }

    private void refreshIfStale() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // 4 * 3600 * 1000 is 14,400,000 ms and fits in int; lastRefreshTime moves only when
        // logging happens, so calls inside the window log nothing.
        if ((System.currentTimeMillis() - lastRefreshTime) > (4 * 3600 * 1000)) {
            StatLogger.logText(SettingsStore2.getInstance().isEnabled() ? StringLookup.decode("") : StringLookup.decode(""));
            AnalyticsLogger2.logEvent(SettingsStore2.getInstance().isActive() ? StringLookup.decode("") : StringLookup.decode(""));
            lastRefreshTime = System.currentTimeMillis();
        }
        BaseApplication.getAppContext();

    }

    private void onVisibilityChanged(boolean show) {

    }
}
