/*
 * Widget entry holding a host view, provider info and an options bundle; its string form appends
 * the component's short string.
 */
package app.util;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

public class WidgetInfo extends ComponentEntry {
    Bundle options;
    AppWidgetProviderInfo providerInfo;
    AppWidgetHostView hostView;

    @Override
    public String toString() {
        return StringLookup.decode("") + component.toShortString();
    }
}
