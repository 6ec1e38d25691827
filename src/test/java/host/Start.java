package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the program under Robolectric as Android does: Robolectric makes the manifest's Application,
 * then an activity is brought up through onResume, its view tree printed and its window drawn to
 * target/screens/<ActivitySimpleName>.png. Frames do not move the clock on their own, and the main looper runs for a
 * bounded time after each step, so a screen that animates without end still returns.
 */
public final class Start {

    /** The activity that activity(..) brought up last, also where its start threw. */
    public static Activity opened;

    private Start() {
    }

    /**
     * Creates the manifest's content providers, as Android does when the process starts (Robolectric makes
     * them only on first use); LauncherProvider starts the launcher core there.
     */
    public static void providers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
            System.out.println("provider: " + provider.name);
        }
    }

    /** The activity the manifest names for MAIN + HOME. */
    public static Class<? extends Activity> homeActivity() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest names no MAIN/HOME activity");
        }
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    /** An intent with the given action (may be null) and string extras written k1=v1,k2=v2 (may be null). */
    public static Intent intent(String action, String extras) {
        Intent intent = new Intent(action);
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    /** Creates, starts, resumes and shows the activity. */
    public static Activity activity(Class<? extends Activity> cls, Intent intent) {
        ShadowChoreographer.setPaused(true);
        intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        opened = controller.get();
        controller.setup();
        idle();
        return opened;
    }

    /** Clicks the view with the given id entry name and returns the screen that follows. */
    public static Activity click(Activity activity, String idName) throws ClassNotFoundException {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " in " + activity.getClass().getName());
        }
        System.out.println("click: " + idName + " -> " + view.performClick());
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        return activity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static Service service(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Service> cls = Class.forName(className).asSubclass(Service.class);
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        idle();
        System.out.println("service: " + service.getClass().getName() + " started");
        return service;
    }

    public static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            System.out.println("receiver: " + info.activityInfo.name);
        }
        app.sendBroadcast(intent);
        idle();
        System.out.println("broadcast: " + intent.getAction() + " sent");
    }

    /** Prints the activity's class and view tree, and writes its window to target/screens. */
    public static void show(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            // a start that threw before the window was shown: lay it out at the display's size
            android.util.DisplayMetrics size = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, size.widthPixels, size.heightPixels);
        }
        print(decor, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Runs the main looper for what a screen posts at its start. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
