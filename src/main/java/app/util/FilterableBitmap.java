package app.util;

import android.graphics.Bitmap;
import android.graphics.Paint;

/** A bitmap with the paint it is drawn with (filtering on or off); IconDrawable draws it. */
public class FilterableBitmap {
    final Bitmap bitmap;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
    }
}
