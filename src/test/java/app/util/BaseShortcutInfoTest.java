package app.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.king.launcher.LauncherModel;
import com.king.launcher.LauncherProvider;
import com.king.launcher.customitem.LiveWallpaperShortcutInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
public class BaseShortcutInfoTest {
    private Field model;
    private Object oldModel;
    private LiveWallpaperShortcutInfo shortcut;
    private AppInfo3 app;

    @Before
    public void startProcess() throws Exception {
        // LauncherProvider inits LauncherCore, as when the process starts; the model is set as the home screen's
        // start would (its icon cache needs a service Robolectric does not give)
        Robolectric.setupContentProvider(LauncherProvider.class, "com.king.launcher.settings");
        model = LauncherCore.class.getDeclaredField("model");
        model.setAccessible(true);
        oldModel = model.get(LauncherCore.getInstance());
        model.set(LauncherCore.getInstance(), new LauncherModel(LauncherCore.getInstance().getContext()));
        // the launcher database does not open here: the model alone keeps the items
        LauncherCore.setProvider(null);
    }

    /** The model's items are shared by the tests: the shortcuts leave it again. */
    @After
    public void restoreModel() throws Exception {
        if (shortcut != null) LauncherModel.removeItem(LauncherCore.getInstance().getContext(), shortcut);
        if (app != null) LauncherModel.removeItem(LauncherCore.getInstance().getContext(), app);
        model.set(LauncherCore.getInstance(), oldModel);
    }

    @Test
    public void desktopShortcutWithoutPackageTakesTheApp() {
        Context context = LauncherCore.getInstance().getContext();
        shortcut = new LiveWallpaperShortcutInfo();
        shortcut.id = 4242L;
        LauncherModel.addItemToDatabase(context, shortcut, -100L, 0L, 0, 0, false);

        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.applicationInfo = new ApplicationInfo();
        resolve.activityInfo.applicationInfo.packageName = "a.pkg";
        resolve.activityInfo.name = "a.pkg.Main";
        // the icon cache asks for the activity manager by a name the test does not have: it gets it by that name
        ShadowContextImpl base = Shadow.extract(((ContextWrapper) context).getBaseContext());
        base.setSystemService(StringLookup.decode(""), context.getSystemService(Context.ACTIVITY_SERVICE));
        app = new AppInfo3(context.getPackageManager(), resolve,
                new IconCache(context), new HashMap<Object, CharSequence>());
        app.title = "A";

        assertTrue(shortcut.addItem(app));
    }
}
