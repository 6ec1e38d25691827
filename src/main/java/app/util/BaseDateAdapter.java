package app.util;

import android.graphics.drawable.ColorDrawable;

/** Pieces shared by the theme and wallpaper lists. */
public class BaseDateAdapter {

    /** The gap between the items of a row: a plain colour of a fixed width and height. */
    public static class Listener extends ColorDrawable {
        private final int width;
        private final int height;

        public Listener(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }
    }
}
