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

                String[] anArrayStr = new String[]{
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode("") };

                // clear the manager's view references that still point into this activity
                for(String anArrayStr1 : anArrayStr) {

                    try {
                        Field anField = aInputMgr.getClass().getDeclaredField(anArrayStr1);
                        if(!anField.isAccessible()) {
                            anField.setAccessible(true);
                        }
                        Object obj_get = anField.get(aInputMgr);

                        if( obj_get == null || !(obj_get instanceof View) )
                            continue;

                        View  anView = (View)obj_get;
                        if( anView.getContext() == anActivity ) {
                            anField.set(aInputMgr,null);
                        }
                        else {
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
