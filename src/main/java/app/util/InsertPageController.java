/*
 * Decides, on launcher show and dismiss events, whether an insert page may appear, chooses an
 * insert config and shows it as a dialog through DialogStyleManager. onDismissed and onShow both
 * gate on canShowInsert, which checks settings, mode, frequency caps, the minimum interval since
 * the last show and the frequency limiter. onDismissed preselects a config into insertItem through
 * requestInsertItems; a later onShow shows that stored item if its type-specific check passes, or
 * else picks a fresh candidate. Both pick paths query CallbackHolder with the launcher package
 * name and a token and turn the returned records into minutes per entry. The shared fields dialog
 * and insertItem carry state between these calls, and runInsertFlow or dispatchClose hands control
 * back to the base class when nothing is shown.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.king.launcher.LauncherApplication;
import com.king.launcher.insertpage.model.InsertConfigBean;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Decides whether an insert page may be shown, picks the insert config that fits best
 * and shows it as a dialog on the top activity.
 */
public class InsertPageController extends InsertPageBase {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Dialog currently owned by this controller. showDialog replaces it. onIdle clears it, and so
     * does the dialog's own dismiss listener, but the listener only clears it while the field
     * still points at that same dialog.
     */
    private InsertPageDialog dialog;
    /**
     * Config chosen for the next show. requestInsertItems or showInsertItems set it from
     * InsertConfigManager.buildConfig, showDialog passes it into the new dialog, and onAfterShow
     * clears it.
     */
    private TimeSlotConfig insertItem;

    /**
     * Preselection step. It runs only with an app context and when canShowInsert(false) passes.
     * Passing false means no reject counters are tracked here. It copies every INSERT_ITEMS config
     * into a list: an empty list closes through dispatchClose, and otherwise requestInsertItems
     * picks one asynchronously.
     */
    @Override
    public void onDismissed() {
        Context context = BaseApplication.getAppContext();
        int i = 0;
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Logger7.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + ServiceLocator3.getInstance().getState());
            if (canShowInsert(false)) {
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // The iterator is drained into a list because the pick methods scan the configs
                // several times, once per insert type.
                List<InsertConfigBean> insertConfigs = new ArrayList<>();
                Iterator<InsertConfigBean> iterator = ConfigSource3.INSTANCE.getConfigs(ConfigSource3.ConfigKey.INSERT_ITEMS);
                while (iterator.hasNext()) {
                    insertConfigs.add(iterator.next());
                }
                if (insertConfigs.isEmpty()) {
                    Logger7.track(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    dispatchClose();
                } else {
                    requestInsertItems(insertConfigs);
                }
            }
        }
        try {
            ArrayList list = new ArrayList<>(1);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Shows an insert page when the cache is not empty and canShowInsert(true) passes; otherwise
     * it falls back to runInsertFlow. Because of the short-circuit &&, an empty cache is counted
     * as 42001 and canShowInsert is never evaluated, so none of its reject counters are tracked in
     * that case.
     */
    @Override
    public void onShow() {
        HashSet set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            AdController.AdTracker.start();
            boolean cacheEmpty = isCacheEmpty();
            if (cacheEmpty) {
                AdController.AdTracker.trackCount(42001);
            }
            if (!cacheEmpty && canShowInsert(true)) {
                // The show work is wrapped in a Runnable because it may run later, after an
                // asynchronous CallbackHolder request. It therefore re-checks canShowInsert
                // without tracking, so a reject is not counted twice. On failure it records 42003
                // and runs runInsertFlow; on success it hands a fresh copy of the configs to
                // showInsertItems.
                final Runnable delayShowRun = new Runnable() {
                    @Override
                    public void run() {
                        Logger7.track(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        if (!InsertPageController.this.canShowInsert(false)) {
                            AdController.AdTracker.trackCount(42003);
                            InsertPageController.this.runInsertFlow();
                            return;
                        }
                        List<InsertConfigBean> list = new ArrayList<>();
                        Iterator<InsertConfigBean> iterator = ConfigSource3.INSTANCE.getConfigs(ConfigSource3.ConfigKey.INSERT_ITEMS);
                        while (iterator.hasNext()) {
                            list.add(iterator.next());
                        }
                        InsertPageController.this.showInsertItems(list);
                    }
                };
                // When CallbackHolder is not ready the run happens synchronously. Otherwise it
                // waits for the request result, and runs whatever isSuccess and the returned
                // object are.
                if (!CallbackHolder.getInstance().isReady()) {
                    delayShowRun.run();
                } else {
                    CallbackHolder.getInstance().request(new CallbackHolder.ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess, Object object) {
                            delayShowRun.run();
                        }
                    });
                }
            } else {
                runInsertFlow();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Evaluates the gates in a fixed order and stops at the first one that fails: app context
     * present, SettingsStore2 enabled, the mode and default-launcher rule, the frequency cap, the
     * minimum interval, then the frequency limiter. With isTrack true, each rejection records its
     * own counter (42002, 7, the cap result, 22 or the limiter result). This lets callers pass
     * false on re-checks without double counting.
     */
    private boolean canShowInsert(boolean isTrack) {
        boolean canShowInsert;
        if (BaseApplication.getAppContext() != null) {
            if (!SettingsStore2.getInstance().isEnabled()) {
                Logger7.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (isTrack) {
                    AdController.AdTracker.trackCount(42002);
                }
                canShowInsert = false;
            } else if (isInsertEnabledForMode() && !GuideManager.isDefaultLauncher(LauncherApplication.getInstance())) {
                Logger7.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (isTrack) {
                    AdController.AdTracker.trackCount(7);
                }
                canShowInsert = false;
            } else {
                // checkCap allows the show only when it returns 1. Any other value is logged and
                // tracked through ResultMessage.create(checkResult, true).
                int checkResult = FrequencyCapManager.INSTANCE.checkCap(EventType.SHOW_INSERT);
                if (checkResult != 1) {
                    Logger7.info(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    if (isTrack) {
                        AdController.AdTracker.trackCount(ResultMessage.create(checkResult, true));
                    }
                    canShowInsert = false;
                } else if (System.currentTimeMillis() - InsertPageDialog.getLastShowTime()
                        < ServiceLocator3.getInstance().getService(IndexMapper.class).mapColumnToSlot(0) * 1000L) {
                    // Reached when less time has passed since getLastShowTime than the minimum
                    // interval. mapColumnToSlot(0) is multiplied by 1000 to compare against
                    // milliseconds, so a value of 30 blocks shows for 30000 ms after the last
                    // dialog show.
                    if (isTrack) {
                        AdController.AdTracker.trackCount(22);
                    }
                    canShowInsert = false;
                } else {
                    // resetIfNotToday is called only after every earlier gate has passed, right
                    // before the limiter is consulted.
                    resetIfNotToday();
                    // Only a result of 1 allows the show. Other values are logged with
                    // Labels.resolveLabel and tracked through ResultMessage.create(value, false),
                    // where cap results use true.
                    int checkFrequency = AdController.FrequencyLimiter.checkFrequency();
                    if (checkFrequency == 1) {
                        canShowInsert = true;
                    } else {
                        Logger7.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + Labels.resolveLabel(checkFrequency));
                        if (isTrack) {
                            AdController.AdTracker.trackCount(ResultMessage.create(checkFrequency, false));
                        }
                        canShowInsert = false;
                    }
                }
            }
        } else {
            canShowInsert = false;
        }
        String s = StringDecoder.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }
        if (builder.toString().isEmpty()) {
            return false;
        }
        return canShowInsert;
    }

    /**
     * Asks CallbackHolder for records covering the launcher package and the current token. The
     * callback turns them into minutes: index 0 is minsTotal for the package and index 1 is
     * minsCurrent for the token. It then picks a config through pickBestInsert. A match is built
     * into insertItem and verified with its range; no match closes through dispatchClose.
     */
    private void requestInsertItems(final List<InsertConfigBean> list) {
        HashSet set = new HashSet<>(6);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            String token = CallbackHolder.getInstance().getToken();
            final ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(LauncherApplication.getInstance().getPackageName());
            arrayList.add(token);
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("") + token);
            CallbackHolder.getInstance().request(arrayList, new CallbackHolder.ResultCallback() {
                @Override
                public void onResult(boolean z, Object obj) {
                    // minsCurrent starts at 0 and minsTotal is set to 0 on failure. A failed
                    // request is therefore treated as no usage, so the LIMIT and PRIORITY scores
                    // in pickBestInsert rest only on the configured counts.
                    int minsCurrent = 0;
                    int minsTotal;
                    if (z) {
                        int[] countMinutesPerPackage = InsertPageController.this.countMinutesPerPackage(arrayList, (ArrayList) obj);
                        minsTotal = countMinutesPerPackage[0];
                        minsCurrent = countMinutesPerPackage[1];
                    } else {
                        minsTotal = 0;
                    }
                    Logger7.track(StringDecoder.decode(""),
                            StringDecoder.decode("") + minsCurrent
                            + StringDecoder.decode("") + minsTotal);
                    InsertConfigBean iti = InsertPageController.this.pickBestInsert(list, minsTotal, minsCurrent);
                    Logger7.track(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + iti);
                    if (iti != null) {
                        // The chosen bean is converted to a TimeSlotConfig here, so a later onShow
                        // can reuse it through showInsertItems.
                        InsertPageController.this.insertItem = InsertConfigManager.buildConfig(iti);
                        InsertPageController controller = InsertPageController.this;
                        controller.verifyInsertItem(controller.insertItem.getRange());
                    } else {
                        InsertPageController.this.dispatchClose();
                    }
                }
            });
        }
        BaseApplication.getAppContext();
    }

    /**
     * Runs a second usage query, then decides between the stored insertItem and a fresh pick. Each
     * of the five flags is 1 only when insertItem exists, has that type and passes that type's
     * check. For example, a LIMIT item with minsTotal below getMaxInsertCount gets 0. If any flag
     * is 1, the stored item is shown with isFromInsert false.
     */
    private void showInsertItems(final List<InsertConfigBean> list) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Logger7.track(StringDecoder.decode(""),
                StringDecoder.decode(""));
        String token = CallbackHolder.getInstance().getToken();
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(LauncherApplication.getInstance().getPackageName());
        arrayList.add(token);
        CallbackHolder.getInstance().request(arrayList, new CallbackHolder.ResultCallback() {
            @Override
            public void onResult(boolean z, Object obj) {
                int minsTotal;
                int minsCurrent;
                if (z) {
                    int[] countMinutesPerPackage = InsertPageController.this.countMinutesPerPackage(arrayList, (ArrayList) obj);
                    minsTotal = countMinutesPerPackage[0];
                    minsCurrent = countMinutesPerPackage[1];
                } else {
                    minsCurrent = 0;
                    minsTotal = 0;
                }
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode("") + minsTotal
                        + StringDecoder.decode("") + minsCurrent);
                TimeSlotConfig item = InsertPageController.this.insertItem;
                int slotAllowed = item != null && item.getType() == InsertTypes.LogLevelValues.SLOT.getValue()
                        && InsertPageController.this.canShowSlotInsert(item) ? 1 : 0;
                int limitAllowed = item != null && item.getType() == InsertTypes.LogLevelValues.LIMIT.getValue()
                        && InsertPageController.this.canShowLimitInsert(minsTotal, item) ? 1 : 0;
                int priorityAllowed = item != null && item.getType() == InsertTypes.LogLevelValues.PRIORITY.getValue()
                        && InsertPageController.this.canShowPriorityInsert(minsCurrent, item) ? 1 : 0;
                int itemAllowed = item != null && item.getType() == InsertTypes.LogLevelValues.ITEM.getValue()
                        && InsertPageController.this.canShowItemInsert(item) ? 1 : 0;
                int itemAltAllowed = item != null && item.getType() == InsertTypes.LogLevelValues.ITEM_ALT.getValue()
                        && InsertPageController.this.canShowItemInsert(item) ? 1 : 0;
                // No stored item is usable here. An empty config list ends in runInsertFlow with
                // 42004. Otherwise pickInsertCandidate runs with the fresh minutes; a bean it
                // finds replaces insertItem and is shown with isFromInsert true, and no bean gives
                // 42005 and runInsertFlow.
                if (slotAllowed == 0 && limitAllowed == 0 && priorityAllowed == 0 && itemAllowed == 0 && itemAltAllowed == 0) {
                    Logger7.track(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    if (list.isEmpty()) {
                        AdController.AdTracker.trackCount(42004);
                        InsertPageController.this.runInsertFlow();
                    } else {
                        SlotResult result = InsertPageController.this.pickInsertCandidate(list, minsTotal, minsCurrent);
                        if (result != null) {
                            InsertConfigBean bean = result.bean;
                            if (bean != null) {
                                InsertPageController.this.insertItem = InsertConfigManager.buildConfig(bean);
                                Logger7.track(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                InsertPageController controller = InsertPageController.this;
                                controller.showInsertItem(controller.insertItem, true);
                                return;
                            }
                        }
                        AdController.AdTracker.trackCount(42005);
                        InsertPageController.this.runInsertFlow();
                        Logger7.track(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                } else {
                    Logger7.track(StringDecoder.decode(""),
                            StringDecoder.decode("")
                            + item.getType());
                    InsertPageController.this.showInsertItem(item, false);
                }
            }
        });
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                .append(System.currentTimeMillis()).toString());
    }

    /**
     * Needs a top activity that is neither finishing nor destroyed. With one, canShowInsertNow
     * false gives 42006. isUserActive false together with hasRemainingQuota true gives counter 1.
     * Both of these go to runInsertFlow, and any other case opens the dialog. Without a usable
     * activity it counts 13, dismisses the (1, 1010) entry in DialogStyleManager and clears
     * insertItem through onAfterShow.
     */
    private void showInsertItem(TimeSlotConfig itiBean, boolean isFromInsert) {
        // The item's type is passed through to the dialog as its slot.
        int showSlot = itiBean.getType();
        boolean userActive = isUserActive();
        boolean canShowInsertNow = canShowInsertNow();
        Logger7.track(StringDecoder.decode(""),
                StringDecoder.decode("") + showSlot
                + StringDecoder.decode("") + userActive
                + StringDecoder.decode("") + canShowInsertNow);
        BaseActivity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!canShowInsertNow) {
                AdController.AdTracker.trackCount(42006);
                runInsertFlow();
            } else if (!userActive && hasRemainingQuota()) {
                AdController.AdTracker.trackCount(1);
                runInsertFlow();
            } else {
                showInsertDialogFor(activity, showSlot, isFromInsert);
            }
        } else {
            AdController.AdTracker.trackCount(13);
            DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(1, 1010);
            onAfterShow();
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * True when the cloud value is at least 1. A missing value defaults to 1, so quota counts as
     * remaining unless the config sets it below 1.
     */
    private boolean hasRemainingQuota() {
        return CloudConfigManager.getInstance()
                .getInt(StringDecoder.decode(""), 1)
                >= 1;
    }

    /**
     * Uses the current CallbackHolder token as the dialog token and forwards isFromInsert as
     * showDialog's isTrack argument.
     */
    private void showInsertDialogFor(BaseActivity activity, int slot, boolean isFromInsert) {
        Logger7.track(StringDecoder.decode(""),
                StringDecoder.decode("") + slot
                + StringDecoder.decode(""));
        showDialog(activity, slot, CallbackHolder.getInstance().getToken(), isFromInsert);
    }

    /**
     * Calls onIdle first, so a previous dialog is finished and dropped before a new
     * InsertPageDialog is built from insertItem. When canShow holds, the real show runs inside a
     * Callable given to DialogStyleManager under (1, 1010). SHOWN or QUEUED counts 42007, REJECTED
     * counts 42012, and any other result counts nothing. onAfterShow runs in every branch that has
     * a context, clearing insertItem even when the show is only queued; the item was already
     * passed to the dialog constructor.
     */
    public void showDialog(BaseActivity a, int slot, String token, boolean isTrack) {
        Context context = BaseApplication.getAppContext();
        int i = 0;
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            onIdle();
            // The field is assigned inside the condition, so a dialog that cannot show still stays
            // in the field until the next onIdle.
            if ((dialog = new InsertPageDialog(a, insertItem, slot, token)).canShow()) {
                dialog.setCanceledOnTouchOutside(false);
                DialogStyleManager.ShowResult result = DialogStyleManager.getInstance(LauncherApplication.getInstance())
                        .show(1, 1010, new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return showAndCheck();
                    }

                    // Flushes the tracker, calls onDismissed2, shows the dialog and returns
                    // isShowing as the Callable result. The dismiss listener is installed after
                    // show. Its parameter shadows the field, so the comparison uses the outer
                    // field, and a later dialog is not dropped when an older one is dismissed.
                    public Boolean showAndCheck() throws Exception {
                        AdController.AdTracker.flush();
                        InsertPageController.this.dialog.onDismissed2();
                        InsertPageController.this.dialog.show();
                        boolean res = InsertPageController.this.dialog.isShowing();
                        InsertPageController.this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (dialog == InsertPageController.this.dialog) {
                                    InsertPageController.this.dialog = null;
                                }
                            }
                        });
                        return res;
                    }
                });
                if (result != DialogStyleManager.ShowResult.SHOWN && result != DialogStyleManager.ShowResult.QUEUED) {
                    if (result == DialogStyleManager.ShowResult.REJECTED) {
                        AdController.AdTracker.trackCount(42012);
                    }
                } else {
                    AdController.AdTracker.trackCount(42007);
                }
            } else {
                AdController.AdTracker.trackCount(42006);
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(1, 1010);
            }
            onAfterShow();
        }
        try {
            ArrayList list = new ArrayList<>(8);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * True only while the owned dialog exists and is showing.
     */
    @Override
    public boolean shouldSkip() {
        InsertPageDialog insertPageDialog = this.dialog;
        return insertPageDialog != null && insertPageDialog.isShowing();
    }

    /**
     * A showing dialog is ended with finishInsertPage(1) before the reference is dropped. A dialog
     * that is not showing is just dropped.
     */
    @Override
    public void onIdle() {
        if (shouldSkip()) {
            this.dialog.finishInsertPage(1);
        }
        this.dialog = null;
    }

    /**
     * Returns null below API 16 or without an app context. It first tries pickInsertCandidate. If
     * that yields no bean, it scores the best config of each of the five types and takes the
     * lowest score. SLOT, ITEM and ITEM_ALT use their own priority, LIMIT and PRIORITY get derived
     * scores, and any type without a bean scores Integer.MAX_VALUE.
     */
    private InsertConfigBean pickBestInsert(List<InsertConfigBean> insertConfigs, int minsTotal, int minsCurrent) {
        InsertConfigBean bean;
        if (Build.VERSION.SDK_INT >= 16) {
            int priorityMin = getMinInsertCount();
            int priorityMax = getMaxInsertCount();
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("") + priorityMin
                    + StringDecoder.decode("") + priorityMax);
            SlotResult result = pickInsertCandidate(insertConfigs, minsTotal, minsCurrent);
            if (result != null && result.bean != null) {
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + result.bean.getTypeId() + StringDecoder.decode(""));
                bean = result.bean;
            } else {
                List<Integer> priorityList = new ArrayList<>();
                List<SlotResult> insertBeanList = new ArrayList<>();
                SlotResult slotResult = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.SLOT.getValue());
                insertBeanList.add(slotResult);
                if (slotResult.bean != null) {
                    priorityList.add(Integer.valueOf(slotResult.priority));
                } else {
                    priorityList.add(Integer.valueOf(Integer.MAX_VALUE));
                }
                // LIMIT score is the max count minus minsTotal, lowered to the result's priority
                // when that is smaller. For example, a max of 10 and minsTotal 4 give 6; a LIMIT
                // priority of 3 then lowers it to 3, while a priority of 8 keeps 6. More total
                // usage lowers this score.
                int priorityLimit = priorityMax - minsTotal;
                SlotResult limitResult = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.LIMIT.getValue());
                insertBeanList.add(limitResult);
                if (limitResult.priority < priorityLimit) {
                    priorityLimit = limitResult.priority;
                }
                if (limitResult.bean != null) {
                    priorityList.add(Integer.valueOf(priorityLimit));
                } else {
                    priorityList.add(Integer.valueOf(Integer.MAX_VALUE));
                }
                SlotResult priorityResult = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.PRIORITY.getValue());
                insertBeanList.add(priorityResult);
                // PRIORITY score is the min count minus minsCurrent, for example 5 - 2 = 3. An
                // empty cache forces Integer.MAX_VALUE. The result's own priority is not used for
                // this type.
                int priorityMind = priorityMin - minsCurrent;
                if (isCacheEmpty()) {
                    priorityMind = Integer.MAX_VALUE;
                }
                if (priorityResult.bean != null) {
                    priorityList.add(Integer.valueOf(priorityMind));
                } else {
                    priorityList.add(Integer.valueOf(Integer.MAX_VALUE));
                }
                SlotResult itemResult = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.ITEM.getValue());
                insertBeanList.add(itemResult);
                if (itemResult.bean != null) {
                    priorityList.add(Integer.valueOf(itemResult.priority));
                } else {
                    priorityList.add(Integer.valueOf(Integer.MAX_VALUE));
                }
                SlotResult itemAltResult = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.ITEM_ALT.getValue());
                insertBeanList.add(itemAltResult);
                if (itemAltResult.bean != null) {
                    priorityList.add(Integer.valueOf(itemAltResult.priority));
                } else {
                    priorityList.add(Integer.valueOf(Integer.MAX_VALUE));
                }
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + slotResult.priority + StringDecoder.decode("") + priorityLimit
                        + StringDecoder.decode("") + priorityMind
                        + StringDecoder.decode("") + itemResult.priority);
                // priorityList and insertBeanList are filled in the same order, so the index of
                // the smallest score selects the matching result. When no type has a bean, every
                // score is MAX_VALUE and whichever index is chosen has no bean, so null comes
                // back.
                SlotResult best = insertBeanList.get(findIndexOfMinValue(priorityList));
                if (best.bean != null) {
                    bean = best.bean;
                } else {
                    bean = null;
                }
            }
        } else {
            bean = null;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return bean;
    }

    /**
     * Applies a fixed precedence using pickFirstInsert, and any non-null result it returns carries
     * a bean. A SLOT bean wins outright. Next is a LIMIT result, taken as the first match or else
     * the best of its type. After that comes PRIORITY, used only when the cache is not empty and
     * minsCurrent reaches the min count. Then ITEM, then ITEM_ALT, and finally null. It also
     * returns null without an app context.
     */
    private SlotResult pickInsertCandidate(List<InsertConfigBean> insertConfigs, int minsTotal, int minsCurrent) {
        Context context = BaseApplication.getAppContext();
        SlotResult candidate = null;
        if (context != null) {
            SlotResult result = pickFirstInsert(insertConfigs, InsertTypes.LogLevelValues.SLOT.getValue());
            if (result.bean != null) {
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            } else {
                result = pickFirstInsert(insertConfigs, InsertTypes.LogLevelValues.LIMIT.getValue());
                if (result.bean == null) {
                    result = pickBestInsertOfType(insertConfigs, InsertTypes.LogLevelValues.LIMIT.getValue());
                }
                // LIMIT is skipped when minsTotal is below the max count, or when its result was
                // not found or has no bean. For example, a max of 60 with minsTotal 45 moves on to
                // PRIORITY even though a LIMIT bean exists.
                if (minsTotal < getMaxInsertCount() || !result.found || result.bean == null) {
                    SlotResult priorityResult = pickFirstInsert(insertConfigs, InsertTypes.LogLevelValues.PRIORITY.getValue());
                    if (!isCacheEmpty() && minsCurrent >= getMinInsertCount() && priorityResult.bean != null) {
                        Logger7.track(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    } else {
                        priorityResult = pickFirstInsert(insertConfigs, InsertTypes.LogLevelValues.ITEM.getValue());
                        if (priorityResult.bean == null) {
                            SlotResult otherResult = pickFirstInsert(insertConfigs,
                                    InsertTypes.LogLevelValues.ITEM_ALT.getValue());
                            if (otherResult.bean != null) {
                                Logger7.track(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                                candidate = otherResult;
                            }
                            return candidate;
                        }
                        Logger7.track(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                    return priorityResult;
                }
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            candidate = result;
        }
        return candidate;
    }

    /**
     * Builds an array aligned with apps. For each record whose getCity equals an entry, it stores
     * getRecordId divided by 60000 and truncated, so 185000 becomes 3. Entries without a matching
     * record stay 0, and when several records match one entry the last one wins. Every element
     * must be a WeatherRecord, or the cast throws ClassCastException.
     */
    private int[] countMinutesPerPackage(List<String> apps, List systemusageStats) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        int[] result = new int[apps.size()];
        for (int i = 0; i < systemusageStats.size(); i++) {
            WeatherRecord usageStats = (WeatherRecord) systemusageStats.get(i);
            String key = usageStats.getCity();
            if (apps.contains(key)) {
                result[apps.indexOf(key)] = (int) (usageStats.getRecordId() / 60000L);
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Clears insertItem, so showInsertItems finds no stored item and falls back to a fresh pick.
     */
    @Override
    public void onAfterShow() {
        this.insertItem = null;
    }

    /**
     * Needs minsCurrent at or above the min count and isInsertItemAllowed(item, false); each
     * rejection reports an event. For example, a min of 5 with minsCurrent 4 gives false.
     */
    private boolean canShowPriorityInsert(int minsCurrent, TimeSlotConfig item) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int minCount = getMinInsertCount();
        boolean canShow = false;
        if (minsCurrent < minCount) {
            EventReporter.report(StringDecoder.decode(""));
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + minsCurrent);
        } else if (!isInsertItemAllowed(item, false)) {
            EventReporter.report(StringDecoder.decode(""));
        } else {
            canShow = true;
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        return canShow;
    }

    /**
     * Needs minsTotal at or above the max count, the current time inside the item's start and end
     * texts as judged by TimeUtils3, and isInsertItemAllowed(item, true). It is the only check
     * shown here that passes true. It also returns false when the context's package name is null.
     */
    private boolean canShowLimitInsert(int minsTotal, TimeSlotConfig item) {
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        int maxCount = getMaxInsertCount();
        boolean canShow = true;
        if (minsTotal < maxCount) {
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + minsTotal);
            canShow = false;
        } else if (!TimeUtils3.isNowInRange(item.getStartText(), item.getEndText())) {
            Logger7.track(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + item.getStartText() + StringDecoder.decode("") + item.getEndText());
            canShow = false;
        } else if (!isInsertItemAllowed(item, true)) {
            canShow = false;
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return false;
        }
        return canShow;
    }

    /**
     * Reduces to isInsertItemAllowed(item, false) and reports an event on rejection;
     * canShowItemInsert below follows the same rule.
     */
    private boolean canShowSlotInsert(TimeSlotConfig item) {
        if (!isInsertItemAllowed(item, false)) {
            EventReporter.report(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    private boolean canShowItemInsert(TimeSlotConfig item) {
        if (!isInsertItemAllowed(item, false)) {
            EventReporter.report(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Returns AdController's hasAdAvailable; showInsertItem treats false as the inactive case.
     */
    private boolean isUserActive() {
        return AdController.INSTANCE.hasAdAvailable();
    }

    /**
     * True only in PRODUCTION state with the config value at 1 or more, where a missing value
     * defaults to 1.
     */
    private static boolean isInsertEnabledForMode() {
        return ServiceLocator3.getInstance().getState() == ServiceLocator3.State2.PRODUCTION
                && ConfigReader.getInt(StringDecoder.decode(""), 1) >= 1;
    }

    /**
     * Min count from IndexMapper with argument -1. It is the threshold for minsCurrent and the
     * base of the PRIORITY score.
     */
    private int getMinInsertCount() {
        return ServiceLocator3.getInstance().getService(IndexMapper.class).mapSlotToColumn(-1);
    }

    /**
     * Max count from IndexMapper with argument -1. It is the threshold for minsTotal and the base
     * of the LIMIT score.
     */
    private int getMaxInsertCount() {
        return ServiceLocator3.getInstance().getService(IndexMapper.class).mapRowToSlot(-1);
    }
}
