package app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sys.launcher.utils.ThreadManager;
import com.welrovan.cleanboost.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * ViewCachingFragment keeps the screen a fragment is attached to: the junk scan page (through BaseFragment)
 * shows its permission-denied dialog in that screen, and the dialog's cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentHostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshWorkerThreads() throws Exception {
        Field handlers = ThreadManager.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Arrays.fill((Handler[]) handlers.get(null), 1, 16, null);
        AdManager2.getInstance().init(app, new AdsConfig.Builder().build());
    }

    @Test
    public void deniedStoragePermissionAsksInTheAttachedScreenAndCancelClosesIt() {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.btn_exit_guide_ok).performClick();
        }
        Fragment scanning = activity.getSupportFragmentManager().findFragmentByTag(CleanScanningFragment.Companion.getTag());

        scanning.onRequestPermissionsResult(PermissionHelper3.PERMISSION_REQUEST_CODE, new String[] {"storage"},
                new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        DialogFragment reject = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PermissionRejectionTipDialog");
        assertNotNull(reject);
        reject.getDialog().findViewById(R.id.mTvCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
