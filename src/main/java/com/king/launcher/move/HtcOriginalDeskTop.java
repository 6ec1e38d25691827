/*
 * Adapts LauncherConfig for a launcher that reports state code 3 and first code 6. convertState
 * maps 3 to 2 and 6 to 4, passes 0 and 1 through, and returns -1 for anything else. Before the
 * switch, it builds and logs a short list of looked-up strings; any exception in that work makes
 * the result 0. parseComponent turns an intent URI string into its ComponentName and returns null
 * for empty or malformed input.
 */
package com.king.launcher.move;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import app.util.AppLog2;
import app.util.LauncherConfig;
import app.util.StringLookup;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class HtcOriginalDeskTop extends LauncherConfig 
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
        return new int[] { 3 };
    }

    @Override
    public int[] getFirstCodes() 
    {
        return new int[] { 6 };
    }

    @Override
    public int convertState(int aCode) 
    {
        int resultCode = -1; 

        try
        {
            ArrayList<String> list = new ArrayList<String>(7); 

            list.add(StringLookup.decode("")); //$NON-NLS-1$
            list.add(StringLookup.decode("")); //$NON-NLS-1$
            list.add(StringLookup.decode("")); //$NON-NLS-1$

            int total = list.size(); 

            if (total == 0)
            {
                resultCode = 0; 
            }
            else
            {
                // The looked-up entries are only logged; they do not affect resultCode.
                for (int j = 0; j < total; j ++)
                {
                    String item = list.get(j); 

                    AppLog2.infoDefault(new StringBuffer().append("").append(item).toString());
                }

                // Example: input 6 gives 4 and input 3 gives 2, while input 2 falls to the default
                // and gives -1.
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
        
                    case 6: 
        
                        resultCode = 4; 
        
                        break; 
        
                    default: 
        
                        resultCode = -1; 
        
                        break;
                }
            }
        }

        catch (Exception e)
        {
            // An exception from the lookups or the logging replaces any mapped value with 0.
            e.printStackTrace(); 

            resultCode = 0; 
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        return resultCode; 
    }

    @Override 
    public ComponentName parseComponent(String aData)
    {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        ComponentName component; 

        // Null and empty strings both count as empty here and yield a null component.
        boolean isNull = TextUtils.isEmpty(aData); 

        if (isNull)
        {
            component = null; 
        }
        else
        {
            try
            {
                Intent intent = Intent.parseUri(aData, 0);

                component = intent.getComponent();
            }

            catch (URISyntaxException e)
            {
                // A URISyntaxException is printed and turned into a null result instead of being
                // propagated.
                e.printStackTrace();

                component = null; 
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode("")); //$NON-NLS-1$

        return component; 
    }

    @Override
    public String getLauncherPackage()
    {
        return StringLookup.decode(""); //$NON-NLS-1$
    }

}
