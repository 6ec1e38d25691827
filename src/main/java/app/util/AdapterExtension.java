package app.util;

public interface AdapterExtension {
    default DraggableModule createDraggableModule(ItemAdapter<?, ?> baseQuickAdapter) {
        Preconditions3.checkNotNull(baseQuickAdapter, "baseQuickAdapter");
        return new DraggableModule(baseQuickAdapter);
    }
}
