/*
 * ItemPool subclass that keeps its name and lets refill go ahead only when the AppConfig4 flag is
 * unset and FeatureGate2 does not authorise; release passes straight to the pool.
 */
package app.util;

import android.content.Context;

public class GuardedView extends ItemPool {

    private static final String TAG = StringDecoder.decode("");
    private String name2;

    public GuardedView(Context context, String name, int targetSize) {
        super (context, name, targetSize);
        this.name2 = name;

    }


    @Override
    public void release(final AdData views) {

        super.release(views);

    }

    @Override
    public void refill(int requiredCount) {

        Logger7.info(TAG, StringDecoder.decode(""));

        boolean hasFlag = AppConfig4.getInstance().isFlagSet();
        // With the flag set or authorisation granted, the refill request is dropped and no refill
        // happens.
        if(!hasFlag && !FeatureGate2.isAuthorised()){
            super.refill(requiredCount);
        }
    }

}
