/*
 * Holds a static, process-wide list of weak references to Recyclable2 drawables so they can be
 * recycled or refreshed in bulk through TweenManager. reset must run before register, purge or
 * refreshAll, because the lists are null until then, and reset only creates them on API level 16
 * or higher. purge recycles the live drawables and drops references whose targets were collected,
 * while refreshAll only refreshes the live ones. The lists are plain static fields with no
 * synchronization.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps weak references to all registered {@link Recyclable2} drawables.
 */
public class DrawableRegistry {

    /**
     * Weak references let registered drawables be garbage-collected; their entries remain until
     * purge removes them.
     */
    public static ArrayList<WeakReference<Recyclable2>> references;
    /**
     * Scratch list that collects cleared references during purge.
     */
    public static ArrayList<WeakReference<Recyclable2>> deadReferences;

    public static void reset() {
        // Below API 16 neither list is created, so later calls find them null.
        if(Build.VERSION.SDK_INT>=16) {
            if (references != null) {
                references.clear();
                references = null;
            }

            references = new ArrayList<WeakReference<Recyclable2>>();
            deadReferences = new ArrayList<WeakReference<Recyclable2>>();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void register(Recyclable2 drawable) {
        // There is no duplicate check, so registering the same drawable twice adds two references
        // and purge recycles it twice.
        references.add(new WeakReference<Recyclable2>(drawable));
    }

    public static void purge() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        // The loop only reads references, so the size can be captured once.
        for (int i = 0, l = references.size(); i < l; i++) {
            Recyclable2 drawable = references.get(i).get();
            if (drawable != null) {
                TweenManager.recycle(drawable);
            } else {
                deadReferences.add(references.get(i));
            }
        }

        // Cleared references are removed after the loop so the indices stay valid while iterating.
        references.removeAll(deadReferences);
        deadReferences.clear();

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")+System.currentTimeMillis());
    }

    public static void refreshAll() {
        final Context context = BaseApplication.getAppContext();
        // Without an application context nothing is refreshed, and cleared references are not
        // removed here.
        if(context!=null){
            for (int i = 0, l = references.size(); i < l; i++) {
                Recyclable2 drawable = references.get(i).get();
                if (drawable != null) {
                    TweenManager.refresh(drawable);
                }
            }
        }
        ArrayList<String> numList = new ArrayList<>(5);
        for (int i=0; i<5; i++){
            if(i%2==0){
                numList.add(StringDecoder.decode("")+i);
            }
        }
        if(numList.isEmpty()){
            return;
        }
    }
}
