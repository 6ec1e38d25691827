package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks what a gesture does (opened for the gesture named in the extra): one of the installed apps, handed back
 * as a gesture of type 2003 with the app's launch intent.
 */
public class GestureSettingsActivity extends Activity implements AdapterView.OnItemClickListener {
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gestureName = getIntent().getStringExtra(StringLookup.decode(""));
        if (gestureName != null) {
            setTitle(gestureName);
        }
        PackageManager pm = getPackageManager();
        Intent launcherApps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addAll(pm.queryIntentActivities(launcherApps, 0));
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(pm));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolveInfo app = apps.get(position);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.activityInfo.packageName, app.activityInfo.name);
        Intent result = new Intent();
        result.putExtra(StringLookup.decode(""), 2003);
        result.putExtra(StringLookup.decode(""), launch.toUri(0));
        setResult(RESULT_OK, result);
        finish();
    }
}
