package app.util;

import android.os.SystemClock;

/** Frame rate of the GL thread, measured between two calls from the frames ActivityHolder counts. */
public class GlRenderer2 {
    private static int lastFrame;
    private static long lastTime;

    public static int getFps() {
        long now = SystemClock.uptimeMillis();
        int frame = ActivityHolder.getFrameIndex();
        int fps = lastTime != 0 && now > lastTime ? (int) ((frame - lastFrame) * 1000L / (now - lastTime)) : 0;
        lastFrame = frame;
        lastTime = now;
        return fps;
    }
}
