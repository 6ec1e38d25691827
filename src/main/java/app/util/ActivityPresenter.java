/*
 * Holds an activity and a listener; release frees the helper, if one is set, and drops the
 * activity reference so that the activity can be collected.
 */
package app.util;

import android.app.Activity;

public class ActivityPresenter implements Marker
{
    public interface Listener
    {}

    private Activity activity;

    private Listener listener;

    private ActivityHelper helper;

    public boolean released = false;

    public ActivityPresenter( Activity activity, Listener listener )
    {
        this.activity = activity;
        this.listener = listener;
    }

    public void release()
    {
        if ( helper != null )
        {
            helper.release();
        }
        activity = null;
    }

}
