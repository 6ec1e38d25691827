package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.util.SyncContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrendingContentProviderTest {

    /** The manifest's provider answers through the resolver; a uri it has no table for gets no rows. */
    @Test
    public void unknownUriAnswersNothing() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + SyncContract.AUTHORITY + "/none");
        ContentValues values = new ContentValues();
        values.put("word", "x");
        assertNull(resolver.query(uri, null, null, null, null));
        assertNull(resolver.insert(uri, values));
        assertEquals(0, resolver.bulkInsert(uri, new ContentValues[] {values}));
        assertEquals(0, resolver.update(uri, values, null, null));
        assertEquals(0, resolver.delete(uri, null, null));
    }
}
