package app.util;

import com.king.launcher.game.bean.RecentGameBean;
import com.king.launcher.internal_push.entity.InternalDataBean;

import java.util.ArrayList;

/** The game center's switches and the recent-games bookkeeping. */
public class RecentGameHelper {

    /** Whether the game center shows its tab bar (arcade and my games). */
    public static boolean isAutoStartEnabled() {
        return CloudConfigManager.getInstance().getBoolean(StringDecoder.decode(""), true);
    }

    /** Whether the game center and its shortcut are offered at all. */
    public static boolean requestShortcutPermission() {
        return CloudConfigManager.getInstance().getBoolean(StringDecoder.decode(""), true);
    }

    /** The user's game boost switch (my games page): boost before a game starts. */
    public static boolean isDefaultLauncher() {
        return AppSettings2.getInstance().getSyncFlag();
    }

    /** Push types 3 and 4 are games; only those are boosted. */
    public static boolean isSupportedType(int type) {
        return type == 3 || type == 4;
    }

    public static void reportRecentGame(RecentGameBean bean, String action, boolean testMode,
            String key1, String key2, String value) {
        EventReporter4.getInstance().logEvent(testMode, action, key1, bean.getId(), key2,
                String.valueOf(bean.getType()), value);
    }

    /** The recent-games entry of a pushed game. */
    public static RecentGameBean toRecentGameBean(InternalDataBean.DatasBean data) {
        RecentGameBean bean = new RecentGameBean();
        bean.setId(data.getId() == null ? "" : data.getId());
        bean.setType(data.getType());
        bean.setJumpUrl(data.getJumpurl() == null ? "" : data.getJumpurl());
        ArrayList<String> thumbs = data.getThumburl();
        bean.setThumbUrl(thumbs != null && !thumbs.isEmpty() ? thumbs.get(0) : "");
        if (data.getPlaqueAdID() != null) {
            bean.setPlaqueAdID(data.getPlaqueAdID());
        }
        if (data.getVideoAdID() != null) {
            bean.setVideoAdID(data.getVideoAdID());
        }
        return bean;
    }
}
