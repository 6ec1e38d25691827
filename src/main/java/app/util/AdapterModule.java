package app.util;

public interface AdapterModule {

    /**
     * 为给定的适配器创建模块
     *
     * @param baseQuickAdapter baseQuickAdapter
     * @return 新建的模块
     */
    default AlphaAnimation createModule(ItemHolder3<?, ?> baseQuickAdapter) {
        Preconditions3.checkNotNull(baseQuickAdapter, "baseQuickAdapter");
        return new AlphaAnimation(baseQuickAdapter);
    }
}
