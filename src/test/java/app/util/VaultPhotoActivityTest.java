package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.king.privacypicture.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The vault photo viewer pages through the photos in the vault; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class VaultPhotoActivityTest {

    @Test
    public void viewerPagesVaultPhotosAndBackCloses() throws Exception {
        VaultFiles.ensureVaultDir();
        File vaultFile = VaultFiles.getVaultFile("v2.jpg");
        try (FileOutputStream out = new FileOutputStream(vaultFile)) {
            out.write(new byte[] {1, 2, 3});
        }
        VaultRecordStore.VaultRecord record = new VaultRecordStore.VaultRecord();
        record.name = vaultFile.getName();
        record.path = "/sdcard/Pictures/p2.jpg";
        record.status = 1;
        long id = VaultRecordStore.getInstance().insert(record);

        // the screen asks for the window service by its hidden name
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.setSystemService(StringLookup.decode(""),
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        VaultPhotoActivity activity = Robolectric.buildActivity(VaultPhotoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vault_view_pager);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, pager.getAdapter().getCount());

        activity.findViewById(R.id.applock_title_back_text).performClick();
        assertTrue(activity.isFinishing());
        VaultRecordStore.getInstance().deleteById(id);
    }
}
