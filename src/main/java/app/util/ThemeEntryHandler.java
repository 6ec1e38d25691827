/*
 * Keeps one shared record of how the theme module was entered and uses it to open the matching
 * page and tag later URLs. parseIntent stores the id, name, action and source from the launch
 * Intent and starts a fresh page state. bindPager then stores the activity and theme pager and,
 * through applyTheme, scrolls or opens a page and records the stage reached. onResult later picks
 * a tag from the action, the stage and the result code and hands it to applyItem, which rewrites a
 * record's source URL with buildUrl. consumeState, clearPending and reset drop the pending and
 * bound data once navigation is done.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.king.launcher.theme.ThemeAlbumsPager;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.theme.ThemePager;
import com.king.launcher.view.PageActivity;
import com.king.launcher.wallpaper.PersonalizationPager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 根据启动 Intent 携带的 themeId 和 action 定位主题模块中的页面。
 * 定位完成后调用 reset 清空 action 等数据。
 */

public class ThemeEntryHandler {

    // Hold themeId, action, from
    private String themeId;
    private String themeName;
    /**
     * Compared against the five action constants below; a null or any other value matches none of
     * them, so every dispatch falls through to its default.
     */
    private String action;
    private String from;

    /**
     * Read by getActionType and DetailClickListener without a null check, so it must be set before
     * either runs; reset sets it back to null.
     */
    InternalDataBean.DatasBean item;

    /**
     * Bound by bindPager and cleared by reset; the album and detail pages are shown on it.
     */
    private PageActivity pageActivity;
    /**
     * Enabled flag and stage of the page reached; recreated by parseIntent, so parseIntent must
     * run before bindPager, setState or onResult touch it.
     */
    private PageState state;

    /*
     * 待处理的页面状态
     */
    private PendingState pendingState;

    /**
     * Theme tab of the personalization pager, cast when bound; applyTheme and consumeState drive
     * scrollToPage on it.
     */
    private ThemePager themePager;

    /**
     * Tag passed to every Logger7.track call in this class.
     */
    private static final String instance = StringDecoder.decode("");
    private static final String reservedValueFirst = StringDecoder.decode("");
    private static final String reservedValueSecond = StringDecoder.decode("");
    /**
     * These five action values are what isActionValid, computeResultCode, getActionType,
     * applyTheme and onResult branch on.
     */
    private static final String actionSimple = StringDecoder.decode("");
    private static final String actionTabSwitch = StringDecoder.decode("");
    private static final String actionThemeDetail = StringDecoder.decode("");
    private static final String actionAlbumsFirst = StringDecoder.decode("");
    private static final String actionAlbumsSecond = StringDecoder.decode("");


    /**
     * Returns the one instance created when Holder is first loaded; JVM class initialisation makes
     * that creation happen once, even across threads.
     */
    public static ThemeEntryHandler getInstance() {
        return Holder.instance;
    }

    /**
     * Private so that Holder's instance is the only one.
     */
    private ThemeEntryHandler() {
    }


    /**
     * Returns true only when action equals one of the five action constants, and false when it is
     * null or anything else. It also returns false if an app context exists but reports no package
     * name.
     */
    public boolean isActionValid() {
        boolean b = false;
        try {
            ArrayList<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Logger7.track(instance, StringDecoder.decode("") + action);
        if (actionAlbumsFirst.equals(action)
                || actionTabSwitch.equals(action)
                || actionSimple.equals(action)
                || actionThemeDetail.equals(action)
                || actionAlbumsSecond.equals(action)
                ) {
            b = true;
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && null == context.getPackageName()) {
            return false;
        }

        return b;
    }


    /**
     * Forwards the source, id, action and name to the launcher callback; nothing is reported or
     * logged when LauncherCore has no callback.
     */
    public void reportState() {
        Launcher callback = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            callback.onEntry(from, themeId, action, themeName);
            Logger7.track(instance, StringDecoder.decode("") + themeId + StringDecoder.decode("") + action + StringDecoder.decode("") + themeName);
        }
    }


    /**
     * Starts from STATE_RETURN_TO_DESKTOP (-1) and changes it only when from equals the decoded
     * source value. Album and tab-switch actions then give STATE_RETURN_TO_CHOICE (3), detail and
     * simple actions give STATE_RETURN_TO_THEME (0), and any other action keeps -1.
     */
    public int computeResultCode() {
        int ret = STATE_RETURN_TO_DESKTOP;
        try {
            ArrayList<String> list = new ArrayList<>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
                return STATE_RETURN_TO_THEME;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
            return STATE_RETURN_TO_THEME;
        }
        if (StringDecoder.decode("").equals(from)) {
            if (actionAlbumsFirst.equals(action) || actionTabSwitch.equals(action) || actionAlbumsSecond.equals(action)) {
                ret = STATE_RETURN_TO_CHOICE;
            } else if (actionThemeDetail.equals(action) || actionSimple.equals(action)) {
                ret = STATE_RETURN_TO_THEME;
            }
        }
        Logger7.track(instance, StringDecoder.decode("") + ret);


        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        return ret;
    }


    /**
     * Maps the item and action to a report code. For item type 2, the simple, tab-switch, detail,
     * second-album and first-album actions give 1, 2, 3, 4 and 5. Item type 1 gives 6 whatever the
     * action, and anything else gives 0. For example, a type-2 item with the tab-switch action
     * reports 2. item must not be null.
     */
    final int getActionType() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int type = 0;

        if (item.getType() == 2) {
            if (actionAlbumsFirst.equals(action)) {
                type = 5;
            } else if (actionTabSwitch.equals(action)) {
                type = 2;
            } else if (actionAlbumsSecond.equals(action)) {
                type = 4;
            } else if (actionThemeDetail.equals(action)) {
                type = 3;
            } else if (actionSimple.equals(action)) {
                type = 1;
            }

        } else if (item.getType() == 1) {
            type = 6;
        }
        try {
            ArrayList<String> list = new ArrayList<>(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }


        return type;
    }

    /**
     * Overwrites the id, name, action and source from the Intent extras, each null when its extra
     * is missing. It replaces state with a new PageState whose fields start at 0: the stage equals
     * STATE_START and the flag is not enabled. item, pendingState and the bound pager keep their
     * values.
     */
    public void parseIntent(Intent intent) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        themeId = intent.getStringExtra(StringDecoder.decode(""));
        themeName = intent.getStringExtra(StringDecoder.decode(""));
        action = intent.getStringExtra(StringDecoder.decode(""));
        from = intent.getStringExtra(StringDecoder.decode(""));
        state = new PageState();
        Logger7.track(instance, StringDecoder.decode("") + themeId + StringDecoder.decode("") + action + StringDecoder.decode("") + from);
        for (int i = 0, i2 = 0; i <= 8; i++) {
            int i3 = 2;
            if (i2 / i3 != 0) {
                i2++;
            } else {
                i2--;
            }
        }//for
    }


    /**
     * 采用数据绑定的方式，将 pager 及 activity 直接绑定到单例中
     */
    public void bindPager(PageActivity pageActivity, PersonalizationPager personalizationPager) {
        // Binding happens only for the matching source value; otherwise the activity and pager
        // stay unbound and applyTheme is skipped.
        if (!StringDecoder.decode("").equals(from)) {
            return;
        }
        // 数据绑定
        this.pageActivity = pageActivity;
        // getThemeTab must return a ThemePager here, or the cast throws ClassCastException.
        this.themePager = (ThemePager) personalizationPager.getThemeTab();
        applyTheme();
    }

    /**
     * 数据绑定后的一些处理
     */
    private void applyTheme() {
        // Navigation runs when there is no app context or the context has a package name; a
        // context with a null package name skips it.
        Context appContext = BaseApplication.getAppContext();
        if (null == appContext || null != appContext.getPackageName()) {
            // Tab switch scrolls the theme pager to page STATE_THEME (3) and leaves a pending
            // state, so consumeState can scroll back to page 0 later.
            if (actionTabSwitch.equals(action)) {
                pendingState = new PendingState();
                pendingState.enabled = STATE_ENABLED;
                pendingState.stage = STATE_START;
                themePager.scrollToPage(STATE_THEME);
                state.enabled = STATE_ENABLED;
                state.stage = STATE_THEME;
            }
            // 进入专辑列表
            else if (actionAlbumsFirst.equals(action) || actionAlbumsSecond.equals(action)) {
                pendingState = new PendingState();
                pendingState.enabled = STATE_ENABLED;
                pendingState.stage = STATE_START;
                themePager.scrollToPage(STATE_THEME);

                // The album list is inflated without a parent, loaded with the stored id and name,
                // and shown on the activity; the stage becomes STATE_THEME, as for the tab switch.
                ThemeAlbumsPager albumsPager = (ThemeAlbumsPager) LayoutInflater.from(themePager.getContext()).inflate(R.layout.theme_albums_list, null);
                albumsPager.loadAlbum(themeId, themeName, StringDecoder.decode(""));
                albumsPager.setShowShareTitle(false);
                albumsPager.setOpenCategoryList(true);
                pageActivity.showPage(albumsPager);
                state.enabled = STATE_ENABLED;
                state.stage = STATE_THEME;
            }
            // 直接进入主题详情
            else if (actionThemeDetail.equals(action)) {
                // The detail entry leaves no pending state, so consumeState skips the scroll and
                // only returns whether a pending state existed. Integer.valueOf throws
                // NumberFormatException when themeId is null or not a decimal integer.
                Context context = themePager.getContext();
                PackageManager packageManager = context.getPackageManager();
                if (null != packageManager) {
                    ThemeDetail themeDetail = (ThemeDetail) LayoutInflater.from(context).inflate(R.layout.theme_detail, null);
                    themeDetail.setFromInlet(from);
                    themeDetail.loadTheme(Integer.valueOf(themeId), StringDecoder.decode(""), false, from);
                    themeDetail.setSource(StringDecoder.decode(""), StringDecoder.decode(""));
                    pageActivity.showPage(themeDetail);
                    state.enabled = STATE_ENABLED;
                    state.stage = STATE_START;
                }
            }
            else if (actionSimple.equals(action)) {
                // The simple action opens no page and only marks the state enabled at STATE_START.
                state.enabled = STATE_ENABLED;
                state.stage = STATE_START;
            }
        }

        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (hashSet.isEmpty()) {
            return;
        }
        hashSet.add(StringDecoder.decode(""));
    }


    /**
     * Lets other code update the stage and flag, ignored unless from matches; state must already
     * exist from parseIntent.
     */
    public void setState(int enabled, int stage) {
        if (!StringDecoder.decode("").equals(from)) {
            return;
        }
        state.enabled = enabled;
        state.stage = stage;
    }


    /**
     * True only when from equals the decoded source value; a null from gives false.
     */
    public boolean isFromTheme() {
        if (StringDecoder.decode("").equals(from)) {
            return true;
        }
        return false;
    }

    /**
     * The state parameter is a result code (1 failed, 2 in progress, 3 finished, or the bare value
     * 4 used by the tab and album branches). It hides the field, so the page state is read as
     * this.state. Beyond logging, nothing happens unless from matches. appInfo must not be null,
     * because its source URL is logged first.
     */
    public void onResult(final int state, final TaskRecord appInfo, String threadName, String cateId) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        Logger7.track(instance, StringDecoder.decode("") + state + StringDecoder.decode("") + appInfo.getSourceUrl() + StringDecoder.decode("") + threadName + StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(from)) {
            // For the simple action, result codes are told apart only while the page is enabled at
            // STATE_START; otherwise one default tag is used. A code with no case in a switch
            // applies no tag.
            if (actionSimple.equals(action)) {
                if (this.state.stage == STATE_START && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case STATE_ONRESULT_DOWN_INPROGRESS:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                        case STATE_ONRESULT_DOWN_FAILED:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                        case STATE_ONRESULT_DOWN_FINISHED:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                    }
                } else {
                    applyItem(StringDecoder.decode(""), appInfo);
                }
            } else if (actionTabSwitch.equals(action)) {
                // Tab switch: at STATE_THEME only code 4 tags the record, at STATE_START codes 1
                // to 3 each do, and any other stage uses the default tag.
                if (this.state.stage == STATE_THEME && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case 4:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                    }
                } else if (this.state.stage == STATE_START
                        && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case STATE_ONRESULT_DOWN_INPROGRESS:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                        case STATE_ONRESULT_DOWN_FAILED:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                        case STATE_ONRESULT_DOWN_FINISHED:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                    }
                } else {
                    applyItem(StringDecoder.decode(""), appInfo);
                }
            } else if (actionThemeDetail.equals(action)) {
                if (this.state.stage == STATE_START && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case STATE_ONRESULT_DOWN_FAILED:
                            applyItem(StringDecoder.decode(""), appInfo);
                            break;
                        case STATE_ONRESULT_DOWN_INPROGRESS:
                            // In the detail branch, whether threadName is empty chooses between
                            // two tags for in-progress and finished results.
                            if (!TextUtils.isEmpty(threadName)) {
                                applyItem(StringDecoder.decode(""), appInfo);
                            } else {
                                applyItem(StringDecoder.decode(""), appInfo);
                            }
                            break;
                        case STATE_ONRESULT_DOWN_FINISHED:
                            if (!TextUtils.isEmpty(threadName)) {
                                applyItem(StringDecoder.decode(""), appInfo);
                            } else {
                                applyItem(StringDecoder.decode(""), appInfo);
                            }
                            break;
                    }
                } else {
                    applyItem(StringDecoder.decode(""), appInfo);
                }
            } else if (actionAlbumsFirst.equals(action)) {
                if (this.state.stage == STATE_THEME && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case 4:
                            // Album actions build the tag around cateId, so a null cateId is
                            // appended as the text null.
                            applyItem(new StringBuffer().append(StringDecoder.decode("")).append(cateId).append(StringDecoder.decode("")).toString(), appInfo);
                            break;
                    }
                } else {
                    applyItem(StringDecoder.decode(""), appInfo);
                }
            } else if (actionAlbumsSecond.equals(action)) {
                if (this.state.stage == STATE_THEME && this.state.enabled == STATE_ENABLED) {
                    switch (state) {
                        case 4:
                            applyItem(new StringBuffer().append(StringDecoder.decode("")).append(cateId).append(StringDecoder.decode("")).toString(), appInfo);
                            break;
                    }
                } else {
                    applyItem(StringDecoder.decode(""), appInfo);
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * Rewrites appInfo's source URL with buildUrl, using the given tag; the parameter hides the
     * from field. A null or empty URL, or a missing app context, leaves the record unchanged.
     */
    private void applyItem(String from, TaskRecord appInfo) {
        Context appContext = BaseApplication.getAppContext();
        if (null == appContext) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (!TextUtils.isEmpty(appInfo.getSourceUrl())) {
                final String srcUrl = appInfo.getSourceUrl();
                appInfo.setSourceUrl(buildUrl(from, srcUrl));
                Logger7.track(instance, StringDecoder.decode("") + appInfo.getSourceUrl());
            }
        }
        Context appContext2 = BaseApplication.getAppContext();
        if (appContext2 != null) {
            String packageName = appContext2.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }


    /**
     * Returns null when a context exists but has no package name, and returns src unchanged when
     * it is null or empty. If src lacks the prefix, the tag is appended after two decoded pieces.
     * If src has it, the value after the first prefix, cut at the first terminator found past
     * index 0, is swapped for the tag. For example, A + prefix + old + terminator + B becomes A +
     * prefix + from + terminator + B.
     */
    String buildUrl(String from, String src) {
        String result = src;
        Context context = BaseApplication.getAppContext();
        if (null != context && null == context.getPackageName()) {
            return null;
        }

        if (!TextUtils.isEmpty(src)) {
            final String prefix = StringDecoder.decode("");
            if (!src.contains(prefix)) {
                src = src + StringDecoder.decode("") + StringDecoder.decode("") + from;
            } else {
                String[] split = src.split(prefix);
                if (split.length > 1) {
                    String value = split[1];
                    int nlen = value.indexOf(StringDecoder.decode(""));
                    if (nlen > 0) {
                        value = value.substring(0, nlen);
                    }
                    // replace swaps every occurrence of prefix plus the old value, not only the
                    // first.
                    src = src.replace(prefix + value, prefix + from);
                } else {
                    // When the prefix ends src and occurs nowhere else, split drops the trailing
                    // empty piece, leaves one element, and the whole URL becomes empty.
                    src = "";
                }

            }
            result = src;
        }
        return result;
    }

    /**
     * @return 返回 true 表示存在待处理的页面状态
     */
    public boolean consumeState() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Returns false when nothing is pending. Otherwise it returns true and clears the pending
        // state. A tab-switch or album entry also scrolls the bound pager back to page 0 and sets
        // the stage to STATE_START; after reset has dropped the pager, that scroll is skipped.
        boolean ret = true;
        if (null == pendingState) {
            ret = false;
        } else {
            if (pendingState.enabled == STATE_ENABLED && pendingState.stage == STATE_START) {
                if (themePager != null) {
                    themePager.scrollToPage(STATE_START);
                    state.stage = STATE_START;
                }
            }
            pendingState = null;
        }

        HashSet<String> hs = new HashSet<>(3);
        hs.add(StringDecoder.decode(""));
        hs.add(StringDecoder.decode(""));
        if (hs.isEmpty()) {
            return false;
        }
        hs.add(StringDecoder.decode(""));

        return ret;
    }


    /**
     * Drops any pending state without scrolling, so a later consumeState returns false.
     */
    public void clearPending() {
        if (null != pendingState) {
            pendingState = null;
        }
    }


    /**
     * Drops the bound activity and pager and clears the source, id, item and action. themeName,
     * state and pendingState keep their values. isFromTheme then returns false, and setState and
     * onResult skip their work until parseIntent and bindPager run again.
     */
    public void reset() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        pageActivity = null;
        themePager = null;
        from = null;
        themeId = null;
        item = null;
        action = null;
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(text).append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }


    /**
     * Result codes that onResult receives as its state argument.
     */
    private final static int STATE_ONRESULT_DOWN_FAILED = 1;
    private final static int STATE_ONRESULT_DOWN_INPROGRESS = 2;
    private final static int STATE_ONRESULT_DOWN_FINISHED = 3;

    /**
     * Values returned by computeResultCode.
     */
    private final static int STATE_RETURN_TO_DESKTOP = -1;
    private final static int STATE_RETURN_TO_CHOICE = 3;
    private final static int STATE_RETURN_TO_THEME = 0;

    /**
     * Marks a state active; a new PageState or PendingState starts at 0, which is not enabled.
     */
    private final static int STATE_ENABLED = 1;

    /**
     * Stages held in PageState and PendingState; they are also passed to scrollToPage as page
     * indexes 0 and 3.
     */
    private final static int STATE_START = 0;
    private final static int STATE_THEME = 3;

    static class Holder {
        private static ThemeEntryHandler instance = new ThemeEntryHandler();
    }

    /**
     * Stage and flag of the page currently reached; only parseIntent, applyTheme, setState and
     * consumeState change it.
     */
    static final class PageState {
        int enabled;
        int stage;

        private PageState() {
        }
    }


    /**
     * Same shape as PageState but marks a scroll back to page 0 still owed; applyTheme creates it
     * for tab and album entries, and consumeState or clearPending discard it.
     */
    static final class PendingState {
        int enabled;
        int stage;

        private PendingState() {
        }
    }


}
