package app.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public final class NewsAdapter extends RecyclerView.Adapter {
	private final List<NewsItem2> items;
	private NewsAdapter.ItemClickListener clickListener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindItem((NewsAdapter.NewsViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.newViewHolder(parent, viewType);
	}

	public final void setClickListener(NewsAdapter.ItemClickListener listener) {
		Preconditions3.checkNotNull(listener, StringLookup.decode(""));
		this.clickListener = listener;
	}

	public NewsAdapter.NewsViewHolder newViewHolder(ViewGroup parent, int viewType) {
		Preconditions3.checkNotNull(parent, StringLookup.decode(""));
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_news_item, parent, false);
		Preconditions3.checkValueNotNull(view, StringLookup.decode(""));
		return new NewsAdapter.NewsViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	public void bindItem(NewsAdapter.NewsViewHolder holder, int position) {
		// A failure while logging skips the binding of this item.
		bind: {
			try {
				ArrayList<String> logLines = new ArrayList<>(1);
				logLines.add(StringLookup.decode(""));
				logLines.add(StringLookup.decode(""));
				logLines.add(StringLookup.decode(""));
				int size = logLines.size();
				if (size == 0) {
					break bind;
				}
				for (int i = 0; i < size; i++) {
					AppLog2.verbose(new StringBuffer().append("").append(logLines.get(i)).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				break bind;
			}

			Preconditions3.checkNotNull(holder, StringLookup.decode(""));
			final NewsItem2 item = this.items.get(position);
			NewsAdapter adapter = this;
			holder.itemView.setOnClickListener(view -> onItemClick(adapter, item, view));
			holder.getTitleView().setText(item.getTitle());
			TextView dateView = holder.getDateView();
			CharSequence dateText;
			if (item.getPubDate() > 0L) {
				dateText = new SimpleDateFormat(StringLookup.decode("")).format(new Date(item.getPubDate()));
			} else {
				dateText = item.getFormatData();
			}

			dateView.setText(dateText);
			int hotRoll = new Random().nextInt(10);
			DebugLogger.debug(StringLookup.decode(""), new StringBuilder().append(StringLookup.decode("")).append(hotRoll).append(StringLookup.decode("")).append(position).toString());
			if (hotRoll < 2) {
				holder.getHotIcon().setVisibility(View.VISIBLE);
			} else {
				holder.getHotIcon().setVisibility(View.GONE);
			}

			if (position > 0) {
				holder.getDivider().setVisibility(View.VISIBLE);
			} else {
				holder.getDivider().setVisibility(View.GONE);
			}
		}

		if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
		}
	}

	private static final void onItemClick(NewsAdapter adapter, NewsItem2 item, View view) {
		Preconditions3.checkNotNull(adapter, StringLookup.decode(""));
		Preconditions3.checkNotNull(item, StringLookup.decode(""));
		NewsAdapter.ItemClickListener listener = adapter.clickListener;
		if (listener != null) {
			listener.onNewsSelected(item.getTitle(), item.getLink());
		}
	}

	public NewsAdapter(List<NewsItem2> items) {
		super();
		Preconditions3.checkNotNull(items, StringLookup.decode(""));
		this.items = items;
	}

	public static final class NewsViewHolder extends RecyclerView.ViewHolder {
		private View divider;
		private ImageView hotIcon;
		private TextView titleView;
		private TextView dateView;

		public NewsViewHolder(View itemView) {
			super(itemView);
			Preconditions3.checkNotNull(itemView, StringLookup.decode(""));
			View line = itemView.findViewById(R.id.v_line);
			Preconditions3.checkValueNotNull(line, StringLookup.decode(""));
			this.divider = line;
			View found = itemView.findViewById(R.id.iv_hot);
			if (found == null) {
				throw new NullPointerException(StringLookup.decode(""));
			} else {
				this.hotIcon = (ImageView) found;
				found = itemView.findViewById(com.king.theme.R.id.tv_title);
				if (found == null) {
					throw new NullPointerException(StringLookup.decode(""));
				} else {
					this.titleView = (TextView) found;
					found = itemView.findViewById(R.id.tv_date);
					if (found == null) {
						throw new NullPointerException(StringLookup.decode(""));
					} else {
						this.dateView = (TextView) found;
					}
				}
			}
		}

		public final View getDivider() {
			return this.divider;
		}

		public final ImageView getHotIcon() {
			return this.hotIcon;
		}

		public final TextView getTitleView() {
			return this.titleView;
		}

		public final TextView getDateView() {
			return this.dateView;
		}
	}

	public interface ItemClickListener {
		void onNewsSelected(String title, String link);
	}
}
