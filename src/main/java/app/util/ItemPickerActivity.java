/*
 * Lists the gesture entries built by GestureActionHandler and returns the tapped one to the
 * calling activity as an OK result.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemPickerActivity extends BaseListDialog {

    @Override
    protected ArrayList<HashMap<String, Object>> loadApps(Context context) {
        return GestureActionHandler.buildGestureList(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog2.leave(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        // position indexes the list loaded by loadApps; the casts below need the map to hold a
        // String and an Integer under those keys.
        HashMap<String, Object> app = items.get(position);

        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), 2003);
        intent.putExtra(StringDecoder.decode(""), (String) app.get(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), (Integer) app.get(StringDecoder.decode("")));
        // The result is set before finishing so the caller receives it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
