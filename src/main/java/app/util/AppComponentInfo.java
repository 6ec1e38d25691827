/*
 * Supplies a component's label, colour and font from a ConfigLoader3.TextStyle, and treats the
 * component as locked when no font name is set.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

public class AppComponentInfo extends ComponentInfoBase {
    private ConfigLoader3.TextStyle config;

    public AppComponentInfo(Context context, ConfigLoader3.TextStyle config) {
        super(context);
        this.config = config;
    }

    public String getLabel() {
        return this.config.getText();
    }

    /**
     * The component name is ignored, so every component gets the same colour.
     */
    public int getColor(ComponentName componentName) {
        return this.config.getColor();
    }

    public String getFontName() {
        return this.config.getFontName();
    }

    public LockInfo.Status getLockStatus() {
        // The status is built once and cached in the inherited field, so a later change to the
        // font name does not change the lock state.
        if (this.cachedStatus == null) {
            this.cachedStatus = new LockInfo.Status();
            this.cachedStatus.locked = TextUtils.isEmpty(getFontName());
        }
        return this.cachedStatus;
    }
}
