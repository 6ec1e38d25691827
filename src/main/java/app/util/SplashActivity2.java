/*
 * Splash screen that, once created, opens Launcher with an integer extra of 1 and finishes itself.
 * Along the way it builds a string from a decoded prefix, a decoded middle and the prefix
 * reversed, and fills a set with decoded strings.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import com.king.launcher.Launcher;
import com.king.launcher.app.CustomActivity;

import java.util.HashSet;

public class SplashActivity2 extends CustomActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String prefix = StringDecoder.decode("");
        int length = prefix.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(prefix)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(prefix.charAt(i));
        }
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(this, Launcher.class);
            intent.putExtra(StringDecoder.decode(""), 1);
            startActivity(intent);
            // Finishing right after startActivity takes the splash off the back stack, so pressing
            // Back in Launcher does not return here.
            finish();
        HashSet<String> values = new HashSet<>();
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        if (values.isEmpty()) {
            return;
        }
        values.add(StringDecoder.decode(""));
    }

    native long zLH(boolean flag);
}
