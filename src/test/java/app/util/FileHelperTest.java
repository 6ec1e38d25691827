package app.util;

import static org.junit.Assert.assertFalse;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Implements(AssetManager.AssetInputStream.class)
    public static class FailingAssetRead {
        @Implementation
        protected int read(byte[] b) throws IOException {
            throw new IOException("read failed");
        }
    }

    @Test
    @Config(shadows = FailingAssetRead.class)
    public void assetCopyFailingMidwayLeavesNoFileThatALaterCallTakesAsDone() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy/data.json");
        assertFalse(FileHelper.copyAssetFile(RuntimeEnvironment.getApplication(), "lottie/result", "data.json", out.getPath()));
        assertFalse(FileHelper.copyAssetFile(RuntimeEnvironment.getApplication(), "lottie/result", "data.json", out.getPath()));
    }
}
