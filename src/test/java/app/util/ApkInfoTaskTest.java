package app.util;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoTaskTest {

    @Test
    public void archiveThatCannotBeParsedGivesNoReport() throws Exception {
        File apk = File.createTempFile("broken", ".apk");
        Files.write(apk.toPath(), "not an archive".getBytes());
        ApkInfoLoader task = new ApkInfoLoader(RuntimeEnvironment.getApplication(), new SimplePkgInfo(apk.getPath()));

        assertNull(task.call());
    }
}
