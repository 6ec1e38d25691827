/*
 * Maps four short notification keys to channel id strings. The shared static map is filled on the
 * first lookup, and a key that is not in the map yields null.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class NotiChannels {

    public static final Map<String, String> channelIds = new HashMap<>();

    private static void initChannelIds() {
        channelIds.put("noti_act_svr", "launcher_noti_act_svr");
        channelIds.put("noti_intercept", "launcher_noti_intercept");
        channelIds.put("noti_main", "launcher_noti_main");
        channelIds.put("noti_switch", "launcher_noti_switch");
    }

    public static String getChannelId(String key) {
        // The map is filled only while it is empty, so entries put into the public map beforehand
        // would stop these four from being added.
        if (channelIds.isEmpty()) {
            initChannelIds();
        }
        return channelIds.get(key);
    }
}
