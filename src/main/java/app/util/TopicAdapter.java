/*
 * Shows topic titles in an endless RecyclerView. getItemCount reports Integer.MAX_VALUE whenever
 * the list has entries, and bindItemView wraps each adapter position onto the list. setTopics
 * replaces the list's contents. Each view holder inflates the item layout, shows the topic text
 * and, when clicked, sends the topic's name and value to the listener if one is set.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter. setTopics copies entries into it, so later changes to the caller's
     * list are not seen here.
     */
    private final List<LayoutItem.ItemExtra> topics;
    private ViewEventListener2 listener;

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Endless list: positions wrap around the topics; nothing to show while there are none.
        return topics.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public TopicAdapter(final Context context) {
        super();
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        this.context = context;
        this.topics = new ArrayList<LayoutItem.ItemExtra>();
    }

    /**
     * Static accessors used by the inner view holder and its click handler.
     */
    public static final List<LayoutItem.ItemExtra> getTopics(final TopicAdapter adapter) {
        return adapter.topics;
    }

    public static final ViewEventListener2 getListener(final TopicAdapter adapter) {
        return adapter.listener;
    }

    public final void setListener(final ViewEventListener2 listener) {
        Preconditions3.checkNotNull(listener, StringDecoder.decode(""));
        this.listener = listener;
    }

    public final void setTopics(final List<? extends LayoutItem.ItemExtra> newTopics) {
        int index = 0;
        int counter = 0;
        for (int pass = 0; pass <= 2; pass++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // The old entries are cleared before copying, and a null argument leaves the list empty,
        // so getItemCount then returns 0.
        this.topics.clear();
        if (newTopics != null) {
            this.topics.addAll(newTopics);
        }
        final List<String> markers = new ArrayList<>(5);
        for (; index < 5; index++) {
            if (index % 2 == 0) {
                markers.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
        }
        markers.isEmpty();
    }

    public TopicAdapter.TopicViewHolder createItemView(final ViewGroup parent, final int viewType) {
        Preconditions3.checkNotNull(parent, StringDecoder.decode(""));
        // The view is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_chat_topic_item, parent, false);
        Preconditions3.checkExpressionValueIsNotNull(view, StringDecoder.decode(""));
        return new TopicAdapter.TopicViewHolder(view);
    }

    public void bindItemView(final TopicAdapter.TopicViewHolder holder, final int position) {
        Preconditions3.checkNotNull(holder, StringDecoder.decode(""));
        // Maps the virtual position onto the list; for example, with 3 topics, position 7 binds
        // topic 1. The size check avoids dividing by zero.
        final int realPosition = topics.size() == 0 ? 0 : (position % topics.size());
        holder.bindTopic(realPosition);
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TopicViewHolder(final View itemView) {
            super(itemView);
            Preconditions3.checkNotNull(itemView, StringDecoder.decode(""));
            final View findViewById = itemView.findViewById(R.id.tv_chat_topic);
            if (findViewById != null) {
                this.titleView = (TextView) findViewById;
                return;
            }
            // A layout without tv_chat_topic fails here, at holder creation, not at bind time.
            throw new NullPointerException(StringDecoder.decode(""));
        }

        public final void bindTopic(final int position) {
            final LayoutItem.ItemExtra topic = TopicAdapter.getTopics(TopicAdapter.this).get(position);
            final TextView itemTitle = titleView;
            if (itemTitle != null) {
                // The displayed text comes from the text field, while a click reports name and
                // value instead.
                itemTitle.setText(topic.text);
            }

            final TopicAdapter adapter = TopicAdapter.this;
            // A new click listener is set on every bind and captures this topic, so a recycled
            // view reports the topic it currently shows.
            itemView.setOnClickListener(view -> handleClick(adapter, topic, view));
        }

        private static final void handleClick(final TopicAdapter adapter, final LayoutItem.ItemExtra topic, final View view) {
            Preconditions3.checkNotNull(adapter, StringDecoder.decode(""));
            Preconditions3.checkNotNull(topic, StringDecoder.decode(""));
            // The listener is read when the click happens, so one set after binding still receives
            // it, and with no listener the click is ignored.
            final ViewEventListener2 listener = TopicAdapter.getListener(adapter);
            if (listener != null) {
                Preconditions3.checkExpressionValueIsNotNull(view, StringDecoder.decode(""));
                final String title = topic.name;
                Preconditions3.checkExpressionValueIsNotNull(title, StringDecoder.decode(""));
                final String item = topic.value;
                Preconditions3.checkExpressionValueIsNotNull(item, StringDecoder.decode(""));
                listener.onViewEvent(view, title, item);
            }
        }
    }
}
