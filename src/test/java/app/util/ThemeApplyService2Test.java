package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.king.launcher.theme.core.ICollThemeApplyController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The second theme apply service hands its controller only for its bind action, and the controller tells the
 * key of the theme that was applied.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyService2Test {

    @Test
    public void controllerTellsAppliedTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setup(app);
        ThemeApplyService2 service = Robolectric.buildService(ThemeApplyService2.class).create().get();
        assertNull(service.onBind(new Intent("other.action")));

        IBinder binder = service.onBind(new Intent(ThemeApplyService2.ACTION_BIND));
        ICollThemeApplyController controller = ICollThemeApplyController.Stub.asInterface(binder);
        AppSettings.getInstance().beginApply(app, new ThemeApplyService.ApplyCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onCancel() {
            }
        }, 1, "com.example.theme");
        assertEquals("com.example.theme", controller.getThemeKey());
    }
}
