package app.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed app widgets as picker items, sorted by label; the callback makes each item.
 */
public class WidgetItemLoader<T> {

    /** Makes the picker item of a widget. */
    public interface Callback {
        Object createItem(Context context, AppWidgetProviderInfo widget, Bundle bundle);
    }

    private final Context context;
    private final AppWidgetManager appWidgetManager;
    private final Callback callback;

    public WidgetItemLoader(Context context, AppWidgetManager appWidgetManager, Callback callback) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public List<T> load(Intent intent) {
        final List<T> items = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        for (AppWidgetProviderInfo widget : appWidgetManager.getInstalledProviders()) {
            T item = (T) callback.createItem(context, widget, null);
            if (item != null) {
                items.add(item);
                labels.add(widget.label != null ? widget.label.trim() : "");
            }
        }
        final Collator collator = Collator.getInstance();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return collator.compare(labels.get(a), labels.get(b));
            }
        });
        List<T> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(items.get(i));
        }
        return sorted;
    }
}
