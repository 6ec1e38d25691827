package app.util;

import android.util.Log;

/** AppLogger3 appender that writes each line to logcat. */
public class LogcatAppender implements AppLogger3.Appender {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void write(String line) {
        Log.i("AppLogger3", line);
    }
}
