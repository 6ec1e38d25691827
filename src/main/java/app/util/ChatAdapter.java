/*
 * Shows a list of ConfigItem messages in a RecyclerView with two row layouts: items whose value
 * equals ConfigItem.constantKey get the right-hand layout, and every other item gets the left-hand
 * one. Both holders render the item's name through DotTextView, animated when the item is not
 * active, and forward taps and long presses to the item listener as onEnter and onExit. Left rows
 * whose value equals secondaryKey also show an avatar chosen by robotId and, when their priority
 * is not -1, a like/dislike control. Choosing like or dislike sets the priority, rebinds the row,
 * stores the priority by timestamp, queues a JSON feedback record carrying sessionId, and logs an
 * analytics event. The list is kept by reference, so callers that change it must notify the
 * adapter.
 */
package app.util;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.chat.view.DotTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.List;

import org.json.JSONObject;

// 描述：聊天适配器
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as passed; adapter positions index straight into it, and the
     * like/dislike handlers change its items in place.
     */
    private final List<ConfigItem> messages;
    /**
     * Picks the avatar image for secondaryKey rows and is logged with every like or dislike event.
     */
    private final int robotId;
    /**
     * Sent inside every like or dislike feedback record.
     */
    private final String sessionId;

    /**
     * May stay null; taps and long presses are then ignored.
     */
    private ViewEventListener itemListener;
    /**
     * May stay null; when set, it is asked to load once the row at position 10 is bound.
     */
    private Clearable actionListener;

    public ChatAdapter(int appType, String key, List<ConfigItem> data) {
        this.robotId = appType;
        this.sessionId = key;
        this.messages = data;
    }

    public void setItemListener(ViewEventListener listener) {
        this.itemListener = listener;
    }

    public void setActionListener(Clearable actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        ConfigItem item = messages.get(position);
        // Type 2 selects the right-hand layout and 1 the left-hand one; getValue must not return
        // null, or equals throws a NullPointerException.
        return item.getValue().equals(ConfigItem.constantKey) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 falls through to the left-hand layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_right_layout, parent, false);
            return new RightMessageHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_left_layout, parent, false);
            return new LeftMessageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs for every bind, before the holder fills its views.
        onPositionBound(position, getItemCount());
        if (holder instanceof RightMessageHolder) {
            RightMessageHolder rightMessageHolder = (RightMessageHolder) holder;
            rightMessageHolder.bind(position);
        } else if (holder instanceof LeftMessageHolder) {
            LeftMessageHolder leftMessageHolder = (LeftMessageHolder) holder;
            leftMessageHolder.bind(position);
        }
    }

    private void onPositionBound(int position, int total) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (this.actionListener != null && position == 10) {
            this.actionListener.loadIfReady();
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it follows any change the caller makes
        // to it.
        return messages.size();
    }

    /**
     * Row for constantKey items: text and click handling only, with no avatar or rating control.
     */
    public class RightMessageHolder extends RecyclerView.ViewHolder {

        private final DotTextView textView;

        public RightMessageHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.chat_text_view);
        }

        private void bind(int position) {
            ConfigItem item = messages.get(position);
            // The second argument is true when the item is not active.
            textView.setAnimatedText(item.getName(), !item.isActive());

            // Listeners are set again on every bind because holders are recycled; each lambda
            // captures the item of the current position.
            textView.setOnClickListener(v -> onItemClick(item, v));
            textView.setOnLongClickListener(v -> onItemLongClick(item, v));
        }

        private void onItemClick(ConfigItem item, View v) {
            if (ChatAdapter.this.itemListener != null) {
                ChatAdapter.this.itemListener.onEnter(v, item);
            }
        }

        private boolean onItemLongClick(ConfigItem item, View v) {
            if (ChatAdapter.this.itemListener != null) {
                ChatAdapter.this.itemListener.onExit(v, item);
            }
            // Returning false leaves the long press unconsumed, so the view may also deliver a
            // normal click afterwards.
            return false;
        }
    }

    /**
     * Row for all items that are not constantKey; secondaryKey items also get an avatar and the
     * like/dislike control.
     */
    public class LeftMessageHolder extends RecyclerView.ViewHolder {

        private final View likeContainer;
        private final ImageView likeIcon, dislikeIcon;
        private final ImageView avatarView;
        private final DotTextView textView;

        public LeftMessageHolder(View itemView) {
            super(itemView);

            likeContainer = itemView.findViewById(R.id.ll_chat_like);
            avatarView = itemView.findViewById(R.id.iv_chat_avatar);
            likeIcon = itemView.findViewById(R.id.iv_chat_like);
            dislikeIcon = itemView.findViewById(R.id.ic_chat_dislike);
            textView = itemView.findViewById(R.id.chat_text_view);
        }

        private void bind(int position) {
            ConfigItem item = messages.get(position);
            textView.setAnimatedText(item.getName(), !item.isActive());

            // Hidden first on every bind because a recycled holder may still show a previous row's
            // control; only secondaryKey items with a priority other than -1 make it visible
            // again.
            likeContainer.setVisibility(View.INVISIBLE);
            if (ConfigItem.secondaryKey.equals(item.getValue())) {
                // 根据机器人类型设置聊天头像
                setAvatarByType(avatarView, ChatAdapter.this.robotId);

                if (item.getPriority() != -1) {
                    likeContainer.setVisibility(View.VISIBLE);
                    // Cleared so a row already rated 1 or 2 ignores taps on the like icon; only
                    // the default branch attaches listeners again.
                    likeIcon.setOnClickListener(null);

                    // Priority 1 shows the selected like image and 2 shows the selected dislike
                    // image in the like slot, both hiding the dislike icon; any other value except
                    // -1, such as 0, shows both unselected icons and makes them clickable.
                    switch (item.getPriority()) {
                        case 1:
                            likeIcon.setImageResource(R.drawable.ic_chat_like_select);
                            dislikeIcon.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            likeIcon.setImageResource(R.drawable.ic_chat_dislike_select);
                            dislikeIcon.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            likeIcon.setImageResource(R.drawable.ic_chat_like);
                            dislikeIcon.setImageResource(R.drawable.ic_chat_dislike);
                            dislikeIcon.setVisibility(View.VISIBLE);

                            // The position is captured at bind time and later passed to
                            // notifyItemChanged so that only this row is redrawn.
                            likeIcon.setOnClickListener(v -> onLikeClick(item, position, v));
                            dislikeIcon.setOnClickListener(v -> onDislikeClick(item, position, v));
                            break;
                    }
                }
            }

            textView.setOnClickListener(v -> onItemClick(item, v));
            textView.setOnLongClickListener(v -> onItemLongClick(item, v));
        }

        private void onLikeClick(ConfigItem item, int position, View v) {
            // Priority is set first so the rebind from notifyItemChanged shows the rated state and
            // so recordEvent and reportFeedback read the new value.
            item.setPriority(1);
            notifyItemChanged(position);
            recordEvent(item);
            reportFeedback(item);
            // The like path logs event 10 and the dislike path event 11, each with robotId.
            AnalyticsTracker3.INSTANCE.logEventWithValue(10, robotId);
        }

        private void onDislikeClick(ConfigItem item, int position, View v) {
            item.setPriority(2);
            notifyItemChanged(position);
            recordEvent(item);
            reportFeedback(item);
            AnalyticsTracker3.INSTANCE.logEventWithValue(11, robotId);
        }

        private void onItemClick(ConfigItem item, View v) {
            if (ChatAdapter.this.itemListener != null) {
                ChatAdapter.this.itemListener.onEnter(v, item);
            }
        }

        private boolean onItemLongClick(ConfigItem item, View v) {
            if (ChatAdapter.this.itemListener != null) {
                ChatAdapter.this.itemListener.onExit(v, item);
            }
            return false;
        }

        private void recordEvent(ConfigItem item) {
            // Saves the current priority, using the item's timestamp to identify the stored
            // record.
            ItemDbManager.getInstance().updateItemField(item.getPriority(), item.getTimestamp());
        }

        private void reportFeedback(ConfigItem item) {
            // 1点赞，2点踩
            int result = -1;
            if (item.getPriority() == 1) {
                result = 1;
            } else if (item.getPriority() == 2) {
                result = 2;
            } else {
                return;
            }

            // Label, name, sessionId and result go into one object that is queued in JsonCache;
            // any exception is printed and swallowed, so the record is lost while the row state
            // and stored priority stay updated.
            try {
                JSONObject content = new JSONObject();
                content.putOpt(StringLookup.decode(""), item.getLabel());
                content.putOpt(StringLookup.decode(""), item.getName());
                content.putOpt(StringLookup.decode(""), ChatAdapter.this.sessionId);
                content.putOpt(StringLookup.decode(""), result);

                JsonCache.getInstance().put(StringLookup.decode(""), content, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setAvatarByType(ImageView imageView, int type) {
            // The robot avatar is the fallback for any type outside 1 to 10.
            int resId = R.drawable.ic_chat_avatar_robot;
            switch (type) {
                case 1:
                    resId = R.drawable.icon_chat_assistant;
                    break;
                case 2:
                    resId = R.drawable.icon_chat_health;
                    break;
                case 3:
                    resId = R.drawable.icon_chat_finance;
                    break;
                case 4:
                    resId = R.drawable.icon_chat_doctor;
                    break;
                case 5:
                    resId = R.drawable.icon_chat_education;
                    break;
                case 6:
                    resId = R.drawable.icon_chat_lawyer;
                    break;
                case 7:
                    resId = R.drawable.icon_chat_career;
                    break;
                case 8:
                    resId = R.drawable.icon_chat_film_produce;
                    break;
                case 9:
                    resId = R.drawable.icon_chat_musician;
                    break;
                case 10:
                    resId = R.drawable.icon_chat_programmer;
                    break;
                default:
                    break;
            }
            imageView.setImageResource(resId);
        }
    }

}
