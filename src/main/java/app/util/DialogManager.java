/*
 * Shows at most one reward dialog at a time, held in a static field, and steps the dialog level
 * through 1, 2, 3 each time a dialog is created. showDialog builds a DialogCallback and creates
 * the dialog. It calls show only when checkAndShow gets SHOWN from DialogStyleManager for id 1003.
 * Dismissing the dialog releases id 1003 again. The method returns true only when the dialog was
 * actually shown.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public final class DialogManager {
    private static Dialog dialog;
    public static final DialogManager instance = new DialogManager();

    /**
     * Static and shared by all calls; it starts at -1 so the first createDialog moves it to 0,
     * which gives level 1.
     */
    private static int levelIndex = -1;
    private static final Integer[] levels = new Integer[]{1, 2, 3};

    private DialogManager() {
    }

    /**
     * Static accessors that let DialogCallback read the level and mapped code without private
     * access.
     */
    public static final int getLevel(DialogManager dialogManager) {
        return dialogManager.currentLevel();
    }

    public static final int getMappedCode(DialogManager dialogManager, int level) {
        return dialogManager.mapCode(level);
    }

    public final boolean isDialogShowing() {
        Dialog dialog2 = dialog;
        return (dialog2 != null) && dialog2.isShowing();
    }

    public final void dismissDialog() {
        Dialog dialog2 = dialog;

        // Only a showing dialog is dismissed and dropped; a dialog that is not showing stays
        // referenced.
        if (((dialog2 != null) && dialog2.isShowing() ? true : false)) {
            Dialog dialog3 = dialog;
            if (dialog3 != null) dialog3.dismiss();
            dialog = null;
        }
    }

    public final boolean showDialog(Activity activity, int type, ResultListener resultListener) {
        boolean result;
        // The loop keeps indices 0, 2, 4 and 6, so the list always holds four entries and the
        // display branch below is always taken.
        ArrayList arrayList = new ArrayList(7);

        for (int index = 0, j = 7; index < j; index++) {
            if (index % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + index);
            }
        }

        if (!arrayList.isEmpty()) {
            Preconditions3.checkNotNull(activity, StringDecoder.decode(""));
            Context context = LauncherCore.getInstance().getContext();
            Dialog dialog2 = dialog;
            boolean showing = false;

            if (dialog2 != null) {
                Preconditions3.checkNotNull(dialog2);
                showing = dialog2.isShowing();
            }
            // While a dialog is showing, the call returns false and leaves the existing dialog in
            // place.
            if (showing) {
                result = false;
            } else {
                DialogCallback dialogListener = new DialogCallback(context, activity, type, resultListener);
                // The dialog is created, which advances the level, before checkAndShow runs. A
                // rejected call therefore still replaces the stored dialog and moves the level on.
                dialog = createDialog(activity, dialogListener);
                if (dialog != null) {
                    // On dismissal, slot 1003 is released in DialogStyleManager so that later show
                    // requests can succeed.
                    dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(context, dialogInterface));
                }
                result = checkAndShow(type);

                if (result) {
                    Dialog dialog3 = dialog;
                    if (dialog3 != null) dialog3.show();
                }
            }
        } else {
            result = false;
        }
        // The list holds three entries, so k is never zero. Each entry is logged and the show
        // result is returned, but an exception while logging turns the result into false.
        try {
            ArrayList arrayList2 = new ArrayList(9);
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));

            int k = arrayList2.size();
            if (k == 0) {
                return false;
            }
            for (int i2 = 0; i2 < k; ++i2) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList2.get(i2)).toString());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static final void onDialogDismissed(Context context, DialogInterface dialogInterface) {
        DialogStyleManager.getInstance(context).dismiss(1003);
    }

    /**
     * Returns false, with a warning, when there is no application context. Otherwise it needs a
     * non-null LauncherCore callback or type 25, and only a SHOWN result from DialogStyleManager
     * counts as true.
     */
    private final boolean checkAndShow(int type) {
        DialogStyleManager.ShowResult showResult;
        boolean result = false;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (LauncherCore.getInstance().getCallback() != null || type == 25) {
            showResult = DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1003, () -> recordDisplay(type));
            if (DialogStyleManager.ShowResult.SHOWN == showResult) result = true;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Runs as DialogStyleManager's display callback: it records the last check time, reports the
     * result with the mapped current level and always returns true.
     */
    private static final Boolean recordDisplay(int type) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        GuideManager.recordLastCheck();
        GuideManager.reportDialogResult(type, true, StringDecoder.decode(""),instance.mapCode(instance.currentLevel()));
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return true;
    }

    private final Dialog createDialog(Activity activity, RewardDialogListener dialogListener) {
        ++levelIndex;
        return new SetDefaultDialog(activity, currentLevel(), dialogListener);
    }

    /**
     * Any index outside 0..2 wraps to 0, so levels repeat 1, 2, 3, 1; for example, index 3 becomes
     * 0 and yields level 1.
     */
    private final int currentLevel() {
        if (levelIndex > 2 || levelIndex < 0) {
            levelIndex = 0;
        }
        return levels[levelIndex];
    }

    /**
     * Levels 1 to 3 map to themselves and any other value maps to 0.
     */
    private final int mapCode(int level) {
        switch (level) {
            default:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
    }
}
