package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighlightViewTest {
    @Test
    public void highlightRectDrawsTheShadeAroundTheRectOnly() {
        HighlightView view = new HighlightView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        view.setHighlightRect(true, 20, 20, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(HighlightView.selectionColor, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(40, 40));
    }
}
