/*
 * Reports when activities resume and pause, keyed by each activity's local class name. Each event
 * goes to the remote service held in DataServiceBinder.service when that field is non-null, and to
 * EventReporter3 otherwise. Only the resume and pause callbacks do any work; the other lifecycle
 * callbacks are empty.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.firebase.data.event.base.IMyAidlInterface;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{

    /**
     * Wall-clock milliseconds of the most recent onActivityPaused call.
     */
    private long lastPausedTime;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLog2.error(" onActivityResumed name:"+activity.getLocalClassName());
        // The static field is read once into a local, so the null check and the remote call use
        // the same reference even if the field changes between them.
        IMyAidlInterface service = DataServiceBinder.service;
        if(service != null){
            try {
                service.Il1l1Il1Il(activity.getLocalClassName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            EventReporter3.getInstance().onResume(activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLog2.error(" onActivityPaused name:"+activity.getLocalClassName());
        // The timestamp is taken before reporting, so it is recorded even if the remote call
        // throws.
        lastPausedTime = System.currentTimeMillis();
        IMyAidlInterface service = DataServiceBinder.service;
        if(service != null){
            try {
                service.lI11lll111(activity.getLocalClassName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            EventReporter3.getInstance().onPause(activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
