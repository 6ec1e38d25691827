package app.util;

import static org.junit.Assert.assertEquals;

import com.king.launcher.R;
import com.king.launcher.wizard.StepView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Set-default guide for vivo phones: the screen lists the steps of its two parts; on a ROM that needs no
 * safety setting the first part starts with the tap step.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoSetupTest {
    @Test
    public void setupScreenListsBothPartsSteps() {
        VivoSetupActivity activity = Robolectric.buildActivity(VivoSetupActivity.class).setup().get();

        List<StepItem> step1 = ((StepView) activity.findViewById(R.id.content_setup_step1)).getList();
        List<StepItem> step2 = ((StepView) activity.findViewById(R.id.content_setup_step2)).getList();
        assertEquals(3, step1.size());
        assertEquals(activity.getString(R.string.guide_vivo_setup_click), step1.get(0).getText());
        assertEquals(2, step2.size());
        assertEquals(activity.getString(R.string.guide_setup_check), step2.get(0).getText());
    }
}
