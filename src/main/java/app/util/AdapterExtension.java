/*
 * Supplies a default method that null-checks the given adapter and wraps it in a new
 * BaseDraggableModule for drag support.
 */
package app.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public interface AdapterExtension {
    default BaseDraggableModule createDraggableModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        Preconditions3.checkNotNull(baseQuickAdapter, "baseQuickAdapter");
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
