package com.king.launcher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.king.launcher.menu.setting.gesturepassword.GesturePasswordView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.KeyExtractor;
import app.util.Maps2;
import app.util.PinyinHelper;
import app.util.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class FolderHelpersTest {

    private final List<String> unlocks = new ArrayList<>();

    private GesturePasswordView pad() {
        GesturePasswordView pad = new GesturePasswordView(RuntimeEnvironment.getApplication(), null);
        pad.layout(0, 0, 300, 300);
        pad.setListener(new GesturePasswordView.PasswordListener() {
            @Override
            public void onQueryChanged(String query) {
            }

            @Override
            public void showFolderAfterUnlock() {
                unlocks.add("unlocked");
            }
        });
        return pad;
    }

    /** Draws a line through the cells (column, row pairs) of the 3x3 pad. */
    private static void draw(GesturePasswordView pad, int... cells) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.onTouchEvent(MotionEvent.obtain(now, now, action, cells[i] * 100 + 50, cells[i + 1] * 100 + 50, 0));
        }
        pad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void hiddenFolderOpensOnlyForTheSavedGesture() {
        SettingsStore2.getInstance().setPassword("0124");
        GesturePasswordView pad = pad();

        draw(pad, 0, 0, 1, 0, 1, 1, 2, 0);
        assertEquals(0, unlocks.size());

        draw(pad, 0, 0, 1, 0, 2, 0, 1, 1);
        assertEquals(1, unlocks.size());
    }

    @Test
    public void folderAppsAreIndexedByIdAndRepeatedIdsFail() {
        KeyExtractor<String, String> firstLetter = new KeyExtractor<String, String>() {
            @Override
            public String extract(String value) {
                return value.substring(0, 1);
            }
        };
        Map<String, String> index = Maps2.index(Arrays.asList("apple", "banana"), firstLetter);
        assertEquals("banana", index.get("b"));
        assertEquals(2, index.size());
        try {
            Maps2.index(Arrays.asList("apple", "avocado"), firstLetter);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void chineseNamesSortByPinyin() {
        assertEquals("zhongwen", PinyinHelper.getInstance().toPinyin("中文"));
        assertEquals("Mail", PinyinHelper.getInstance().toPinyin("Mail"));
    }
}
