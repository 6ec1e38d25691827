package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.ILauncherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screens that open on their own intent: the app-lock entry redirect and the ad landing cover. */
@RunWith(RobolectricTestRunner.class)
public class OwnIntentScreensTest {

    /** With no lock set up, the app-lock entry hands over to the recommend screen and closes. */
    @Test
    public void launchRedirectWithoutLockOpensRecommendScreen() {
        Activity redirect = Robolectric.buildActivity(LaunchRedirectActivity.class, new Intent()).setup().get();
        Intent next = shadowOf(redirect).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(redirect.isFinishing());
    }

    /** The ad landing cover shows while no ad is due and closes itself after its landing delay. */
    @Test
    public void interAdLandingClosesAfterItsDelay() {
        Activity landing = Robolectric.buildActivity(InterAdLandingActivity.class, new Intent()).setup().get();
        assertFalse(landing.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(landing.isFinishing());
    }

    /** The lifecycle log screen writes each step it passes under its own name. */
    @Test
    public void lifecycleLogWritesEachStep() {
        ShadowLog.clear();
        Robolectric.buildActivity(LifecycleLogActivity.class, new Intent()).setup().pause();
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LifecycleLogActivity.class.getSimpleName())) {
            if (item.type == Log.INFO) steps.add(item.msg);
        }
        assertEquals(List.of("onCreate", "onResume", "onPause"), steps);
    }

    /** A lazy page (the chat page) loads only once it is both laid out and shown: the welcome line comes then. */
    @Test
    public void lazyPageLoadsWhenShown() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatFragment chat = ChatFragment.factory.newInstance(1, "", "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.getView().findViewById(com.king.theme.R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());

        chat.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The launcher service the game center binds answers that no shortcut is on a home screen that is not up. */
    @Test
    public void launcherServiceAnswersNotInstalledWithoutHomeScreen() throws Exception {
        // the system creates the manifest's providers as the process starts; LauncherProvider inits LauncherCore
        Robolectric.setupContentProvider(com.king.launcher.LauncherProvider.class, "com.king.launcher.settings");
        LauncherService2 service = Robolectric.buildService(LauncherService2.class).create().get();
        ILauncherManager manager = ILauncherManager.Stub.asInterface(service.onBind(new Intent()));
        assertFalse(manager.isInstalled("Games"));
    }
}
