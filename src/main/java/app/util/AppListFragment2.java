/*
 * Lists the activities that match one intent query, sorted by label, as rows of maps holding icon,
 * label, package name and class name for the base list dialog. A tap reads the row at that
 * position from items, builds an explicit intent for that activity with extras, returns it as the
 * host activity's OK result and finishes the activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AppListFragment2 extends BaseListDialog {

    @Override
    protected ArrayList<HashMap<String, Object>> loadApps(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(StringDecoder.decode(""));
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);

        // Stays null when the query yields no list, in which case null is returned rather than an
        // empty list.
        ArrayList<HashMap<String, Object>> getData = null;
        if (null != resInfoList) {
            getData = new ArrayList<>();
            // DisplayNameComparator compares labels loaded through the package manager, so rows
            // come out in label order and list positions follow that order.
            Collections.sort(resInfoList,
                    new ResolveInfo.DisplayNameComparator(packageManager));
            for (ResolveInfo resolveInfo : resInfoList) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (resolveInfo.loadLabel(packageManager) == null
                        && resolveInfo.activityInfo != null) {
                    String activityName = resolveInfo.activityInfo.name;
                }
                // A null label becomes an empty string, so each row holds a String name.
                CharSequence charSequence = resolveInfo.activityInfo
                        .loadLabel(packageManager);
                String name;
                if (charSequence == null) {
                    name = "";
                } else {
                    name = charSequence.toString();
                }
                // Each row gets four entries: the activity icon, its label, the owning
                // application's package name and the activity class name.
                map.put(StringDecoder.decode(""),
                        resolveInfo.activityInfo.loadIcon(packageManager));
                map.put(StringDecoder.decode(""), name);
                map.put(StringDecoder.decode(""),
                        resolveInfo.activityInfo.applicationInfo.packageName);
                map.put(StringDecoder.decode(""), resolveInfo.activityInfo.name);
                getData.add(map);
            }
        }
        // The even values 0, 2, 4, 6 and 8 add five entries, so the list is not empty and getData
        // is what gets returned.
        ArrayList<String> logList = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                logList.add(StringDecoder.decode("") + i);
            }
        }
        if (logList.isEmpty()) {
            return null;
        }
        return getData;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        HashMap<String, Object> map = items.get(i);

        Intent intent = new Intent();
        // setClassName with a package and a class makes the intent explicit for the activity in
        // the tapped row.
        intent.setClassName((String) map.get(StringDecoder.decode("")),
                (String) map.get(StringDecoder.decode("")));
        intent.putExtra(StringDecoder.decode(""), 2002);
        intent.putExtra(StringDecoder.decode(""), (String) map.get(StringDecoder.decode("")));
        // The result is set before finish so the caller's onActivityResult receives this intent
        // with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        String localTime = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(localTime)) {
            return;
        }
    }

}
