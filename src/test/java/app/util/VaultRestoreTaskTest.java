package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultRestoreTaskTest {

    @Test
    public void restoreTaskMovesVaultFileBackAndDropsItsRecord() throws Exception {
        VaultFiles.ensureVaultDir();
        File vaultFile = VaultFiles.getVaultFile("v1.jpg");
        try (FileOutputStream out = new FileOutputStream(vaultFile)) {
            out.write(new byte[] {7, 8, 9});
        }
        File original = new File(Environment.getExternalStorageDirectory(), "Pictures/p1.jpg");
        original.getParentFile().mkdirs();
        VaultRecordStore.VaultRecord record = new VaultRecordStore.VaultRecord();
        record.name = vaultFile.getName();
        record.path = original.getPath();
        record.status = 1;
        long id = VaultRecordStore.getInstance().insert(record);
        assertTrue(VaultRecordStore.getInstance().listAll().size() == 1);

        ArrayList<Long> ids = new ArrayList<>();
        ids.add(id);
        FileMoveTask.enqueue(ids);
        for (int i = 0; i < 100 && VaultRecordStore.getInstance().getNameById(id) != null; i++) {
            Thread.sleep(50);
        }

        assertNull(VaultRecordStore.getInstance().getNameById(id));
        assertFalse(vaultFile.exists());
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(original.toPath()));
    }
}
