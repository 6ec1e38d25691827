/*
 * Activity that lists the system's app widget providers and binds the chosen one to a widget id
 * received in the launching Intent. onCreate sets up the loaders, sets a default canceled result
 * and installs the click handler. WidgetItemLoader calls back into createItem/buildItem to turn
 * each AppWidgetProviderInfo into an Entry.WidgetItem. On a click, the activity either returns the
 * item's intent directly or binds the widget. When the system asks for bind permission, the
 * outcome arrives in onActivityResult under request code 10. Every result goes through
 * finishWithResult, which attaches widgetId.
 */
package app.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WidgetPickerActivity extends PickerBaseActivity implements WidgetItemLoader.Callback {
    private static final String TAG = StringDecoder.decode("");

    private AppWidgetManager appWidgetManager;
    private WidgetItemLoader<Entry.WidgetItem> widgetLoader;
    private int widgetId;
    private PackageManager packageManager;
    /**
     * Filled by loadItems; the click handler indexes it by list position, so it must follow the
     * same order as the list rows.
     */
    List<Entry.WidgetItem> items;

    @Override
    public Object createItem(Context context, AppWidgetProviderInfo widget, Bundle bundle) {
        return buildItem(context, widget, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // i = 0, 2, 4 and 6 pass the even test, so the list always holds four entries and the
        // setup branch below always runs.
        List list = new ArrayList(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }


        if (!list.isEmpty()) {
            // These are assigned before super.onCreate; loadItems and buildItem dereference
            // widgetLoader and packageManager.
            this.packageManager = getPackageManager();
            this.appWidgetManager = AppWidgetManager.getInstance(this);
            this.widgetLoader = new WidgetItemLoader<>(this, this.appWidgetManager, this);
            super.onCreate(savedInstanceState);
            setTitle(R.string.action_add_system_widget);
            // Result code 0 is RESULT_CANCELED, so leaving the screen without a choice reports
            // cancellation.
            finishWithResult(0, null);

            Intent intent = getIntent();
            if (intent.hasExtra(StringDecoder.decode(""))) {
                this.widgetId = intent.getIntExtra(StringDecoder.decode(""), 0);
            } else {
                // finish() does not end onCreate; the click listener is still installed
                // afterwards.
                finish();
            }

            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // -1 is RESULT_OK; the handler keeps it unless binding throws.
                    int resultCode = -1;
                    Intent intent = getIntentAt(position);
                    Bundle bundle = items.get(position).extras;
                    // Items that carry extras skip binding and return their intent as the result.
                    if (bundle != null) {
                        finishWithResult(-1, intent);
                    } else {
                        try {
                            // bindAppWidgetIdIfAllowed returns false when the app lacks bind
                            // permission. The code then asks the system to bind via an activity
                            // and returns without finishing, so onActivityResult completes the
                            // flow.
                            if (!appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, intent.getComponent(), (intent.getExtras() != null ? intent.getExtras().getBundle(StringDecoder.decode("")) : null))) {
                                Intent bindIntent = new Intent(StringDecoder.decode(""));
                                bindIntent.putExtra(StringDecoder.decode(""), widgetId);
                                bindIntent.putExtra(StringDecoder.decode(""), intent.getComponent());
                                startActivityForResult(bindIntent, 10);
                                return;
                            }
                        } catch (IllegalArgumentException e) {
                            // A rejected id or component is reported as canceled rather than
                            // crashing the picker.
                            resultCode = 0;
                            e.printStackTrace();
                        }
                        finishWithResult(resultCode, null);
                    }
                    finish();
                }
            });
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    protected List<Entry.WidgetItem> loadItems() {
        this.items = this.widgetLoader.load(getIntent());
        return this.items;
    }

    public Entry.WidgetItem buildItem(Context context, AppWidgetProviderInfo widget, Bundle bundle) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null widget.label makes trim() throw NullPointerException.
        String label = widget.label.trim();
        Drawable drawable = null;
        if (widget.icon != 0) {
            try {
                Context packageContext = context;
                // Loads the icon at three quarters of the screen density, rounded. At 480 dpi this
                // gives 480 × 0.75 + 0.5 = 360.5, which truncates to 360.
                drawable = this.packageManager.getResourcesForApplication(widget.provider.getPackageName()).getDrawableForDensity(widget.icon, (int) (((packageContext.getResources().getDisplayMetrics().densityDpi * 0.75f) + 0.5f)));
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package logs here and then again in the null check below, so
                // that case produces two warnings.
                Log.w(TAG, new StringBuilder(StringDecoder.decode("")).append(Integer.toHexString(widget.icon)).append(StringDecoder.decode("")).append(widget.provider).toString());
                drawable = null;
            }
            if (drawable == null) {
                Log.w(TAG, new StringBuilder(StringDecoder.decode("")).append(Integer.toHexString(widget.icon)).append(StringDecoder.decode("")).append(widget.provider).toString());
            }
        }
        Entry.WidgetItem item = new Entry.WidgetItem(context, label, drawable);
        item.packageName = widget.provider.getPackageName();
        item.className = widget.provider.getClassName();
        item.extras = bundle;
        // The item is built but discarded when there is no application context; the caller gets
        // null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return item;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Only request code 10, the bind-permission request, is handled. Success forwards the
        // returned data; any other result cancels. Both paths finish the activity.
        if (requestCode == 10) {
            if (resultCode == -1) {
                finishWithResult(-1, data);
            } else {
                finishWithResult(0, null);
            }
            finish();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Only sets the activity result; callers call finish() themselves. A new Intent is created
     * when data is null, so the widget id extra is always present.
     */
    void finishWithResult(int resultCode, Intent data) {
        if (data == null) {
            data = new Intent();
        }
        data.putExtra(StringDecoder.decode(""), this.widgetId);
        setResult(resultCode, data);
    }

    public static native byte fYbKM();
}
