package app.util;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.sys.launcher.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader3Test {

    @Test
    public void imageViewWithNullOptionsUsesTheDefaultOptions() {
        Context context = BaseApplication.getAppContext();
        ImageLoader3 loader = new ImageLoader3();
        loader.init(new LoaderConfig.Builder(context).build());
        ImageView view = new ImageView(context);
        view.setImageDrawable(new ColorDrawable());
        loader.displayImage(null, view, null, null, null);
        assertNull(view.getDrawable());
    }
}
