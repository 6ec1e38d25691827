/*
 * Wraps a single WidgetHost, created in the constructor from the owning launcher and an app id, so
 * that listening, view creation and widget-id allocation go through one object. Exceptions from
 * starting and stopping listening are swallowed. createWidget returns null when the app context is
 * unavailable or view creation fails; otherwise it puts the host view inside a
 * WidgetHostContainer.
 */
package app.util;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

public class WidgetHolder {
    /**
     * Set once by the constructor and used by every method.
     */
    WidgetHost host = null;

    public WidgetHolder(Launcher owner, int appId) {
        host = new WidgetHost(owner, appId);
    }

    /**
     * Any exception from startListening is ignored, so callers get no signal that listening
     * failed.
     */
    public void beginListening() {
        try {
            host.startListening();
        } catch (Exception ignored) {
        }
    }

    public void endListening() {
        try {
            host.stopListening();
        } catch (Exception ignored) {
        }
    }

    /**
     * The view is built with ctx, and BaseApplication's context is only checked for null. The
     * end-of-call log is skipped when createView throws.
     */
    public WidgetHostContainer createWidget(Context ctx, int appWidgetId, AppWidgetProviderInfo info) {
        WidgetHostContainer result = null;
        Context context = BaseApplication.getAppContext();
        if (null != context) {
            AppWidgetHostView hostView;
            try {
                hostView = host.createView(ctx, appWidgetId, info);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
                return null;
            }
            WidgetHostContainer wrapper = new WidgetHostContainer(ctx);
            wrapper.setWidgetView(hostView);
            result = wrapper;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    /**
     * The container is built with the host view's own context.
     */
    public WidgetHostContainer wrapView(AppWidgetHostView hostView) {
        WidgetHostContainer wrapper = new WidgetHostContainer(hostView.getContext());
        wrapper.setWidgetView(hostView);
        return wrapper;
    }

    /**
     * Ids come from the host; pair each one with releaseWidgetId when it is no longer used.
     */
    public int allocateWidgetId() {
        return host.allocateAppWidgetId();
    }

    public void releaseWidgetId(int appWidgetId) {
        host.deleteAppWidgetId(appWidgetId);
    }
}
