package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleView2Test {

    @Test
    public void rightSideBubbleIsPlacedRelativeToTheViewItself() {
        Context context = BaseApplication.getAppContext();
        BubbleView2 view = new BubbleView2(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int anchorX = screenWidth - 100;
        view.onPoints(new int[]{40, 0});
        view.onPointsRange(new int[]{anchorX, 500}, 80, 0);
        int bubbleWidth = (int) context.getResources().getDimension(R.dimen.icon_bubble_style1_width);
        assertEquals(anchorX - 40 + 80 - bubbleWidth - DensityUtils.dpToPx(context, 10),
                view.computeLocation()[0]);
    }
}
