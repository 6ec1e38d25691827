package app.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.king.launcher.applock.R;

import java.util.List;

/** Puts up the lock settings' dialogs (a one-choice option list, the forgotten-pattern question): one at a time. */
public class PackageListener implements LaunchHandler {
    private final Context context;
    private AlertDialog dialog;

    public PackageListener(Context context) {
        this.context = context;
    }

    public void showOptionList(int titleRes, List<CharSequence> options, int selectedIndex,
                               AdapterView.OnItemClickListener listener,
                               DialogInterface.OnDismissListener onDismiss) {
        dismiss();
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_single_choice, options));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (selectedIndex >= 0) {
            list.setItemChecked(selectedIndex, true);
        }
        list.setOnItemClickListener(listener);
        dialog = new AlertDialog.Builder(context).setTitle(titleRes).setView(list).setOnDismissListener(onDismiss).create();
        dialog.show();
    }

    public void showForgetPatternDialog(final LockScreenListener listener, final String packageName) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(R.string.al_forget_pattern)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onStatus(packageName);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.show();
    }

    /** The app unlocked again and again goes on: no dialog stays over it. */
    @Override
    public void handle(String packageName, ComponentName componentName) {
        dismiss();
    }

    public void onPause() {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
