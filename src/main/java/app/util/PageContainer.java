/*
 * Describes a page host by a style number, a container view group and a bindView hook.
 * SimpleContainer keeps only the style (default 0), returns no container and ignores bound views.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public interface PageContainer {

    public int getStyle();

    public ViewGroup getContainer();

    static public class SimpleContainer implements PageContainer {

        private int style = 0;

        public SimpleContainer() {
        }

        public SimpleContainer(int style) {
            this.style = style;
        }

        @Override
        public int getStyle() {
            return style;
        }

        @Override
        public ViewGroup getContainer() {
            return null;
        }

        @Override
        public void bindView(View target) {
        }
    }
    void bindView(View tempView);

}
