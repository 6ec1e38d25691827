/*
 * Subclasses OppoOriginalDesktop, narrows the state codes to 3 alone, and supplies its own search
 * and settings actions. Its convertState maps 3 to 2, passes 0, 1 and 4 through, and returns -1
 * for other codes. That includes 2, which the parent maps to 2. When a context exists, the app
 * package name is logged first.
 */
package com.king.launcher.move;

import android.content.Context;

import app.util.AppLog2;
import app.util.StringLookup;

import com.sys.launcher.app.BaseApplication;

public class OppoHighOriginalDesktop extends OppoOriginalDesktop 
{
    @Override 
    public boolean isFallbackNeeded()
    {
        // super.isFallbackNeeded here is OppoOriginalDesktop's version, which repeats the same
        // getInstance() check before reaching LauncherConfig.
        return getInstance() ? tryAction("", null) : super.isFallbackNeeded(); //$NON-NLS-1$
    }

    @Override
    public int[] getStateCodes() 
    {
        return new int[] { 3 };
    }

    @Override
    public String getSearchAction()
    {
        return StringLookup.decode(""); //$NON-NLS-1$
    }

    @Override
    public String getSettingsAction()
    {
        return StringLookup.decode(""); //$NON-NLS-1$
    }

    @Override
    public int convertState(int aCode) 
    {
        Context context = BaseApplication.getAppContext(); 

        if (context != null)
        {
            String packageName = context.getPackageName(); 

            AppLog2.infoDefault(packageName); 
        }

        int resultCode = -1; 

        switch (aCode)
        {
            case 0: 

                resultCode = 0; 

                break; 

            case 1: 

                resultCode = 1; 

                break; 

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

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        return resultCode; 
    }
    
}
