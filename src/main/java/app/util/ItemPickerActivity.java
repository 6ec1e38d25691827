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
        return DialogDataLoader.loadApps(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog2.leave(StringCodec.decode(""), StringCodec.decode("") + System.currentTimeMillis());
        HashMap<String, Object> app = items.get(position);

        Intent intent = new Intent();
        intent.putExtra(StringCodec.decode(""), 2003);
        intent.putExtra(StringCodec.decode(""), (String) app.get(StringCodec.decode("")));
        intent.putExtra(StringCodec.decode(""), (Integer) app.get(StringCodec.decode("")));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
