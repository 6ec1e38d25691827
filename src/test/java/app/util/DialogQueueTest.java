package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** One popup at a time: a second one waits until the first is dismissed, then comes up. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    @Test
    public void secondPopupWaitsForFirstToBeDismissed() {
        DialogStyleManager manager = DialogStyleManager.getInstance(RuntimeEnvironment.getApplication());
        List<Integer> shown = new ArrayList<>();

        assertEquals(DialogStyleManager.ShowResult.SHOWN, manager.show(1001, () -> shown.add(1001)));
        assertEquals(DialogStyleManager.ShowResult.QUEUED, manager.show(1, 1006, () -> shown.add(1006)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1001), shown);

        manager.dismiss(1001);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1001, 1006), shown);
        manager.dismiss(1, 1006);
    }
}
