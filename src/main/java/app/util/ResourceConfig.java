/*
 * Holds a Resources reference plus cached and enabled flags; only enabled can be changed after
 * construction.
 */
package app.util;

import android.content.res.Resources;

public class ResourceConfig {
    private boolean cached = false;
    private boolean enabled = true;
    private Resources resources;

    public ResourceConfig(Resources res) {
        this.resources = res;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
