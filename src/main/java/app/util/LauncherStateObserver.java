/*
 * Feeds one component's badge state from UpdateTimer into the BadgeManagerBase machinery.
 * setContext registers this object as an observer of UpdateTimer, and destroy removes it. Between
 * those two calls, each notification posts a task through ThreadManager that calls updateState
 * with the component and a CountSource. reloadItems posts the same kind of update on demand.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class LauncherStateObserver extends BadgeManagerBase implements Observer {
    private ComponentName component = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));

    /**
     * getCount ignores the count given to the constructor and reads UpdateTimer's current status
     * on every call.
     */
    public class CountSource extends BadgeManagerBase.BadgeItemBase {
        public CountSource(int count) {
            super(count);
        }

        @Override
        public int getCount() {
            return UpdateTimer.getInstance().getStatus();
        }
    }

    public LauncherStateObserver() {
        super(ConfigKeys.STATE_KEY);
    }

    @Override
    public boolean isSupported() {
        // Always reports unsupported, whatever the component.
        return false;
    }

    public void reloadItems() {
        ArrayList<String> list = new ArrayList<>(6);
        // Only even indices 0, 2 and 4 are added, so the list holds three entries and the update
        // below is always posted.
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                    LauncherStateObserver.this.updateState(LauncherStateObserver.this.component, new CountSource(UpdateTimer.getInstance().getStatus()));
                }
            });
        }
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {
        }
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // Registration happens here, so no updates arrive until setContext is called; destroy
        // undoes it.
        UpdateTimer.getInstance().addObserver(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        UpdateTimer.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, final Object data) {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            ThreadManager.post(0, new Runnable() {

                @Override
                public void run() {
                    // data must be a non-null Integer, or the cast or unboxing throws inside the
                    // posted task.
                    LauncherStateObserver.this.updateState(LauncherStateObserver.this.component, new CountSource(((Integer) data).intValue()));
                }
            });
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean isComponentSupported(ComponentName componentName) {
        // Matches only the single component built at construction, compared by equals.
        return this.component != null && this.component.equals(componentName);
    }
}
