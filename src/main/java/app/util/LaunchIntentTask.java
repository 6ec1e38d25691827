/*
 * Launch task whose launch opens a view intent for a fixed static target built from prefix plus
 * suffix, always reporting success.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class LaunchIntentTask extends BaseLaunchTask {
    private static String prefix = StringDecoder.decode("");
    private static String suffix = StringDecoder.decode("");

    public LaunchIntentTask(Context context, Intent intent) {
        super(context, intent, StringDecoder.decode(""), null);
    }

    @Override
    protected void mergeExtras() {
        super.mergeExtras();
        String start = this.intent.getStringExtra(StringDecoder.decode(""));
        String head = this.intent.getStringExtra(StringDecoder.decode(""));
        // The second extra read goes first: the stored value is head followed by start.
        this.intent.putExtra(StringDecoder.decode(""), head + start);
    }

    @Override
    public boolean launch() {
        this.context.startActivity(DefaultAppResolver.buildViewIntent(this.context, prefix + suffix));
        return true;
    }
}
