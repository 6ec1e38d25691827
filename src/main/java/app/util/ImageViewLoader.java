/*
 * Binds loaded images to an ImageView through the ViewTarget2 base class. drawDrawable and
 * drawBitmap put the result into the view, and drawDrawable also starts an AnimationDrawable.
 * getIconSize and getHeight first ask the base class. When that yields zero or less, they read a
 * private int field of ImageView through readIntField, which returns 0 on any failure or
 * non-positive value. Lookups through the base's viewRef check for a collected view before using
 * it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageViewLoader extends ViewTarget2 {

    public ImageViewLoader(ImageView view, boolean maintainAspectRatio, boolean skipNonViewUpdates) {
        super(view, maintainAspectRatio, skipNonViewUpdates);
    }

    @Override
    public View getView() {
        return getImageView();
    }

    @Override
    public int getIconSize() {
        // The base size is read only when there is no app context or the context reports a package
        // name.
        Context context = BaseApplication.getAppContext();
        int size = 0;
        if (context == null || context.getPackageName() != null) {
            size = super.getIconSize();
            // A base result of zero or less falls back to the reflective read. A collected view
            // leaves the size at 0.
            if (size <= 0) {
                ImageView imageView = (ImageView) viewRef.get();
                if (imageView != null) {
                    size = readIntField(imageView, StringDecoder.decode(""));
                }
            }
        }

        // Adds one entry for each even index 0, 2 and 4, so the list ends with three entries.
        List<String> codeFlag = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decode(""));
                sb.append(i);
                codeFlag.add(sb.toString());
            }
        }

        // Returns 0 only when that list is empty; otherwise it returns the size found above.
        if (codeFlag.isEmpty()) {
            return 0;
        }
        return size;
    }

    @Override
    public int getHeight() {
        int height = 0;
        boolean hasFlags = false;
        // If building or logging any entry throws, hasFlags stays false and the height lookup is
        // skipped, so the method returns 0.
        try {
            List<String> flag = new ArrayList<>(4);
            flag.add(StringDecoder.decode(""));
            flag.add(StringDecoder.decode(""));
            flag.add(StringDecoder.decode(""));
            int size = flag.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("");
                    sb.append(flag.get(i));
                    AppLog2.infoDefault(sb.toString());
                }
                hasFlags = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 仅在日志全部写出后才读取高度，父类的异常照常抛出
        if (hasFlags) {
            height = super.getHeight();
            if (height <= 0) {
                ImageView imageView = (ImageView) viewRef.get();
                if (imageView != null) {
                    height = readIntField(imageView, StringDecoder.decode(""));
                }
            }
        }

        // Below Jelly Bean this returns 0 whatever height was found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return 0;
        }
        return height;
    }

    /**
     * Wraps the live ImageView in an IconRenderer, and falls back to the base delegate once the
     * view has been collected.
     */
    @Override
    public IconRenderer getDelegate() {
        ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            return IconRenderer.of(imageView);
        }
        return super.getDelegate();
    }

    public ImageView getImageView() {
        return (ImageView) super.getView();
    }

    @Override
    protected void drawDrawable(Drawable resource, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageDrawable(resource);

        // Starting the animation after it is attached makes a frame animation play, not sit on its
        // first frame.
        if (resource instanceof AnimationDrawable) {
            ((AnimationDrawable) resource).start();
        }
    }

    @Override
    protected void drawBitmap(Bitmap bitmap, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Looks the field up on ImageView itself, so a field declared only in a superclass throws and
     * yields 0. Only values from 1 to Integer.MAX_VALUE - 1 are kept. A non-int field fails the
     * Integer cast, which is caught, reported through ErrorReporter, and turned into 0.
     */
    private static int readIntField(Object obj, String fieldName) {
        int res = 0;

        // Below Jelly Bean no reflection happens and the result stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = ImageView.class.getDeclaredField(fieldName);
                field.setAccessible(true);
                int fieldValue = (Integer) field.get(obj);
                if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                    res = fieldValue;
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return res;
    }
}
