/*
 * Adapts LauncherConfig for a launcher whose codes differ from the common set. convertState maps
 * 10 to 4, 30 to 0 and 40 to 2, matching the codes that getFirstCodes, getFourthCodes and
 * getStateCodes report. parseComponent reads an intent URI string and returns its component.
 * getLauncherPackage returns a package name taken from StringLookup.
 */
package com.king.launcher.move;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

import com.sys.launcher.app.BaseApplication;

import java.net.URISyntaxException;

public class BbkOriginalDesktop extends LauncherConfig 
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
        return new int[] { 40 };
    }

    @Override
    public int[] getFirstCodes() 
    {
        return new int[] { 10 };
    }

    @Override
    public int[] getFourthCodes() 
    {
        return new int[] { 30 };
    }

    @Override
    public int convertState(int aCode) 
    {
        Context context = BaseApplication.getAppContext(); 

        // With no app context, a warning is logged and 0 is returned before any mapping takes
        // place.
        if (context == null)
        {
            AppLog2.warnDefault(StringLookup.decode("")); //$NON-NLS-1$

            return 0; 
        }
        else
        {
            int resultCode = -1; 

            switch (aCode)
            {
                case 10:
    
                    resultCode = 4; 
    
                    break; 
    
                case 30:

                    resultCode = 0;

                    break; 
    
                case 40:

                    resultCode = 2; 
    
                    break; 
    
                // Unlisted codes, such as 0 or 20, keep the initial -1.
                default:
    
                    break;
            }

            return resultCode; 
        }
    }

    @Override 
    public ComponentName parseComponent(String aData)
    {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        // TextUtils.isEmpty treats both null and "" as empty, so either input returns null without
        // parsing.
        boolean isNull = TextUtils.isEmpty(aData); 

        ComponentName componentName = null; 

        if (!isNull)
        {
            try
            {
                Intent extractIntent = Intent.parseUri(aData, 0);
    
                // getComponent returns null when the URI names no explicit component.
                componentName = extractIntent.getComponent();
            }
    
            catch (URISyntaxException e)
            {
                // A malformed URI only prints its stack trace and leaves the component null.
                e.printStackTrace();
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        return componentName; 
    }

    @Override
    public String getLauncherPackage()
    {
        return StringLookup.decode(""); //$NON-NLS-1$
    }

}
