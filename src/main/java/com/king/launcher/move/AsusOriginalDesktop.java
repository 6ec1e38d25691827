/*
 * Adapts the LauncherConfig hooks for one launcher variant. It reports state code 2, second code
 * -100 and third code -101. convertState passes the codes 0, 1, 2 and 4 through unchanged and maps
 * anything else to -1.
 */
package com.king.launcher.move;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

public class AsusOriginalDesktop extends LauncherConfig 
{
    private static final String tag = StringLookup.decode(""); //$NON-NLS-1$
    
    @Override 
    public boolean isFallbackNeeded()
    {
        // When getInstance() is true, the answer comes from tryAction called with an empty string
        // and null; otherwise the superclass decides.
        return getInstance() ? tryAction("", null) : super.isFallbackNeeded(); //$NON-NLS-1$
    }

    @Override
    public int[] getStateCodes() 
    {
        return new int[] { 2 };
    }

    @Override
    public int[] getSecondCodes() 
    {
        return new int[] { -100 };
    }

    @Override
    public int[] getThirdCodes() 
    {
        return new int[] { -101 };
    }

    @Override
    public int convertState(int aCode) 
    {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        int resultCode = -1; 

        // Example: an input of 4 returns 4, while 3 falls to the default and returns -1.
        switch (aCode)
        {
            case 0: 

                resultCode = 0; 

                break; 

            case 1: 

                resultCode = 1; 

                break; 

            case 2: 

                resultCode = 2;

                break; 

            case 4:

                resultCode = 4; 

                break;
                
            default:

                resultCode = -1; 

                break;
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        return resultCode; 
    }

}
