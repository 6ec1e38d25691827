package app.util;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.king.launcher.R;

/** A news row of the news list (NewsAdapter3), title or news kind: its item's title and date. */
public final class NewsRowProvider extends BaseItemProvider<ShapeType> {
    private final int viewType;
    private final int layoutId;

    public NewsRowProvider(int viewType, int layoutId) {
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(BaseViewHolder holder, ShapeType item) {
        NewsItem2 news = ((ShapeType.ModeType) item).getTarget();
        holder.setText(R.id.tv_title, news.getTitle());
        holder.setText(R.id.tv_date, news.getFormatData());
    }
}
