package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.king.launcher.customitem.CleanMemoryShortcutInfo;

import java.util.List;

/**
 * The memory clean the clean icon starts over the home screen: frees memory, tells the icon the megabytes freed
 * (CleanMemoryShortcutInfo's clean-result broadcast) and closes.
 */
public class CleanAnimationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoostOperation boost = new BoostOperation();
        boost.setProgressListener(new BoostProgressListener() {
            @Override
            public void onProgress(int progress, long freedBytes) {
                sendResult(freedBytes);
            }

            @Override
            public void onItemsCleaned(List<Object> items) {
            }
        });
        if (!boost.start(true)) {
            sendResult(0);
        }
    }

    private void sendResult(long freedBytes) {
        Intent intent = new Intent(CleanMemoryShortcutInfo.ACTION_CLEAN_RESULT);
        intent.setPackage(getPackageName());
        intent.putExtra(CleanMemoryShortcutInfo.EXTRA_CLEANED_MB, (int) (Math.max(freedBytes, 0) / 1048576));
        sendBroadcast(intent);
        finish();
    }
}
