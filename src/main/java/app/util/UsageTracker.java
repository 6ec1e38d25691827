/*
 * Shows a notification at a limited rate and remembers which agent keys it has already recorded.
 * send checks its three arguments and logs them, then asks shouldSend whether the configured
 * interval has passed since the timestamp kept in PrefsStore7. If it has, send stores the current
 * time and chooses the message by whether the agent key is missing from the saved record. It then
 * appends the key to that record and shows the notification. Both the timestamp and the record
 * persist through PrefsStore7 into later calls.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.text.StringsKt;

public final class UsageTracker extends NotificationHelper3 implements EventSink {


    public UsageTracker(Context context) {
        super(context);
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
    }


    @Override
    public void send(String ownerPackage, String versionPublicKey, String agentPublicKey) {

        /**
         * 应用上下文存在时，需能取到包名才继续
         * */
        Context context = BaseApplication.getAppContext();
        // The checks and the notification run when there is no app context, or when the context
        // reports a package name.
        if (context == null || context.getPackageName() != null) {
            Preconditions3.checkNotNull(ownerPackage, StringDecoder.decode(""));
            Preconditions3.checkNotNull(versionPublicKey, StringDecoder.decode(""));
            Preconditions3.checkNotNull(agentPublicKey, StringDecoder.decode(""));

            Logger7.info(NotificationHelper3.getHolderKey(), StringDecoder.decode("") + versionPublicKey + StringDecoder.decode("") + agentPublicKey);
            if (shouldSend()) {
                /**
                 * 更新时间戳
                 * */
                PrefsStore7.INSTANCE.saveLong(StringDecoder.decode(""), System.currentTimeMillis());
                String title = StringDecoder.decode("");
                String message = StringDecoder.decode("");
                // isAllowed runs before saveEvent, so the other message is chosen only for a key
                // that was not yet saved.
                boolean allowed = isAllowed(agentPublicKey);
                if (allowed) {
                    message = StringDecoder.decode("");
                }
                /**
                 * 保存当前标识
                 * */
                saveEvent(agentPublicKey);
                showNotification(title, message);
            }
        }
        // Runs on every call, whether or not a notification was sent.
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }


    /**
     * 判断距上次记录是否已超过配置的时间间隔
     * */
    private final boolean shouldSend() {
        String codeApp = StringDecoder.decode("");
        int len = codeApp.length();
        String a = StringDecoder.decode("");
        StringBuilder buffer = new StringBuilder(codeApp + a);
        boolean canSend = true;

        for (int i = len - 1; i >= 0; i--) { // for循环翻转字符串
            char temp = codeApp.charAt(i);
            buffer.append(temp);
        }
        boolean isExist = buffer.toString().isEmpty();
        if (isExist) {
            canSend = false;
        } else {
            long lastShown = PrefsStore7.INSTANCE.getLong(StringDecoder.decode(""), 0L);
            int interval = FeatureFlags4.INSTANCE.getInterval(); /**时间间隔（分钟）**/
            // Example: an interval of 30 gives 30 * 60 * 1000 = 1,800,000 ms, so a send 10 minutes
            // after the last one is blocked. A stored 0 means no earlier send and never blocks.
            // The long literals keep the product in long arithmetic.
            if ((lastShown > 0L) && ((System.currentTimeMillis() - lastShown) < (interval * 60L * 1000L))) {
                // Preference not yet expired.
                Logger7.info(NotificationHelper3.getHolderKey(), StringDecoder.decode("") + interval + StringDecoder.decode(""));
                canSend = false;
            }
        }
        // Any exception in this block returns false, whatever canSend holds.
        try {

            ArrayList<String> a2 = new ArrayList<>(4);
            a2.add(StringDecoder.decode(""));
            a2.add(StringDecoder.decode(""));
            a2.add(StringDecoder.decode(""));
            if (a2.size() == 0 ){
                return false;
            }
            for (int i2 = 0; i2 < a2.size(); i2++) {
                AppLog2.infoDefault("" + a2.get(i2));
            }
            return canSend;

        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断已保存的记录中是否不包含该标识
     */
    private final boolean isAllowed(String versionPublicKey) {


        // A null or empty key never counts as new, so it always gets the default message.
        if (TextUtils.isEmpty(versionPublicKey)) {
            return false;
        }
        String modifiedDate = PrefsStore7.INSTANCE.getString(StringDecoder.decode(""), "");
        if (modifiedDate == null) {
            modifiedDate = "";
        }

        // A case-sensitive substring test, so a key inside a longer saved key counts as present,
        // e.g. "ab" inside "xabc".
        boolean notContaines = !StringsKt.contains((CharSequence) modifiedDate, (CharSequence) versionPublicKey, false);
        return notContaines;
    }

    /**
     * 将标识追加到已保存的记录中
     * */
    private final void saveEvent(String agentId) {
        HashSet<String> type = new HashSet<>(1);
        type.add(StringDecoder.decode(""));
        type.add(StringDecoder.decode(""));
        boolean typeEmpty = type.isEmpty();
        if (!typeEmpty) {
            type.add(StringDecoder.decode(""));

            // A null or empty id leaves the saved record untouched.
            if (!TextUtils.isEmpty((CharSequence) agentId)) {

                String blockTitles = PrefsStore7.INSTANCE.getString(StringDecoder.decode(""), "");
                if (blockTitles == null) {
                    blockTitles = "";
                }
                Logger7.info(NotificationHelper3.getHolderKey(), StringDecoder.decode("") + blockTitles);
                StringBuilder appender = new StringBuilder();
                CharSequence savedText = (CharSequence) blockTitles;
                boolean hasSaved = savedText.length() > 0;
                if (hasSaved) {
                    // The separator is added only when the record already holds text, so the first
                    // id is stored on its own.
                    appender.append(blockTitles).append(StringDecoder.decode(""));
                }

                // Uses the same substring test as isAllowed, so an id already contained is neither
                // appended nor written again.
                boolean notSaved = !StringsKt.contains((CharSequence) savedText, (CharSequence) agentId, false);
                if (notSaved) {
                    appender.append(agentId);
                    PrefsStore7.INSTANCE.saveString(StringDecoder.decode(""), appender.toString());
                }
            }
        }

        int counter = 0;
        for (int i = 0 ; i <= 4; i++ ) {
            if (counter / 2 == 0) {
                counter --;
            } else {
                counter ++;
            }
        }
    }

    /**
     * The overload without arguments does nothing.
     */
    @Override
    public void send() {
    }
}
