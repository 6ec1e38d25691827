/*
 * Base for one row of a settings list. Subclasses inflate the row's view in createView, fill it in
 * bindView and update it in refresh, while the base keeps the margin, layout id, view type and
 * span count. Config is a plain holder for a type with size, weight, an extra value and
 * visibility.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SettingItem2 {

    /**
     * Returns the number of entries in types, four as declared.
     */
    public static int getTypeCount() {
        return types.length;
    }

    public static class Config {
        public int type;
        public int width;
        public int height;
        public int weight;
        public int extra;
        /**
         * visible stays true under every constructor that does not take it.
         */
        public boolean visible = true;

        public Config(int type, int width, int height) {
            this.type = type;
            this.width = width;
            this.height = height;
        }

        public Config(int type, int width, int height, boolean visible) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.visible = visible;
        }

        /**
         * weight and extra default to 0 unless a constructor sets them; the five-argument form
         * chains to this one and then sets extra.
         */
        public Config(int type, int width, int height, int weight) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.weight = weight;
        }

        public Config(int type, int width, int height, int weight, int extra) {
            this(type, width, height, weight);
            this.extra = extra;
        }
    }
    public static final int[] types = new int[]{0, 1, 2, 3};
    public int margin;
    public int layoutId;
    protected int viewType;
    protected int spanCount;

    public int getViewType() {
        return viewType;
    }

    public int getLayoutId() {
        return layoutId;
    }

    // the row's setting type; the rows keep it in layoutId
    public int getType() {
        return layoutId;
    }

    public abstract View createView(SubSettingActivity2.SubHandler mHandler, LayoutInflater mInflater, ViewGroup container, View convertView);

    public abstract void bindView(SubSettingActivity2.SubHandler mHandler, View mView);

    public abstract void refresh();

}
