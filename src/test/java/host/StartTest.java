package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -q test -Dtest=StartTest [-Dstart.activity=CLASS] [-Dstart.action=ACTION]
 * [-Dstart.extras=k1=v1,k2=v2] [-Dstart.click=ID] [-Dstart.service=CLASS] [-Dstart.broadcast=ACTION]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Start.providers();
        String extras = System.getProperty("start.extras");
        String service = System.getProperty("start.service");
        String broadcast = System.getProperty("start.broadcast");
        if (service != null) {
            Start.service(service, Start.intent(System.getProperty("start.action"), extras));
        }
        if (broadcast != null) {
            Start.broadcast(Start.intent(broadcast, extras));
        }
        String name = System.getProperty("start.activity");
        if (name == null && (service != null || broadcast != null)) {
            return;
        }
        Class<? extends Activity> cls = name != null
                ? Class.forName(name).asSubclass(Activity.class) : Start.homeActivity();
        Activity activity;
        try {
            activity = Start.activity(cls, Start.intent(System.getProperty("start.action"), extras));
        } catch (RuntimeException e) {
            Start.show(Start.opened);
            throw e;
        }
        Start.show(activity);
        String click = System.getProperty("start.click");
        if (click != null) {
            Start.show(Start.click(activity, click));
        }
    }
}
