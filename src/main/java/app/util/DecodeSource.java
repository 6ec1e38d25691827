package app.util;

import android.graphics.Bitmap;

public interface DecodeSource {
    Bitmap decodeBitmap(Bitmap.Config config);

    class DecodeResult {
        private Bitmap bitmap;
        private float[] size;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setSize(float[] size) {
            this.size = size;
        }
    }
}
