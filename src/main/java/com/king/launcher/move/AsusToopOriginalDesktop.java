/*
 * Adapts LauncherConfig for a variant that reports second code -102 and third code -103.
 * adjustCode folds those codes onto -100 and -101, the codes AsusOriginalDesktop reports.
 * convertState passes 0, 1, 2 and 4 through and maps other codes to -1. It returns 0 whenever
 * BaseApplication has no app context.
 */
package com.king.launcher.move;

import android.content.Context;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class AsusToopOriginalDesktop extends LauncherConfig 
{
    private static final String tag = StringLookup.decode(""); //$NON-NLS-1$

    @Override 
    public boolean isFallbackNeeded()
    {
        // Uses tryAction when getInstance() is true, and the superclass result otherwise.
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
        return new int[] { -102 };
    }

    @Override
    public int[] getThirdCodes() 
    {
        return new int[] { -103 };
    }

    @Override
    public int convertState(int aCode) 
    {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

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

        // A missing app context overrides the switch result with 0, the same value that input 0
        // maps to.
        if (context == null)
        {
            return 0; 
        }

        return resultCode; 
    }

    @Override
    public int adjustCode(int aCode)
    {
        Context context = BaseApplication.getAppContext(); 

        if (context != null)
        {
            AppLog2.infoDefault(context.getPackageName());
        }

        try
        {
            int updatedCode = aCode; 

            // Example: -103 becomes -101 and -102 becomes -100; any other value, such as 2, passes
            // through unchanged.
            if (aCode == -103)
            {
                updatedCode = -101;
            }
            else
            if (aCode == -102)
            {
                updatedCode = -100;
            }

            ArrayList<String> list = new ArrayList<String>(9); 

            list.add(StringLookup.decode("")); //$NON-NLS-1$
            list.add(StringLookup.decode("")); //$NON-NLS-1$
            list.add(StringLookup.decode("")); //$NON-NLS-1$

            int total = list.size(); 

            if (total == 0)
            {
                return 0; 
            }

            // Each looked-up entry is only written to the log; the loop does not change the
            // returned code.
            for (int j = 0; j < total; j ++)
            {
                String item = list.get(j); 

                AppLog2.infoDefault(new StringBuffer().append("").append(item).toString());
            }

            return updatedCode; 
        }

        catch (Exception e)
        {
            // Any exception raised while building or logging the list makes the method fall
            // through to return 0.
            e.printStackTrace(); 
        }

        return 0; 
    }

}
