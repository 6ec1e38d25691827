package app.util;

import android.content.Context;

import com.king.launcher.R;

public class ItemSizeConfig {
    private static ItemSizeConfig instance;
    private int itemWidth;
    private int itemHeight;
    private int itemPadding;
    private int textColor;

    /**
     * 构造函数
     * @param context 上下文
     */
    private ItemSizeConfig(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        // 初始化配置值
        this.itemWidth = DensityUtils.dpToPx(context, 110.0f);
        this.itemHeight = DensityUtils.dpToPx(context, 48.0f);
        this.itemPadding = DensityUtils.dpToPx(context, 5.0f);

        // 从资源获取文本颜色
        this.textColor = context.getResources().getColor(R.color.recommend_item_text_color);
    }

    /**
     * 获取单例实例
     * @param context 上下文
     * @return 单例实例
     */
    public static synchronized ItemSizeConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ItemSizeConfig(context);
        }
        return instance;
    }

    /**
     * 获取 item 宽度
     * @return 宽度（px）
     */
    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * 获取 item 高度
     * @return 高度（px）
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * 获取 item 内边距
     * @return 内边距（px）
     */
    public int getItemPadding() {
        return itemPadding;
    }

    /**
     * 获取文本颜色
     * @return 颜色值
     */
    public int getTextColor() {
        return textColor;
    }
}
