package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExtraDragEditTest {

    @Test
    public void removedCardGoesBelowTheHiddenHeaderAndIsSaved() {
        ActivityController<ExtraDragEditActivity> controller = Robolectric.buildActivity(ExtraDragEditActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.extra_drag_item_list);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(4, adapter.getItemViewType(adapter.getItemCount() - 1));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_click_btn).performClick();
        assertEquals(4, adapter.getItemViewType(adapter.getItemCount() - 2));
        assertEquals(5, adapter.getItemViewType(adapter.getItemCount() - 1));

        controller.pause();
        for (ItemState item : ItemStore2.getItems()) {
            if (item.getType() == 1) {
                assertEquals(5, item.getLevel());
            }
        }
        for (ItemState item : ItemStore2.getVisibleItems()) {
            assertFalse(item.getType() == 1);
        }
        // the saved order keeps the shortcut flips (types 7, 8) together just before the shortcut card (type 6)
        List<Integer> types = new ArrayList<>();
        for (ItemState item : ItemStore2.getVisibleItems()) {
            types.add(item.getType());
        }
        int shortcut = types.indexOf(6);
        assertEquals(Arrays.asList(7, 8, 6), types.subList(shortcut - 2, shortcut + 1));
    }
}
