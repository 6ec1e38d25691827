/*
 * Tints an activity's status bar. Construction sets the defaults: enabled, translucent, white.
 * apply does nothing when disabled; otherwise it prepares the activity and sets light mode. The
 * colour and translucency are applied only when light mode is supported. Instances are created
 * directly or through DEFAULT.from(activity).
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StatusBarTinter {

    public static final Builder DEFAULT = new Builder(null);

    private final Activity activity;
    private final Context appContext;
    private boolean enabled;
    private int colorRes;
    private boolean translucent;
    private boolean lightMode;

    public StatusBarTinter(Activity activity) {
        Preconditions3.checkNotNullParameter(activity, "mActivity");
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        this.translucent = true;
        this.enabled = true;
        // colorRes holds a colour resource id; apply resolves it to a colour value through the
        // application context.
        this.colorRes = android.R.color.white;
    }

    public final void apply() {
        if (!this.enabled) {
            return;
        }
        StatusBarUtils.prepare(this.activity);
        StatusBarUtils.setLightMode(this.activity, this.lightMode);
        // Light mode is set on every enabled apply, but colour and translucency are skipped when
        // this check is false.
        if (StatusBarUtils.supportsLightMode()) {
            StatusBarUtils.setStatusBarColor(this.activity, ContextCompat.getColor(this.appContext, this.colorRes));
            StatusBarUtils.setTranslucent(this.activity, this.translucent);
        }
    }

    /**
     * Returns this so calls chain, e.g. DEFAULT.from(activity).setLightMode(true).apply().
     */
    public final StatusBarTinter setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        return this;
    }


    public static final class Builder {

        private Builder() {}

        public final StatusBarTinter from(Activity activity) {
            Preconditions3.checkNotNullParameter(activity, "activity");
            return new StatusBarTinter(activity);
        }

        /**
         * The marker argument is ignored; DEFAULT is built through this constructor with null.
         */
        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }


}
