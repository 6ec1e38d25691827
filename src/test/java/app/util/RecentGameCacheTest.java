package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.king.launcher.game.bean.RecentGameBean;
import com.king.launcher.game.cache.RecentGameCacheManager;
import com.sys.launcher.utils.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentGameCacheTest {

    // A played game is written to the recent-games cache on its worker thread, the listeners (the games
    // pager) are told it was added, and the pager's load reads it back.
    @Test
    public void savedGameIsCachedAndToldToListeners() {
        RecentGameCacheManager cache = RecentGameCacheManager.getInstance();
        List<String> told = new ArrayList<>();
        cache.addListener((bean, type, changeType) -> told.add(bean.getId() + ":" + type + ":" + changeType));
        RecentGameBean bean = new RecentGameBean();
        bean.setId("game1");
        cache.saveBean(bean);
        shadowOf(ThreadManager.getHandler(2).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "game1").length() > 0);
        assertEquals(List.of("game1:1:1"), told);
        assertEquals("game1", cache.loadBeans(2).getFirst().getId());
    }
}
