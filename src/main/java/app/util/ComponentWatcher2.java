/*
 * Observes AppStateHub.instance between setContext and destroy and turns each notification into a
 * component state update. refreshComponents posts a hub refresh to ThreadManager. The hub's
 * notification arrives in update, which logs entries and then posts updateState for the single
 * fixed ComponentName, with a ComponentEvent built from the notified value. The support check
 * accepts only that component, while isSupported reports false.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;

import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

public class ComponentWatcher2 extends ComponentStateManager implements Observer {

    /**
     * The sole component this watcher answers for: it is matched by equals in isComponentSupported
     * and used as the key in every posted update.
     */
    private final ComponentName component = new ComponentName(
            //noinspection ConstantConditions
            StringDecoder.decode(""),
            //noinspection ConstantConditions
            StringDecoder.decode(""));

    public ComponentWatcher2() {
        super(ConfigKeys.badgeKey);
    }

    public void refreshComponents() {
        //noinspection ConstantConditions
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                AppStateHub.instance.refresh();
            }
        });
        //noinspection ConstantConditions
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * java.util.Observable ignores an observer that was already added, so repeated setContext
     * calls register this watcher once; destroy removes it.
     */
    @Override
    public void setContext(Context context) {
        super.setContext(context);
        AppStateHub.instance.addObserver(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        AppStateHub.instance.deleteObserver(this);
    }

    /**
     * arg must be a non-null Integer: the posted task casts it and unboxes it into
     * ComponentEvent's int, so a null or another type fails inside that task rather than here.
     */
    @Override
    public void update(Observable observable, final Object arg) {
        // the state update is only posted when the log list was non-empty and no error occurred
        postUpdate:
        {
            try {
                final ArrayList<String> _list = new ArrayList<>(7);
                //noinspection ConstantConditions
                _list.add(StringDecoder.decode(""));
                //noinspection ConstantConditions
                _list.add(StringDecoder.decode(""));
                //noinspection ConstantConditions
                _list.add(StringDecoder.decode(""));
                int _count = _list.size();
                if (_count == 0) {
                    break postUpdate;
                }
                for (int index = 0; index < _count; index++) {
                    AppLog2.infoDefault("" + _list.get(index));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break postUpdate;
            }
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    updateState(component, new ComponentEvent((Integer) arg));
                }
            });
        }

        final HashSet<String> _set = new HashSet<>();
        _set.add(StringDecoder.decode(""));
        _set.add(StringDecoder.decode(""));
        _set.add(StringDecoder.decode(""));
        if (_set.isEmpty()) {
            return;
        }
        _set.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isComponentSupported(ComponentName component) {
        return this.component.equals(component);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * A non-static inner class, so each event keeps a reference to its watcher; it passes the
     * count straight to ComponentState.
     */
    public class ComponentEvent extends ComponentState {
        public ComponentEvent(int count) {
            super(count);
        }
    }
}
