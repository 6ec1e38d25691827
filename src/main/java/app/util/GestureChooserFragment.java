/*
 * Shows the gestures from GestureActionHandler.buildGestureList as a dialog list. Tapping a row
 * opens a confirmation dialog whose message includes that row's name. Confirming puts the code
 * 2001 and two of the row's values into a result Intent, sets RESULT_OK on the host activity and
 * finishes it. If the application context is null, a tap only logs a warning.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class GestureChooserFragment extends BaseListDialog {
    @Override
    protected ArrayList<HashMap<String, Object>> loadApps(Context context) {
        return GestureActionHandler.buildGestureList(context);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // item is final so the button listener below can read it after this method returns.
            final HashMap<String, Object> item = items.get(position);
            String name = (String)item.get(StringLookup.decode(""));
            CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(getContext());
            builder.setMessage(getString(R.string.choose_gesture_dialog, name));
            builder.setNegativeButton(R.string.choose_gesture_dialog_cancel, null);
            // Only the positive button produces a result; the negative button has no listener and
            // just dismisses.
            builder.setPositiveButton(R.string.choose_gesture_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.putExtra(StringLookup.decode(""), 2001);
                    intent.putExtra(StringLookup.decode(""), (String)item.get(StringLookup.decode("")));
                    intent.putExtra(StringLookup.decode(""), (Integer) item.get(StringLookup.decode("")));
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    // onDestroy is called directly here, before the activity finishes.
                    GestureChooserFragment.this.onDestroy();
                    getActivity().finish();
                }
            });
            final CustomAlertDialog3 dialog = builder.create();
            dialog.setBackPressListener(new CustomAlertDialog3.BackPressListener() {
                @Override
                public void createContentParams() {
                    // ignore
                }
            });
            dialog.showDialog(true);
        }
        // This verbose log runs after either branch.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }



}
