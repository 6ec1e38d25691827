package app.util;

import com.sys.launcher.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The ad slot settings: a call that comes before the application context is ready does not throw. */
@RunWith(RobolectricTestRunner.class)
public class AdManager3Test {

    @Test
    public void callBeforeTheApplicationContextDoesNotThrow() {
        BaseApplication app = BaseApplication.getInstance();
        ReflectionHelpers.setStaticField(BaseApplication.class, "instance", null);
        try {
            AdManager3.setLimit(1, 13);
            AdManager3.reset(2);
        } finally {
            ReflectionHelpers.setStaticField(BaseApplication.class, "instance", app);
        }
    }
}
