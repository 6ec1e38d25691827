package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** Lets the user pick one of a few counts (the intruder selfie's wrong tries). */
public class CounterDialog {
    private final Context context;
    private AlertDialog dialog;

    public CounterDialog(Context context) {
        this.context = context;
    }

    public void show(int titleRes, List<CharSequence> items, int checked, AdapterView.OnItemClickListener listener,
                     DialogInterface.OnDismissListener dismissListener) {
        dismiss();
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setItemChecked(checked, true);
        listView.setOnItemClickListener(listener);
        dialog = new AlertDialog.Builder(context).setTitle(titleRes).setView(listView).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
