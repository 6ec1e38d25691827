/*
 * Decides notice visibility: true only when the configured isShow string contains the channel id's
 * twelfth character.
 */
package app.util;

import android.text.TextUtils;

public class NoticeChecker {

    public static boolean isNoticeVisible() {
        String noticeShow = ConfigReader.getString(7, "launcher_notice", "isShow", "");
        String channel = ChannelInfo.getChannelId(true);
        // The length check guards charAt(11); for example, id "ABCDEFGHIJKL" tests for 'L'.
        return !TextUtils.isEmpty(noticeShow) && !TextUtils.isEmpty(channel) &&
                channel.length() >= 12 && noticeShow.indexOf(channel.charAt(11)) != -1;
    }

}
