/*
 * Listener that DialogManager hands to the reward dialog, carrying the context, activity, type and
 * optional result listener. Confirm runs the action in the activity when the context belongs to
 * the same package. Otherwise it opens the flow, reports stats and handles the special codes.
 * Cancel and back both run the action and then notify the listener with the type; confirm never
 * notifies it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public final class DialogCallback implements RewardDialogListener {
    final  Context context;
    final  Activity activity;
    final  int type;
    final  ResultListener listener;
    DialogCallback(Context context, Activity activity, int type, ResultListener listener){
        this.context = context;
        this.activity = activity;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        if (AppMonitor.getInstance().isSamePackage(context)) {
            GuideManager.handleAction(activity, type );
        } else {
            GuideManager.openFlow(context, type);
            GuideManager.reportStat(StringDecoder.decode(""),2,type);
            EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),String.valueOf(type));
            // The reported code is the mapped value of DialogManager's current level, read through
            // its static helpers.
            EventTracker3.report(23,type,"",DialogManager.getMappedCode(DialogManager.instance ,DialogManager.getLevel(DialogManager.instance)),false,16, null);
            GuideManager.handleSpecialCode(type );
            GuideManager.handleCode6(type);
        }
    }

    @Override
    public void onCancel() {
        GuideManager.handleAction(activity, type);
        EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),String.valueOf(type));
        // The listener may be null; it is copied to a local variable and checked before the call.
        ResultListener callback = listener;
        if (callback != null) {
            callback.onResult(type);
        }
    }

    @Override
    public void onBack() {
        GuideManager.handleAction(activity, type);
        ResultListener callback = listener;
        if (callback != null) {
            callback.onResult(type);
        }
    }
}
