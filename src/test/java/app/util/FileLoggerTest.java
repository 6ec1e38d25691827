package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {

    @Test
    public void logOnTheSharedInstanceDoesNotCrash() {
        FileLogger.getInstance(StringDecoder.decode("")).log("line");
    }
}
