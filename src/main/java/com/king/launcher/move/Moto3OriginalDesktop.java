/*
 * Changes only isFallbackNeeded: tryAction decides when getInstance() is true, and the inherited
 * check decides otherwise.
 */
package com.king.launcher.move;

import app.util.LauncherConfig;
import app.util.StringLookup;

public class Moto3OriginalDesktop extends LauncherConfig 
{
    private static final String tag = StringLookup.decode(""); //$NON-NLS-1$
    
    @Override 
    public boolean isFallbackNeeded()
    {
        return getInstance() ? tryAction("", null) : super.isFallbackNeeded(); //$NON-NLS-1$
    }

}
