package app.util;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selderex.service.SylLocalService;
import com.welrovan.cleanboost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission-reject dialog hands its buttons to their listeners and closes; the
 * notification service binds; the package receiver ignores what it cannot read and the local service
 * it drives starts, stops and restarts per package.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogAndPackageServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rejectDialogSettingButtonCallsListenerAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionRejectDialog dialog = PermissionRejectDialog.Companion.newInstance();
        final List<View> clicked = new ArrayList<>();
        dialog.setSettingListener(v -> { clicked.add(v); return kotlin.Unit.INSTANCE; });
        dialog.setCancelListener(v -> { clicked.add(null); return kotlin.Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), "reject");
        activity.getSupportFragmentManager().executePendingTransactions();

        View setting = dialog.findCachedView(R.id.mTvSetting);
        assertNotNull(setting);
        setting.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicked.size());
        assertSame(setting, clicked.get(0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("reject"));
    }

    @Test
    public void notificationServiceBindsOneManager() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        IBinder first = service.onBind(new Intent());
        assertNotNull(first);
        assertSame(first, service.onBind(new Intent()));
    }

    @Test
    public void packageReceiverIgnoresIntentsWithoutActionOrPackage() {
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.onReceive(app, new Intent());
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:")));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void localServiceStartsStopsAndRestartsForAPackage() {
        SylLocalService.start(app, "com.example.app");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SylLocalService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.app", started.getStringExtra(SylLocalService.EXTRA_PACKAGE));

        SylLocalService.restart(app, "com.example.app");
        assertEquals("com.example.app", shadowOf(app).getNextStoppedService().getStringExtra(SylLocalService.EXTRA_PACKAGE));
        assertTrue(shadowOf(app).getNextStartedService() != null);
    }
}
