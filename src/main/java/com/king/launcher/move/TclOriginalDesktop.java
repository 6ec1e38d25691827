/*
 * Desktop migration that imports from a decoded alternate source when useAlternateSource holds,
 * and otherwise runs the inherited LauncherConfig migration.
 */
package com.king.launcher.move;

import app.util.LauncherConfig;
import app.util.StringLookup;

public class TclOriginalDesktop extends LauncherConfig {

    private static final String desktopTag = StringLookup.decode("");

    @Override
    public boolean performMigration() {
        boolean small = false;
        if(useAlternateSource()) {
            small = importFrom(StringLookup.decode(""), null);
        }else{
            small = super.performMigration();
        }

        return small;
    }
}
