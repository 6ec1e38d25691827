package app.util;

import static org.junit.Assert.assertEquals;

import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging an item over the target lights it up, even when the item has no drag view. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTargetViewTest {

    @Test
    public void itemWithoutDragViewEnteringTargetLightsItUp() {
        DeleteTargetView target = new DeleteTargetView(RuntimeEnvironment.getApplication(), null);
        target.labelView = new GLTextView(RuntimeEnvironment.getApplication());
        target.iconView = new GLImageView(RuntimeEnvironment.getApplication());
        target.hoverTintColor = 0xffff0000;
        DragController.ItemState item = new DragController.ItemState();
        item.tag = new ShortcutInfo();

        target.detach(item);

        assertEquals(0xffff0000, target.labelView.getTextColors().getDefaultColor());
    }
}
