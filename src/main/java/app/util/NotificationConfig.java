/*
 * Holds notification settings built from a Context. The constructor reads the app label through
 * its resource id and the package name, and sets a 900 ms timeout, the channel id for "noti_main"
 * and flags 5. hasFlag tests bit 0x02: the default 5 (binary 101) leaves it clear, while
 * setFlags(7) sets it.
 */
package app.util;

import android.content.Context;

public class NotificationConfig {

    public Context context;
    public String appName;
    public String packageName;
    public String channelId;
    public int timeoutMs;
    public int flags;


    public NotificationConfig(Context context) {
        this.context = context;
        int t = context.getApplicationInfo().labelRes;
        this.appName = context.getResources().getString(t);
        this.packageName = context.getPackageName();
        this.timeoutMs = 900;
        this.channelId = NotiChannels.getChannelId("noti_main");
        this.flags = 5;
    }

    public NotificationConfig setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public boolean hasFlag(){
        return 0!=(flags&0x02);
    }

}
