package app.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiringItemListTest {

    @Test
    public void listWithRoomIsNotFull() {
        ExpiringItemList list = new ExpiringItemList();
        list.setCapacity(2);
        list.getItems().add(new NotificationInfo3());
        assertFalse(list.isFull());
    }

    @Test
    public void listStampedNowIsNotExpired() {
        ExpiringItemList list = new ExpiringItemList();
        list.setTimestamp(System.currentTimeMillis());
        assertFalse(list.isExpired());
    }
}
