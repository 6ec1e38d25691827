package app.util;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.king.launcher.R;

import java.util.List;

/** The news list's adapter (NewsListView): its rows (ShapeType) each go to the provider of their kind, with load-more. */
public final class NewsAdapter3 extends BaseProviderMultiAdapter<ShapeType> implements LoadMoreModule {

    public NewsAdapter3() {
        super();
        addItemProvider(new NewsRowProvider(ItemTypes.TITLE.getId(), R.layout.news_list_title));
        addItemProvider(new NewsRowProvider(ItemTypes.NEWS.getId(), R.layout.news_list_item));
    }

    @Override
    protected int getItemType(List<? extends ShapeType> data, int position) {
        return data.get(position).getType();
    }
}
