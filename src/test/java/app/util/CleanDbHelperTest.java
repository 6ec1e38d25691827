package app.util;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanDbHelperTest.RecordingDatabase.class)
public class CleanDbHelperTest {

    @Implements(SQLiteDatabase.class)
    public static class RecordingDatabase {
        static final List<String> executed = new ArrayList<>();

        @Implementation
        protected void execSQL(String sql) {
            executed.add(sql);
        }
    }

    @Test
    public void upgradeFromVersionOneRunsBothMigrations() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        RecordingDatabase.executed.clear();
        new CleanDbHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 3);
        assertEquals(2, RecordingDatabase.executed.size());
    }
}
