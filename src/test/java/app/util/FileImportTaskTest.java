package app.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileImportTaskTest {

    @Test
    public void importedFileRecordHoldsTheFileLengthAsItsSize() throws Exception {
        VaultFiles.ensureVaultDir();
        File original = new File(Environment.getExternalStorageDirectory(), "Pictures/p1.jpg");
        original.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(original)) {
            out.write(new byte[] {1, 2, 3});
        }
        Method importFile = FileImportTask.class.getDeclaredMethod("importFile", String.class, long.class);
        importFile.setAccessible(true);
        assertEquals(MoveResult.SUCCESS, importFile.invoke(new FileImportTask(), original.getPath(), -1L));

        VaultRecordStore.VaultRecord record = VaultRecordStore.getInstance().listAll().get(0);
        VaultRecordStore.getInstance().delete(record.id);
        assertEquals(3L, record.size);
    }
}
