/*
 * Wraps a BaseQuickAdapter in a new AlphaAnimation by default, after Preconditions3.checkNotNull
 * checks that the adapter was given.
 */
package app.util;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterModule {

    /**
     * 为给定的适配器创建模块
     *
     * @param baseQuickAdapter baseQuickAdapter
     * @return 新建的模块
     */
    default AlphaAnimation createModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        Preconditions3.checkNotNull(baseQuickAdapter, "baseQuickAdapter");
        return new AlphaAnimation(baseQuickAdapter);
    }
}
