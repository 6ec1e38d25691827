/*
 * Reports state codes 2 and 3 and supplies a home action. convertState folds 2 and 3 onto 2 and
 * passes 0, 1 and 4 through. OppoHighOriginalDesktop extends this class and overrides each of
 * these methods except getHomeAction.
 */
package com.king.launcher.move;

import android.content.Context;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

import com.sys.launcher.app.BaseApplication;

public class OppoOriginalDesktop extends LauncherConfig 
{
    @Override 
    public boolean isFallbackNeeded()
    {
        return getInstance() ? tryAction("", null) : super.isFallbackNeeded(); //$NON-NLS-1$
    }

    @Override
    public int[] getStateCodes() 
    {
        return new int[] { 2, 3 }; 
    }

    @Override
    public String getHomeAction()
    {
        return StringLookup.decode(""); //$NON-NLS-1$
    }

    @Override
    public int convertState(int aCode) 
    {
        // Logs the call time in milliseconds before the mapping.
        AppLog2.info(StringLookup.decode(""), //$NON-NLS-1$
                
                new StringBuffer().append(StringLookup.decode("")) //$NON-NLS-1$

                        .append(System.currentTimeMillis())

                        .toString()); 

        int resultCode = -1; 

        switch (aCode) 
        {
            case 0: 

                resultCode = 0; 

                break; 

            case 1: 

                resultCode = 1; 

                break; 

            case 2: 
            // Both 2 and 3 give 2; for example, 5 hits the default and gives -1.
            case 3: 

                resultCode = 2; 

                break; 

            case 4: 

                resultCode = 4; 

                break; 

            default: 
            
                resultCode = -1; 
        
                break; 
        }

        Context context = BaseApplication.getAppContext(); 

        // Without an app context, a warning is logged and 0 replaces the mapped code.
        if (context == null)
        {
            AppLog2.warnDefault(StringLookup.decode("")); //$NON-NLS-1$

            return 0; 
        }

        return resultCode; 
    }

}
