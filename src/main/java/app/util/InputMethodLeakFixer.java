/*
 * Clears view references held in an InputMethodManager's fields when those views belong to the
 * given activity, so the manager stops pointing into that activity. The fields are named by
 * looked-up strings and accessed through reflection. Nothing is cleared when no app context exists
 * or the activity is null.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    public static void fixInputMethodLeak(Activity anActivity) {

        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
        else if(anActivity != null) {

            InputMethodManager aInputMgr = (InputMethodManager)anActivity.getSystemService(StringLookup.decode(""));

            if(aInputMgr != null) {

                String[] anFieldNames = new String[]{
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode("") };

                // clear the manager's view references that still point into this activity
                for(String aFieldName : anFieldNames) {

                    try {
                        // A field that does not exist, or that cannot be read or set, throws here
                        // and is caught below, so the loop moves on to the next name.
                        Field anField = aInputMgr.getClass().getDeclaredField(aFieldName);
                        if(!anField.isAccessible()) {
                            anField.setAccessible(true);
                        }
                        Object aValue = anField.get(aInputMgr);

                        // Null fields and fields that do not hold a View are skipped, not treated
                        // as a mismatch.
                        if( aValue == null || !(aValue instanceof View) )
                            continue;

                        View  anView = (View)aValue;
                        if( anView.getContext() == anActivity ) {
                            anField.set(aInputMgr,null);
                        }
                        else {
                            // The first View found that belongs to another context ends the loop,
                            // so any later names are left unchecked.
                            break;
                        }
                    }
                    catch(Throwable anThr) {
                        continue;
                    }
                }
            }
        }

        AppLog2.error( StringLookup.decode(""), StringLookup.decode(""));
    }
}
