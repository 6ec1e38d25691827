/*
 * Reports state codes 2 and 3, and convertState folds both onto 2. It passes 0, 1 and 4 through
 * and returns -1 for any other code. Each conversion also logs the current time in milliseconds.
 */
package com.king.launcher.move;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

public class HuaWeiOriginalDesktop extends LauncherConfig 
{
    private static final String tag = StringLookup.decode(""); //$NON-NLS-1$
    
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
    public int convertState(int aCode) 
    {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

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
            // 2 and 3 share one branch, so either input returns 2.
            case 3: 

                resultCode = 2; 

                break; 

            case 4: 

                resultCode = 4; 

                break; 

            // The default leaves the initial -1 in place.
            default: 

                break; 
        }

        long nowAt = System.currentTimeMillis(); 

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + nowAt); //$NON-NLS-1$

        return resultCode; 
    }
    
}
