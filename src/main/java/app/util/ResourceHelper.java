package app.util;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

/** The chat screen's texts and the time of an answer. */
public final class ResourceHelper {
    public static final ResourceHelper INSTANCE = new ResourceHelper();

    private ResourceHelper() {
    }

    public final String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    /** The welcome line of a chat that has no title of its own. */
    public final String getDefaultTitle() {
        return getString(R.string.chat_default_title);
    }

    /** The answer when even a lone question is too long for the server. */
    public final String getUserLabel() {
        return getString(R.string.chat_user_label);
    }

    /** The server's time of an answer, or now when it gave none. */
    public final long resolveTime(long time) {
        return time > 0L ? time : System.currentTimeMillis();
    }
}
