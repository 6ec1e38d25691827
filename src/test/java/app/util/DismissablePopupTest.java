package app.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DismissablePopupTest {

    /** A popup that was dismissed shows again the next time it is asked to. */
    @Test
    public void dismissedPopupShowsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View parent = activity.getWindow().getDecorView();
        DismissablePopup popup = new DismissablePopup(new View(activity), 100, 100, true);

        popup.showAtLocation(parent, Gravity.TOP, 0, 0);
        popup.dismiss();
        popup.showAtLocation(parent, Gravity.TOP, 0, 0);

        boolean shownAgain = popup.isShowing();
        popup.dismiss();
        assertTrue(shownAgain);
    }
}
