/*
 * Shows one chat conversation as a scrolling list and sends new questions to ChatApi. Stored
 * history is read in pages from ItemDbManager, and each page comes back through onLoaded or
 * deliver. Each stored ChatMessage becomes a question item and an answer item in `messages`, the
 * list that ChatAdapter also renders. submitQuestion adds the question and an inactive
 * placeholder, and sendQuestion then posts the Timeline history plus the new query. Its callback
 * calls updateAnswer, which overwrites that placeholder. The `answering` flag allows only one
 * question in flight. Callbacks that arrive after markStopped or detach still clear that flag,
 * then return without touching the list.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.chat.ui.ChatActivity;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

// 对话主界面Fragment
public final class ChatFragment extends LazyLoadFragment
        implements Callback6<List<ChatMessage>>, Clearable {

    /**
     * Shared by reference with ChatAdapter, so every mutation here must be followed by an adapter
     * notify call. Holds items from oldest to newest: later history pages are inserted at index 0,
     * and new questions and answers are appended at the end.
     */
    private final List<ConfigItem> messages = new ArrayList<ConfigItem>();
    /**
     * Question/answer pairs of the current conversation; sendQuestion sends its entries as
     * context. Created in onCreate only if still null.
     */
    private Timeline messageStore;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    /**
     * Read from the arguments in onCreate, default 0. It is passed to the adapter, selects which
     * history ItemDbManager returns, is stamped on saved messages and is sent as an analytics
     * value.
     */
    private int chatType;

    /**
     * Emptied by clearViews, which onDestroyView calls.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap<Integer, View>();

    /**
     * Set only when the host activity is a ChatActivity, so every use below checks it for null
     * first.
     */
    private ChatActivity chatActivity;

    /**
     * Set once by markStopped and never reset; isStopped reads it so that late network callbacks
     * are ignored.
     */
    private boolean stopped;
    /**
     * One-based index of the last history page requested. Page 1 replaces the list, and each call
     * to loadIfReady moves to the next page.
     */
    private int page = 1;

    /**
     * A page that holds fewer than this many messages is taken as the last one.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Cleared by a short or empty page or by deliver; once false, loadIfReady stops paging.
     */
    private boolean hasMore = true;

    /**
     * These three values are never null after onCreate, because missing arguments fall back to the
     * empty string.
     */
    private String sessionId = "";
    private String model = "";
    private String title = "";

    // 是否正在回答中
    private boolean answering;

    /**
     * Has a private constructor, so the static `factory` field is its only instance.
     */
    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        // 创建工厂方法
        public final ChatFragment newInstance(
                int chatType, String sessionId, String model, String title) {
            // Null arguments fail here, before anything is stored. The values are put under the
            // KEY_ constants that onCreate reads back.
            Preconditions3.checkNotNull(sessionId, StringDecoder.decode(""));
            Preconditions3.checkNotNull(model, StringDecoder.decode(""));
            Preconditions3.checkNotNull(title, StringDecoder.decode(""));
            ChatFragment fragment = new ChatFragment();
            Bundle args = new Bundle();
            args.putInt(KEY_CHAT_TYPE, chatType);
            args.putString(KEY_SESSION_ID, sessionId);
            args.putString(KEY_MODEL, model);
            args.putString(KEY_TITLE, title);
            fragment.setArguments(args);
            return fragment;
        }

    }

    /**
     * Entry point for building the fragment, as in ChatFragment.factory.newInstance(type, session,
     * model, title).
     */
    public static final FragmentFactory factory = new FragmentFactory();

    /**
     * These static helpers forward to private members, so that the anonymous callbacks in
     * sendQuestion and setupRecycler can reach fragment state through a fragment reference. Each
     * helper only reads, writes or calls the single member it names.
     */
    public static final ChatActivity getChatActivity(ChatFragment fragment) {
        return fragment.chatActivity;
    }

    public static final void persistMessageFor(ChatFragment fragment, ChatMessage message) {
        fragment.persistMessage(message);
    }

    public static final void sendQuestionFor(ChatFragment fragment, String query) {
        fragment.sendQuestion(query);
    }

    public static final void updateAnswerFor(ChatFragment fragment, String query, String answer, long timestamp) {
        fragment.updateAnswer(query, answer, timestamp);
    }

    /**
     * Both network callbacks call this first, so the flag clears even when the fragment has
     * already stopped.
     */
    public static final void setAnswering(ChatFragment fragment, boolean answering) {
        fragment.answering = answering;
    }

    public static final int getChatType(ChatFragment fragment) {
        return fragment.chatType;
    }

    public static final void addMessageFor(ChatFragment fragment, String question, String answer, long timestamp) {
        fragment.addMessage(question, answer, timestamp);
    }

    public static final boolean isStoppedOf(ChatFragment fragment) {
        return fragment.isStopped();
    }

    public static final void countLaunchFor(ChatFragment fragment) {
        fragment.countLaunch();
    }

    public static final Timeline getMessageStore(ChatFragment fragment) {
        return fragment.messageStore;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Set<String> pre = new HashSet<String>();
        pre.add(StringDecoder.decode(""));
        pre.add(StringDecoder.decode(""));
        pre.add(StringDecoder.decode(""));
        if (pre != null && !pre.isEmpty()) {
            pre.add(StringDecoder.decode(""));
            // Argument parsing happens after super.onCreate, so getArguments and getActivity
            // reflect the attached host.
            super.onCreate(savedInstanceState);

            // With any other host activity, chatActivity stays null and every activity-dependent
            // step is skipped.
            if (getActivity() instanceof ChatActivity) {
                FragmentActivity act = getActivity();
                if (act == null) throw new NullPointerException(StringDecoder.decode(""));
                this.chatActivity = (ChatActivity) act;
            }

            // 解析参数
            Bundle args = getArguments();
            // With no arguments bundle, chatType becomes 0 and the three strings stay empty.
            chatType = args != null ? args.getInt(KEY_CHAT_TYPE) : 0;
            sessionId = (args != null ? args.getString(KEY_SESSION_ID) : null);
            if (sessionId == null) sessionId = "";
            model = (args != null ? args.getString(KEY_MODEL) : null);
            if (model == null) model = "";
            title = (args != null ? args.getString(KEY_TITLE) : null);
            if (title == null) title = "";

            // Kept if already set, so any pairs recorded in the Timeline survive a second onCreate
            // on the same instance.
            if (messageStore == null) messageStore = new Timeline();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions3.checkNotNull(inflater, StringDecoder.decode(""));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(
                R.layout.fragment_chat, container, false
        );
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions3.checkNotNull(view, StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);

        // The adapter built here reads chatType and sessionId, so onCreate must already have
        // parsed the arguments.
        setupRecycler(view);
    }

    private final void setupRecycler(View view) {
        // All list setup is gated on API level 16; below it recyclerView, layoutManager and
        // adapter stay null and every later use is null-checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View findViewById = view.findViewById(com.king.theme.R.id.recycler_view);
            // A layout without a view with id recycler_view stops setup with a
            // NullPointerException.
            if (findViewById == null)
                throw new NullPointerException(StringDecoder.decode(""));
            recyclerView = (RecyclerView) findViewById;
            if (recyclerView != null) {
                // 传递触摸事件给activity
                ChatFragment self = ChatFragment.this;
                // The listener returns false, so the RecyclerView still receives the touch and
                // scrolls normally.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 触摸列表时重置输入状态
                        return onRecyclerTouch(self, v, event);
                    }
                });
            }

            // 初始化layout manager
            layoutManager = new LinearLayoutManager(ChatFragment.this.getActivity());
            // Stacking from the end keeps the newest messages at the bottom and in view when the
            // list is shorter than the screen.
            if (layoutManager != null)
                layoutManager.setStackFromEnd(true);
            if (recyclerView != null)
                recyclerView.setLayoutManager(layoutManager);

            // 初始化adapter
            adapter = new ChatAdapter(chatType, sessionId, messages);
            if (adapter != null) {
                // onEnter only resets the activity's input state. onExit copies the item's name
                // text to the clipboard and then confirms with a toast.
                adapter.setItemListener(new ViewEventListener() {
                    @Override
                    public void onEnter(View view, ConfigItem configItem) {
                        Preconditions3.checkNotNull(view, StringDecoder.decode(""));
                        Preconditions3.checkNotNull(configItem,
                                StringDecoder.decode(""));
                        // 重置输入状态
                        ChatActivity activity = getChatActivity(ChatFragment.this);
                        if (activity != null)
                            activity.resetInputState();
                    }

                    @Override
                    public void onExit(View view, ConfigItem configItem) {
                        Preconditions3.checkNotNull(view, StringDecoder.decode(""));
                        Preconditions3.checkNotNull(configItem,
                                StringDecoder.decode(""));
                        // 复制消息文本到剪贴板
                        ChatActivity activity = getChatActivity(ChatFragment.this);
                        if (activity != null) {
                            Object clipboardService = activity.getSystemService(StringDecoder.decode(""));
                            // If the service is not a ClipboardManager, nothing is copied, but the
                            // toast still appears.
                            ClipboardManager cm = (clipboardService instanceof ClipboardManager ? (ClipboardManager) clipboardService : null);
                            ClipData data = ClipData.newPlainText(StringDecoder.decode(""), configItem.getName());
                            if (cm != null) cm.setPrimaryClip(data);
                            activity.showToast(R.string.chat_text_copy_msg);
                        }
                    }
                });
            }

            // bind recycler view & adapter
            if (recyclerView != null)
                recyclerView.setAdapter(adapter);

            // Registered after the adapter is attached, with this fragment as the action listener.
            if (adapter != null)
                adapter.setActionListener(this);
        }
        BaseApplication.getAppContext();
    }

    /**
     * Touching the list resets the activity's input state. Returning false leaves the event
     * unconsumed.
     */
    final private static boolean onRecyclerTouch(ChatFragment self, View noName, MotionEvent motionEvent) {
        Preconditions3.checkNotNull(self, StringDecoder.decode(""));
        ChatActivity activity = self.chatActivity;
        if (activity != null) activity.resetInputState();
        return false;
    }

    /**
     * Does nothing when there is no application context. While an answer is pending, the new
     * content is dropped and the user sees the ai_is_answering toast.
     */
    public final void submitQuestion(String content) {
        if (BaseApplication.getAppContext() != null) {
            Preconditions3.checkNotNull(content, StringDecoder.decode(""));
            // `answering` is set inside sendQuestion and cleared in both network callbacks. A
            // second submit before a callback arrives is therefore rejected.
            if (answering) {
                Logger7.info(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                ChatActivity act = this.chatActivity;
                if (act != null) act.showToast(R.string.ai_is_answering);
            } else {
                ChatActivity act = this.chatActivity;
                if (act != null) act.clearInput();
                // The placeholder must be added before the request, because updateAnswer looks for
                // an inactive last item to overwrite.
                showWaitingReply(content);
                // 发送请求
                sendQuestion(content);

                // 上报统计事件
                AnalyticsTracker3.INSTANCE.logEvent(4);
                // Logs event 8 with chatType as its value, after the plain event 4.
                AnalyticsTracker3.INSTANCE.logEventWithValue(8, chatType);
            }
        }

        List<String> emle = new ArrayList<String>(5);
        for(int index = 0; index < 5; ++index) {
            if (index % 2 == 0) {
                emle.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
        }
        emle.isEmpty();
    }

    /**
     * After this, network callbacks still clear `answering` but make no change to the list or the
     * activity.
     */
    public final void markStopped() {
        stopped = true;
    }

    /**
     * Requests the current page only when the list is empty, so a view that already holds items is
     * not reloaded; the forceReload flag is not consulted.
     */
    @Override
    public void loadData(boolean forceReload) {
        if (messages.isEmpty())
            requestHistory();
    }

    // callback 回调
    @Override
    public void onLoaded(List<ChatMessage> data) {
        // The page is rendered through ThreadManager.runOnUi, so the list and the adapter are
        // changed from the UI thread.
        ChatFragment noName = this;
        ThreadManager.runOnUi(() -> applyLoadedFor(noName, data));
    }

    /**
     * Casts the raw list to List<ChatMessage> without checking it, because onLoaded receives that
     * element type.
     */
    private static final void applyLoadedFor(ChatFragment x, List list) {
        Preconditions3.checkNotNull(x, StringDecoder.decode(""));
        x.applyLoaded((List<ChatMessage>) list);
    }

    private final void applyLoaded(List<ChatMessage> list) {
        // 将消息渲染到页面上
        Logger7.verbose(StringDecoder.decode(""),
                new StringBuilder().append(StringDecoder.decode("")).append(page).append(StringDecoder.decode("")).append(list != null ? list.size() : null).toString());
        // A null or empty page goes to the else branch, which stops paging.
        if (list != null && !list.isEmpty()) {
            // 没有更多数据了
            if (list.size() < PAGE_SIZE) {
                // Example: a page of 7 messages is below PAGE_SIZE (20), so paging stops, and the
                // page still yields 14 list items.
                hasMore = false;
                Logger7.verbose(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
            // 将历史记录转换为列表项
            List<ConfigItem> lst = new ArrayList<ConfigItem>();
            int size = list.size();
            for (int index = 0; index < size; ++index) {
                // 先添加question
                ChatMessage mesg = list.get(index);
                String qust = mesg.getQuestion();
                // The question item uses ConfigItem.constantKey and the answer item uses
                // ConfigItem.secondaryKey. Both carry the message's timestamp and order, and the
                // answer is labelled with its question.
                ConfigItem qis = new ConfigItem(qust, ConfigItem.constantKey,
                        true);
                qis.setTimestamp(mesg.getTimestamp());
                qis.setPriority(mesg.getOrder());
                lst.add(qis);
                // 后添加answer
                String answ = mesg.getAnswer();
                ConfigItem anis = new ConfigItem(answ, ConfigItem.secondaryKey,
                        true);
                anis.setTimestamp(mesg.getTimestamp());
                anis.setPriority(mesg.getOrder());
                anis.setLabel(mesg.getQuestion());
                lst.add(anis);
            }
            // On the first page, the list is replaced and the welcome item is appended after the
            // history.
            if (page == 1) {
                messages.clear();
                messages.addAll(lst);
                ChatAdapter cap = adapter;
                if (cap != null) cap.notifyDataSetChanged();
                // 显示欢迎语
                this.showWelcome();
            } else {
                // Older pages go in at index 0, so each page appears above the items already
                // shown.
                messages.addAll(0, lst);
                ChatAdapter cap = adapter;
                // The scroll keeps the reader near the same rows after the insert. Example: with
                // rows 0 to 9 visible and 40 new items (20 messages), the target is 9 − 0 + 40 =
                // 49 with offset 0.
                if (cap != null) cap.notifyDataSetChanged();
                // 滚动到上一页的位置
                LinearLayoutManager mgr = layoutManager;
                // 数组增加时， 将position 调整过来
                if (mgr != null)
                    mgr.scrollToPositionWithOffset(
                            mgr.findLastVisibleItemPosition()
                                    - mgr.findFirstVisibleItemPosition()
                                    + lst.size(),
                            0
                    );
            }
        } else {
            // 没有可用数据
            hasMore = false;
            // An empty first page still gets the welcome item; an empty later page only stops
            // paging.
            if (page == 1) {
                this.showWelcome();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Stops paging, then shows the welcome item on the UI thread if the failed or empty result was
     * for the first page.
     */
    @Override
    public void deliver(String msg) {
        Logger7.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        hasMore = false;
        ChatFragment noName = ChatFragment.this;
        ThreadManager.runOnUi(() -> ChatFragment.refreshIfFirstPage(noName));
    }

    final private static void refreshIfFirstPage(ChatFragment x) {
        Preconditions3.checkNotNull(x, StringDecoder.decode(""));
        if (x.page == 1) {
            x.showWelcome();
        }
    }

    /**
     * Example: when page is 1 and hasMore is true, the page becomes 2 before the request. Once
     * hasMore is false, further calls return at once.
     */
    @Override
    public void loadIfReady() {
        Logger7.verbose(StringDecoder.decode(""),
                StringDecoder.decode("") + hasMore);
        if (!hasMore) return;

        // 分页读取数据
        ++page;
        requestHistory();
    }

    /**
     * This fragment is passed as the callback for the page, so the result arrives in onLoaded or
     * deliver.
     */
    private final void requestHistory() {
        ItemDbManager.getInstance().queryPage(chatType, page, PAGE_SIZE, ChatFragment.this);
    }

    /**
     * Appends the conversation title, or the default title if it is empty, as an answer-style item
     * with priority -1.
     */
    private final void showWelcome() {
        // 显示欢迎语
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        String titl = title;
        if (TextUtils.isEmpty(titl))
            titl = ResourceHelper.INSTANCE.getDefaultTitle();
        ConfigItem item = new ConfigItem(titl, ConfigItem.secondaryKey);
        item.setPriority(-1);
        messages.add(item);
        final ChatAdapter adpt = adapter;
        // 显示欢迎语
        if (adpt != null) adpt.notifyItemInserted(messages.size() - 1);

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    // 显示提问与等待回复
    private final void showWaitingReply(String query) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // The user's question is appended as a constantKey item, matching how history questions
        // are built.
        messages.add(new ConfigItem(query, ConfigItem.constantKey));
        if (adapter != null) adapter.notifyItemInserted(messages.size() - 1);
        // 回复中
        ConfigItem waitMsg = new ConfigItem(
                ResourceHelper.INSTANCE.getString(R.string.chat_waiting_msg),
                ConfigItem.secondaryKey
        );
        // The inactive flag marks this item as the placeholder that updateAnswer overwrites in
        // place; priority -1 matches unanswered items.
        waitMsg.setActive(false);
        waitMsg.setPriority(-1);
        messages.add(waitMsg);
        if (adapter != null) adapter.notifyItemInserted(messages.size() - 1);

        // 将列表滚动到底部
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            if (recyclerView != null)
                recyclerView.smoothScrollToPosition(itemCount);
        }

        List<String> emle = new ArrayList<String>(5);
        for(int index = 0; index < 5; ++index) {
            if (index % 2 == 0) {
                emle.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
        }
        emle.isEmpty();
    }

    // 更新内容为答案
    private final void updateAnswer(String query, String answ, long timestamp) {
        // Without an application context, the answer is only logged as a warning, and the
        // placeholder stays in the list.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // 更新列表
            int lastPos = messages.size() - 1;
            // If the last item is still inactive (the placeholder), it is reused; otherwise a new
            // answer row is appended.
            if (lastPos >= 0 && !messages.get(lastPos).isActive()) {
                // 不可用，更新原来的
                ConfigItem item = messages.get(lastPos);
                item.setName(answ);
                item.setActive(true);
                // 更新时间
                if (timestamp > 0L) {
                    item.setTimestamp(timestamp);
                    item.setPriority(0);
                    item.setLabel(query);
                } else {
                    item.setPriority(-1);
                }
                if (adapter != null) adapter.notifyItemChanged(lastPos);
            } else {
                // 可用，新增一行
                ConfigItem item = new ConfigItem(answ, ConfigItem.secondaryKey);
                if (timestamp > 0L) {
                    item.setTimestamp(timestamp);
                    item.setPriority(0);
                    item.setLabel(query);
                } else {
                    item.setPriority(-1);
                }
                messages.add(item);
                ChatAdapter adpt = adapter;
                if (adpt != null) {
                    adpt.notifyItemInserted(messages.size() - 1);
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    // 请求问题
    private final void sendQuestion(final String query) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // 构造请求数据
            answering = true;
            // Holds the flattened conversation and the model name under the keys that the callback
            // reads back.
            HashMap<String, Object> params = new HashMap<String, Object>();
            // This local list hides the field of the same name. Example: two stored pairs give q1,
            // a1, q2, a2 and then the new query, five strings in all.
            List<String> messages = new ArrayList<String>();
            Timeline timeline = messageStore;
            final List<ChatMessage> history =
                    timeline != null ? timeline.getEntries() : null;
            if (history != null) {
                for (ChatMessage entry : history) {
                    messages.add(entry.getQuestion());
                    messages.add(entry.getAnswer());
                }
            }
            messages.add(query);
            params.put(StringDecoder.decode(""), messages);
            params.put(StringDecoder.decode(""), (Object) model);
            // The callback closes over `query` and `params`, so a resend below reuses the same
            // query text.
            ChatApi.getInstance().ask(
                    sessionId, params, new ChatApi.AnswerCallback() {
                        @Override
                        public void onSuccess(ResponseEnvelope<TokenUsageResponse> data) {
                            Preconditions3.checkNotNull(data, StringDecoder.decode(""));
                            // Cleared before the stopped check, so a stopped fragment does not
                            // stay marked as answering.
                            setAnswering(ChatFragment.this, false);

                            // 如果已经被回收了概不处理
                            if (isStoppedOf(ChatFragment.this)) return;

                            ErrorResponse head = data.getHeader();
                            // Only a response with the success code takes this branch; any other
                            // code is treated as carrying the answer in its data.
                            if (head.getCode() == ChatApi.SUCCESS_CODE) {
                                ArrayList<String> params0 = (ArrayList<String>) params.get(StringDecoder.decode(""));
                                // If history was sent (more than one string), the Timeline is
                                // cleared and the same query is sent again on its own. The second
                                // request has a single string and so reaches the else branch.
                                if (params0 != null && params0.size() > 1) {
                                    Timeline timeler = getMessageStore(ChatFragment.this);
                                    if (timeler != null) timeler.clear();
                                    sendQuestionFor(ChatFragment.this, query);
                                } else {
                                    // In this branch, the text shown is ResourceHelper's user
                                    // label rather than response data. It is shown, counted and
                                    // saved as a new ChatMessage through addMessage.
                                    String answ = ResourceHelper.INSTANCE
                                            .getUserLabel();
                                    long ts = ResourceHelper.INSTANCE
                                            .resolveTime(head.getTime());
                                    updateAnswerFor(ChatFragment.this, query, answ, ts);
                                    countLaunchFor(ChatFragment.this);

                                    ChatActivity act = getChatActivity(ChatFragment.this);
                                    if (act != null) {
                                        act.refreshRemainingChances();
                                    }
                                    ChatFragment.addMessageFor(ChatFragment.this, query, answ, ts);
                                }

                                AnalyticsTracker3.INSTANCE.logEvent();

                            } else {
                                // A missing answer shows the error text with timestamp 0L, so the
                                // placeholder becomes an unlabelled item with priority -1.
                                if (data.getData() == null ||
                                        TextUtils.isEmpty(data.getData().getAnswer())) {
                                    updateAnswerFor(ChatFragment.this, query,
                                            ResourceHelper.INSTANCE
                                                    .getString(R.string.ai_answer_error),
                                            0L);
                                } else {
                                    TokenUsageResponse resp = data.getData();
                                    // trim answer
                                    String answ = resp.getAnswer();
                                    Preconditions3.checkNotEmpty(answ, StringDecoder.decode(""));
                                    // The trimmed text is written back into the response before it
                                    // is recorded, so the Timeline, the database and the screen
                                    // all see the same trimmed answer.
                                    resp.setAnswer(answ.trim());
                                    // save record
                                    long ts = ResourceHelper.INSTANCE
                                            .resolveTime(head.getTime());
                                    Timeline timeler = getMessageStore(ChatFragment.this);
                                    // The pair is added to the Timeline, so it is sent as context
                                    // with the next question; the Timeline entry is what is saved
                                    // and cached.
                                    ChatMessage mesg =
                                            timeler != null ? timeler.addEntry(query, resp, ts) : null;
                                    if (mesg != null) mesg.setChatType(getChatType(ChatFragment.this));
                                    ItemDbManager.getInstance().saveItem(mesg);
                                    persistMessageFor(ChatFragment.this, mesg);

                                    // The answer is read again to get the trimmed value that was
                                    // just set.
                                    answ = resp.getAnswer();
                                    ChatFragment o = ChatFragment.this;
                                    String szq = query;
                                    Preconditions3.checkNotEmpty(answ, StringDecoder.decode(""));
                                    updateAnswerFor(o, szq, answ, ts);
                                    countLaunchFor(ChatFragment.this);

                                    ChatActivity act = getChatActivity(ChatFragment.this);
                                    if (act != null) {
                                        act.refreshRemainingChances();
                                    }

                                    // Event 5 and event 9 (with chatType as its value) count a
                                    // delivered answer.
                                    AnalyticsTracker3.INSTANCE.logEvent(5);
                                    AnalyticsTracker3.INSTANCE.logEventWithValue(9, getChatType(ChatFragment.this));
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Any error clears the in-flight flag and, unless stopped, turns the
                            // placeholder into the error text with timestamp 0L.
                            Preconditions3.checkNotNull(message, StringDecoder.decode(""));
                            Logger7.debug(StringDecoder.decode(""),
                                    StringDecoder.decode("") + message);
                            setAnswering(ChatFragment.this, false);
                            // 如果已经被回收了概不处理
                            if (isStoppedOf(ChatFragment.this)) return;

                            updateAnswerFor(ChatFragment.this, query,
                                    ResourceHelper.INSTANCE
                                            .getString(R.string.ai_answer_error),
                                    0L);
                        }
                    }
            );
        }

        List<String> emle = new ArrayList<String>(5);
        for(int index = 0; index < 5; ++index) {
            if (index % 2 == 0) {
                emle.add(new StringBuffer().append(StringDecoder.decode("")).append(index).toString());
            }
        }
        emle.isEmpty();
    }

    /**
     * True once the fragment is detached or markStopped has been called.
     */
    private final boolean isStopped() {
        // 已分离或已停止时不再处理
        if (isDetached() || stopped) {
            return true;
        }
        return false;
    }

    /**
     * Counts only when AdSupportChecker reports that ads are unavailable. The stored integer
     * starts at 0 and goes up by one per answer.
     */
    private final void countLaunch() {
        // 计数
        if (!AdSupportChecker.isAvailable()) {
            String pop = StringDecoder.decode("");
            int conut = PrefsStore7.instance.getInt(pop, 0);
            PrefsStore7.instance.setInt(pop, conut + 1);
        }
    }

    /**
     * Saves a pair with status 0 and the current chatType to the database only; neither the
     * Timeline nor the visible list is changed.
     */
    private final void addMessage(String question, String answer, long timestamp) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        ChatMessage mesg = new ChatMessage();
        mesg.setQuestion(question);
        mesg.setAnswer(answer);
        mesg.setTimestamp(timestamp);
        mesg.setStatus(0);
        mesg.setChatType(chatType);
        ItemDbManager.getInstance().saveItem(mesg);
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    // 缓存问答记录
    private final void persistMessage(ChatMessage message) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // JSONObject.putOpt skips null values, so a null message stores only the session id.
        try {
            JSONObject object = new JSONObject();
            object.putOpt(StringDecoder.decode(""), message != null ? (Object) message.getQuestion() : null);
            object.putOpt(StringDecoder.decode(""), message != null ? (Object) message.getAnswer() : null);
            object.putOpt(StringDecoder.decode(""), (Object) sessionId);
            JsonCache.getInstance().put(StringDecoder.decode(""), object, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode("")
        );
    }

    @Override
    public void clearViews() {
        viewCache5.clear();
    }

    /**
     * Cached views are dropped once the fragment's view is destroyed, after super.onDestroyView
     * has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private final static String KEY_CHAT_TYPE = StringDecoder.decode("");
    private final static String KEY_SESSION_ID = StringDecoder.decode("");
    private final static String KEY_MODEL = StringDecoder.decode("");
    private final static String KEY_TITLE = StringDecoder.decode("");

}
