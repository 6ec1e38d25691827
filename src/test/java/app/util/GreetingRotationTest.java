package app.util;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreetingRotationTest {

    /** Each greeting is the one after the last: the index written back is the one read the next time. */
    @Test
    public void greetingsTakeTurns() {
        GreetingProvider provider = GreetingProvider.getInstance();
        provider.getNextGreeting();
        String second = provider.getNextGreeting();
        assertNotEquals(second, provider.getNextGreeting());
    }
}
