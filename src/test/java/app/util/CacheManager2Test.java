package app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManager2Test {

    // Trimming twice leaves the size count at the cache folder's size, not twice it.
    @Test
    public void trimCountsTheCacheFolderOnce() throws Exception {
        File dir = new File(CacheFileResolver.getDefaultDir());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "icon1"))) {
            out.write(new byte[4096]);
        }
        long folderSize = 0;
        for (File f : dir.listFiles()) {
            folderSize += f.isFile() ? f.length() : 0;
        }
        CacheManager2.getInstance().trim(null);
        CacheManager2.getInstance().trim(null);
        assertEquals(folderSize, CacheManager2.totalSize.bytes);
    }
}
