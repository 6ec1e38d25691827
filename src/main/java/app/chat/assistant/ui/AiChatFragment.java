/*
 * Shows a paged chat with one role: it loads stored question/answer pairs from a local repository,
 * shows the user's new message with a pending reply, and sends the question plus earlier history
 * to a remote request manager. onCreate reads the role settings from the arguments bundle, and
 * initView binds mChatList to the adapter; from then on every list change is paired with an
 * adapter notify call. onLazyLoad asks for page one, and pull-up calls to load ask for older
 * pages. Repository results arrive through onSuccess/onFail, which hand them to the UI thread.
 * Reply handling is driven from outside through the static access$ bridges, which fill the
 * placeholder and clear mIsAnswering.
 */
package app.chat.assistant.ui;

import network.chat.request.ChatRequestManager;
import network.chat.request.ChatCallback;

import widget.list.listener.PullUpListener;

import app.util.StringDecoder;

import model.chat.entity.IntentDialogInfo;
import model.chat.entity.ChatMessage;
import model.chat.entity.ChatItem;

import conversation.chat.session.ChatSession;
import conversation.chat.session.GreetingProvider;

import adapter.chat.list.ChatAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.I11IIll1II;
import android.content.res.I1IIl1IIlI;
import android.content.res.l11IIl111I;
import android.content.res.l1I11l1l1l;
import android.content.res.llIIlI111l;
import android.content.res.llllllllI1;
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.IIIllII1Il;
import android.media.audiofx.l1lIl1II11;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.content.graphics.II11I1IIl1;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.fast.launcher.R;
import com.sys.launcher.utils.ThreadManager;
import app.util.AppLog2;

import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import billing.account.status.BillingManager;

import repository.chat.local.ChatDataCallback;
import repository.chat.local.ChatRepository;

import lifecycle.activity.check.ActivityChecker;

import stats.event.tracker.Tracker;
import stats.event.tracker.StatsReporter;

import report.event.sender.ReportManager;

import prefs.local.store.PrefsStore;

import org.json.JSONObject;

public final class AiChatFragment extends BaseFragment implements PullUpListener, ChatDataCallback {
    /**
     * Bundle keys for the fragment arguments; all five are read only in onCreate.
     */
    private static final String KEY_ROLE_ID = StringDecoder.decode(new byte[]{});
    private static final String KEY_ROLE_NAME = StringDecoder.decode(new byte[]{});
    private static final String KEY_REQUEST_ROLE_NAME = StringDecoder.decode(new byte[]{});
    private static final String KEY_WELCOME = StringDecoder.decode(new byte[]{});
    private static final String KEY_VOICE_ENABLE = StringDecoder.decode(new byte[]{});
    public static final ChatCompanion Companion = new ChatCompanion(null);

    /**
     * Source of the history that callAPI sends with each question; created in onCreate when still
     * null.
     */
    ChatSession mySession;
    private RecyclerView mChatRv;
    private ChatAdapter mChatAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set only when the host activity implements ChatHost, so it stays null otherwise and every
     * use below checks it first.
     */
    ChatHost mChatActivity;
    /**
     * Zero when no arguments were supplied; it selects which stored chats are queried and saved.
     */
    int mRoleId;
    private String mRoleName = "";
    private String mRequestRoleName = "";
    private String mWelcomeMsg = "";
    private boolean mVoiceEnable = true;
    /**
     * Set by onActDestroy and never cleared; checkFragmentIsNull and checkShowIntentDialog read it
     * so late callbacks stop touching the UI.
     */
    private boolean mIsDestroy;
    /**
     * True from callAPI until something clears it through access$setMIsAnswering$p; nothing in
     * this class resets it, and while it is true send drops new messages.
     */
    boolean mIsAnswering;
    /**
     * View lookup cache keyed by resource id, filled by _$_findCachedViewById and emptied when the
     * view is destroyed.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * The same list instance is handed to the adapter, so any change made here is only shown after
     * the matching notify call.
     */
    private final List<ChatItem> mChatList = new ArrayList<>();
    /**
     * One-based page index of stored messages; load raises it before each query, and page 1 is the
     * only page that replaces the list and adds a greeting.
     */
    private int mPage = 1;
    /**
     * Stored messages per page; each one becomes two rows, so a full page adds 40 items.
     */
    private final int mSize = 20;
    /**
     * Cleared when a page returns fewer than mSize messages, nothing at all, or a failure; after
     * that, load does nothing.
     */
    private boolean mHasMore = true;

    /**
     * Static entry point for the callback classes; any throwable from addResponse, including its
     * checked exception, is passed on unchecked through rethrow$.
     */
    public static final void access$addResponse(AiChatFragment fragment, String input, String output, long cost) {
        try {
            fragment.addResponse(input, output, cost);
            if (l11IIl111I.lIllllIlIl(893)) {
                throw new BindException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lets callback code check, before touching the UI, whether the fragment is detached or marked
     * destroyed.
     */
    public static final boolean access$checkFragmentIsNull(AiChatFragment fragment) {
        try {
            boolean checkFragmentIsNull = fragment.checkFragmentIsNull();
            if (androidx.collection.util.core.l11IIl111I.Ill1IIl1l1(4846)) {
                throw new CertificateNotYetValidException(StringDecoder.decode(new byte[]{}));
            }
            return checkFragmentIsNull;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Read access to the role id for code outside this class.
     */
    public static final int access$getMRoleId$p(AiChatFragment fragment) {
        int mRoleId = fragment.mRoleId;
        if (ll1IIlI1l1.l1IIlI1I1I(1357792287L)) {
            throw new IncompatibleClassChangeError(StringDecoder.decode(new byte[]{}));
        }
        return mRoleId;
    }

    /**
     * Forwards a finished exchange to reportChat so it is reported.
     */
    public static final void access$reportChat(AiChatFragment fragment, ChatMessage message) throws MalformedURLException {
        fragment.reportChat(message);
        if (I1IIl1IIlI.l1IIlI1I1I(1176309903L)) {
            throw new MalformedURLException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * The only writer of mIsAnswering besides callAPI; clearing it lets send accept the next
     * message.
     */
    public static final void access$setMIsAnswering$p(AiChatFragment fragment, boolean mIsAnswering) {
        fragment.mIsAnswering = mIsAnswering;
        if (llllllllI1.lI11Ill1Il(StringDecoder.decode(new byte[]{}), 211546293L)) {
            throw new NoSuchFieldError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Bridges the untyped repository callback to the typed overload; the raw cast throws
     * ClassCastException if the result is not a List.
     */
    @Override
    public void onSuccess(Object o) {
        if (IIIllII1Il.l1IIlI1I1I(579437039L)) {
            throw new NumberFormatException(StringDecoder.decode(new byte[]{}));
        }
        onSuccess((List) o);
    }

    /**
     * Each string argument is reduced to "" when missing, so later emptiness checks and
     * concatenation never see null. Bundle.getInt returns 0 for a missing key, and getBoolean
     * returns false, so voice defaults to true only when there is no bundle at all.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The host is kept only when it implements ChatHost; any other activity leaves
            // mChatActivity null.
            if (getActivity() instanceof ChatHost) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}));
                }
                this.mChatActivity = (ChatHost) activity;
            }
            Bundle arg = getArguments();
            this.mRoleId = arg != null ? arg.getInt(KEY_ROLE_ID) : 0;
            Bundle arg1 = getArguments();
            this.mRoleName = arg1 != null ? arg1.getString(KEY_ROLE_NAME) : null;
            if (this.mRoleName == null) {
                this.mRoleName = "";
            }
            Bundle arg2 = getArguments();
            this.mRequestRoleName = arg2 != null ? arg2.getString(KEY_REQUEST_ROLE_NAME) : null;
            if (this.mRequestRoleName == null) {
                this.mRequestRoleName = "";
            }
            Bundle arg3 = getArguments();
            this.mWelcomeMsg = arg3 != null ? arg3.getString(KEY_WELCOME) : null;
            if (this.mWelcomeMsg == null) {
                this.mWelcomeMsg = "";
            }
            Bundle arg4 = getArguments();
            this.mVoiceEnable = arg4 != null ? arg4.getBoolean(KEY_VOICE_ENABLE) : true;
            // A session that is already set is kept; a new one is built only when the field is
            // null.
            if (this.mySession == null) {
                this.mySession = new ChatSession();
            }
            if (androidx.loader.content.drawable.l11IIl111I.IlIl111I11(7885)) {
                throw new NoSuchMethodException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.kj, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            if (l1lIl1II11.Il11I1I1ll(293615170L)) {
                throw new SocketTimeoutException(StringDecoder.decode(new byte[]{}));
            }
            super.onViewCreated(view, savedInstanceState);
            // The list and adapter are built only after the base class has finished its own view
            // setup.
            initView(view);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The layout manager is set before the adapter, and the adapter receives mChatList itself
     * rather than a copy, so both sides share one backing list. The fragment registers itself as
     * the pull-up listener, so reaching the top of the list calls load.
     */
    private final void initView(View view) {
        View fd = view.findViewById(com.jirbo.adcolony.R.id.recycler_view);
        if (fd == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}));
        }
        this.mChatRv = (RecyclerView) fd;
        RecyclerView recyclerView = this.mChatRv;
        if (recyclerView != null) {
            // The listener returns false so the RecyclerView still gets the touch for scrolling;
            // the touch only tells the host that the user tapped elsewhere.
            recyclerView.setOnTouchListener((v, event) -> {
                initView$lambda_0(this, v, event);
                return false;
            });
        }
        this.mLayoutManager = new LinearLayoutManager((Context) getActivity());
        LinearLayoutManager linearLayoutManager = this.mLayoutManager;
        if (linearLayoutManager != null) {
            // Stacking from the end keeps short conversations pinned to the bottom, where new
            // messages appear.
            linearLayoutManager.setStackFromEnd(true);
        }
        RecyclerView recyclerView2 = this.mChatRv;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(this.mLayoutManager);
        }
        this.mChatAdapter = new ChatAdapter(this.mRoleId, this.mRoleName, this.mChatList);
        ChatAdapter chatAdapter = this.mChatAdapter;
        if (chatAdapter != null) {
            chatAdapter.setVoiceShow(this.mVoiceEnable);
        }
        ChatAdapter chatAdapter2 = this.mChatAdapter;
        if (chatAdapter2 != null) {
            chatAdapter2.setOnClickListener(new ChatItemClickListener(this));
        }
        RecyclerView recyclerView3 = this.mChatRv;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(this.mChatAdapter);
        }
        ChatAdapter chatAdapter3 = this.mChatAdapter;
        if (chatAdapter3 != null) {
            chatAdapter3.setPullUpListener(this);
        }
    }

    /**
     * Runs on every touch of the list; the return value is not used by the listener above.
     */
    private static final boolean initView$lambda_0(AiChatFragment this$0, View v, MotionEvent event) {
        ChatHost chatHost = this$0.mChatActivity;
        if (chatHost != null) {
            chatHost.clickOther();
        }
        return false;
    }


    /**
     * Positions outside the list are ignored, and the adapter is notified only when the item was
     * actually playing. For example, position 5 with three items does nothing, and position 1 with
     * voice already off triggers no rebind.
     */
    public final void recoverVoiceStatus(int position) {
        AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + position);
        if (position >= 0 && position < this.mChatList.size()) {
            ChatItem chatItem = this.mChatList.get(position);
            if (chatItem.isVoicePlaying()) {
                chatItem.setVoicePlaying(false);
                ChatAdapter chatAdapter = this.mChatAdapter;
                if (chatAdapter != null) {
                    chatAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * A message sent while an answer is pending is not queued; the user only gets a toast, and the
     * text stays in the input because clearInput is skipped.
     */
    public final void send(String msg) {
        if (this.mIsAnswering) {
            AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            if (this.mChatActivity != null) {
                ChatHost chatHost = this.mChatActivity;
                if (chatHost != null) {
                    chatHost.toast(R.string.b1);
                }
            }
            if (llIIlI111l.l1IIlI1I1I(164170998L)) {
                throw new VerifyError(StringDecoder.decode(new byte[]{}));
            }
        } else {
            if (this.mChatActivity != null) {
                ChatHost chatHost2 = this.mChatActivity;
                if (chatHost2 != null) {
                    chatHost2.clearInput();
                }
            }
            // The placeholder must be in the list before the request starts, because addResponse
            // fills the last unanswered item.
            addToChat(msg);
            callAPI(msg);
            Tracker.INSTANCE.logEvent(4);
            StatsReporter.INSTANCE.logRoleEvent(8, this.mRoleId);
            if (I11IIll1II.IlIllI11lI(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}))) {
                throw new SecurityException(StringDecoder.decode(new byte[]{}));
            }
        }
    }

    /**
     * Only sets the flag; the view and list are left as they are.
     */
    public final void onActDestroy() {
        this.mIsDestroy = true;
        if (lI1lIIl1II.ll11111I1l(StringDecoder.decode(new byte[]{}), 3687)) {
            throw new LinkageError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Loads only when the list is empty, so becoming visible again does not reload or duplicate
     * history; the visibility argument is not used.
     */
    @Override
    public void onLazyLoad(boolean isVisibleToUser) {
        if (this.mChatList.isEmpty()) {
            getLocalData();
        }
    }

    /**
     * The repository may call back off the main thread, so the list is handled on the UI thread
     * before the adapter is touched.
     */
    public void onSuccess(List<ChatMessage> result) {
        try {
            if (androidx.loader.content.drawable.l11IIl111I.lllI11lI11(683)) {
                throw new InvalidClassException(StringDecoder.decode(new byte[]{}));
            }
            ThreadManager.runOnUi(() -> {
                onSuccess$lambda_1(this, result);
            });
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void onSuccess$lambda_1(AiChatFragment this$0, List result) {
        this$0.handleLocalResult(result);
        if (I1IIl1IIlI.l1IIlI1I1I(154187016L)) {
            throw new ArithmeticException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Each stored message becomes a sent row followed by a received row, and the answer row also
     * keeps the question. A page of 20 becomes 40 rows and mHasMore stays true; a page of 7
     * becomes 14 rows and mHasMore turns false.
     */
    private final void handleLocalResult(List<ChatMessage> result) {
        AppLog2.info(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + this.mPage
                + StringDecoder.decode(new byte[]{}) + (result != null ? Integer.valueOf(result.size()) : null));
        if (result != null && !result.isEmpty()) {
            if (result.size() < this.mSize) {
                this.mHasMore = false;
                AppLog2.info(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            }
            List<ChatItem> list = new ArrayList<>();
            int count = result.size();
            for (int i = 0; i < count; i++) {
                ChatMessage message = result.get(i);
                ChatItem sentItem = new ChatItem(message.getQuestion(), ChatItem.TYPE_SEND, true);
                sentItem.setTime(message.getTime());
                sentItem.setVoiceState(message.getVoiceState());
                list.add(sentItem);
                ChatItem receivedItem = new ChatItem(message.getAnswer(), ChatItem.TYPE_RECEIVE, true);
                receivedItem.setTime(message.getTime());
                receivedItem.setVoiceState(message.getVoiceState());
                receivedItem.setQuestion(message.getQuestion());
                list.add(receivedItem);
            }
            // Page one replaces whatever was shown, and the greeting is added after the history,
            // so it appears as the newest row.
            if (this.mPage == 1) {
                this.mChatList.clear();
                this.mChatList.addAll(list);
                ChatAdapter chatAdapter = this.mChatAdapter;
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
                addGreetings();
                return;
            }
            // Older pages go on top; keep the currently visible items in place.
            this.mChatList.addAll(0, list);
            ChatAdapter chatAdapter2 = this.mChatAdapter;
            if (chatAdapter2 != null) {
                chatAdapter2.notifyDataSetChanged();
            }
            // The target is the row that was last visible before the insert. For example, with 40
            // rows prepended and rows 0 to 9 visible, it scrolls to position 40 + 9 = 49, which is
            // the old row 9.
            LinearLayoutManager linearLayoutManager = this.mLayoutManager;
            if (linearLayoutManager != null) {
                int count1 = list.size();
                int last = linearLayoutManager.findLastVisibleItemPosition();
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int visible = last - first;
                linearLayoutManager.scrollToPositionWithOffset(count1 + visible, 0);
                return;
            }
            return;
        }
        // A null or empty page ends paging; only page one still shows a greeting, so an empty
        // conversation is never blank.
        this.mHasMore = false;
        if (this.mPage == 1) {
            addGreetings();
        }
    }

    /**
     * mHasMore is cleared on the calling thread so further pull-ups stop at once; the greeting is
     * added on the UI thread.
     */
    @Override
    public void onFail(String errorMessage) {
        AppLog2.error(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + errorMessage);
        this.mHasMore = false;
        ThreadManager.runOnUi(() -> {
            onFail$lambda_3(this);
        });
    }

    /**
     * Because load raises mPage before querying, a failure on a later page adds nothing.
     */
    private static final void onFail$lambda_3(AiChatFragment this$0) {
        if (this$0.mPage == 1) {
            this$0.addGreetings();
        }
    }

    @Override
    public void load() {
        AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + this.mHasMore);
        if (!this.mHasMore) {
            if (I1IIII11II.lIl1I1II1I(8430)) {
                Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            }
            return;
        }
        this.mPage++;
        getLocalData();
        if (androidx.cursoradapter.content.graphics.l11IIl111I.I1l11lllIl(949151243L)) {
            throw new StackOverflowError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Passes this fragment as the callback, so results always come back through onSuccess or
     * onFail.
     */
    private final void getLocalData() {
        ChatRepository repository = ChatRepository.getInstance();
        repository.queryChats(this.mRoleId, this.mPage, this.mSize, this);
    }

    /**
     * An empty welcome text falls back to the default greeting; the row is appended at the end and
     * uses voice state -1, the same value given to replies that have no cost.
     */
    private final void addGreetings() {
        String str = TextUtils.isEmpty(this.mWelcomeMsg) ? GreetingProvider.INSTANCE.getDefaultGreeting() : this.mWelcomeMsg;
        ChatItem greetingItem = new ChatItem(str, ChatItem.TYPE_RECEIVE);
        greetingItem.setVoiceState(-1);
        this.mChatList.add(greetingItem);
        ChatAdapter chatAdapter = this.mChatAdapter;
        if (chatAdapter != null) {
            chatAdapter.notifyItemInserted(this.mChatList.size() - 1);
        }
    }

    /**
     * Adds the user's row and then an unanswered placeholder row, notifying each insert separately
     * so both animate in, and scrolls toward the end.
     */
    private final void addToChat(String msg) {
        int sendType = ChatItem.TYPE_SEND;
        ChatItem msgItem = new ChatItem(msg, sendType);
        this.mChatList.add(msgItem);
        ChatAdapter chatAdapter = this.mChatAdapter;
        if (chatAdapter != null) {
            chatAdapter.notifyItemInserted(this.mChatList.size() - 1);
        }
        // Placeholder reply, replaced by addResponse once the answer arrives.
        int receiveType = ChatItem.TYPE_RECEIVE;
        ChatItem loadingItem = new ChatItem(GreetingProvider.INSTANCE.getString(R.string.q7), receiveType);
        loadingItem.setAnswered(false);
        loadingItem.setVoiceState(-1);
        this.mChatList.add(loadingItem);
        ChatAdapter chatAdapter2 = this.mChatAdapter;
        if (chatAdapter2 != null) {
            chatAdapter2.notifyItemInserted(this.mChatList.size() - 1);
        }
        ChatAdapter chatAdapter3 = this.mChatAdapter;
        if (chatAdapter3 != null) {
            int count = chatAdapter3.getItemCount();
            RecyclerView recyclerView = this.mChatRv;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(count);
            }
        }
    }

    /**
     * When the last row is an unanswered placeholder it is filled in place; otherwise a new
     * received row is appended. A positive cost stores the time, voice state 0 and the question;
     * zero or a negative cost gives voice state -1. Example: after send, the list ends with
     * [question, placeholder], so index size-1 is updated and only that row is rebound.
     */
    final void addResponse(String input, String output, long cost) throws InvalidObjectException {
        int i = this.mChatList.size() - 1;
        if (i >= 0 && !this.mChatList.get(i).isAnswered()) {
            ChatItem item = this.mChatList.get(i);
            item.setText(output);
            item.setAnswered(true);
            if (cost > 0) {
                item.setTime(cost);
                item.setVoiceState(0);
                item.setQuestion(input);
            } else {
                item.setVoiceState(-1);
            }
            ChatAdapter chatAdapter = this.mChatAdapter;
            if (chatAdapter != null) {
                chatAdapter.notifyItemChanged(i);
                return;
            }
            return;
        }
        ChatItem messageItem = new ChatItem(output, ChatItem.TYPE_RECEIVE);
        if (cost > 0) {
            messageItem.setTime(cost);
            messageItem.setVoiceState(0);
            messageItem.setQuestion(input);
        } else {
            messageItem.setVoiceState(-1);
        }
        this.mChatList.add(messageItem);
        ChatAdapter chatAdapter2 = this.mChatAdapter;
        if (chatAdapter2 != null) {
            chatAdapter2.notifyItemInserted(this.mChatList.size() - 1);
        }
    }

    /**
     * The history is flattened into alternating question and answer strings, with the new question
     * last; two earlier exchanges give five entries. mIsAnswering is set before the request so a
     * second send is refused. The callback receives both the params and the question so it can
     * pair the reply with its input.
     */
    final void callAPI(String question) {
        this.mIsAnswering = true;
        Map params = new HashMap();
        List historyList = new ArrayList();
        ChatSession chatSession = this.mySession;
        List<ChatMessage> historyItems = chatSession != null ? chatSession.getHistory() : null;
        if (historyItems != null) {
            Iterator<ChatMessage> it = historyItems.iterator();
            while (it.hasNext()) {
                ChatMessage item = it.next();
                historyList.add(item.getQuestion());
                historyList.add(item.getAnswer());
            }
        }
        historyList.add(question);
        params.put(StringDecoder.decode(new byte[]{}), historyList);
        params.put(StringDecoder.decode(new byte[]{}), this.mRequestRoleName);
        ChatCallback requestCallback = new ChatCallbackImpl(this, params, question);
        ChatRequestManager requestManager = ChatRequestManager.getInstance();
        requestManager.request(this.mRoleName, params, requestCallback);
    }

    /**
     * Returns true when the fragment is detached or flagged destroyed, and false only when it is
     * attached and not destroyed.
     */
    final boolean checkFragmentIsNull() throws CertificateEncodingException {
        if (isDetached()) {
            AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + this.mRoleName);
            return true;
        }
        if (!this.mIsDestroy) {
            if (II11I1IIl1.lll1lI1IlI(StringDecoder.decode(new byte[]{}), 159346559L)) {
                throw new ClassCastException(StringDecoder.decode(new byte[]{}));
            }
            return false;
        }
        AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + this.mRoleName);
        if (l1I11l1l1l.l1lll1IlII(StringDecoder.decode(new byte[]{}), 301839980L)) {
            throw new CertificateEncodingException(StringDecoder.decode(new byte[]{}));
        }
        return true;
    }

    /**
     * A dialog needs both a non-empty title and non-empty content; a null info or a blank field
     * only logs. The stat is recorded whenever both fields are present, even if the dialog is then
     * skipped because the host is gone or the fragment is marked destroyed.
     */
    final void checkShowIntentDialog(IntentDialogInfo info) {
        if (info == null) {
            AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        } else {
            AppLog2.debug(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}) + info.title
                    + StringDecoder.decode(new byte[]{}) + info.content);
            String str = info.title;
            if (str != null && !TextUtils.isEmpty(str)) {
                String str2 = info.content;
                if (str2 != null && !TextUtils.isEmpty(str2)) {
                    StatsReporter reporter = StatsReporter.INSTANCE;
                    reporter.logIntentDialog(1);
                    if (ActivityChecker.isAlive((Context) this.mChatActivity) && !this.mIsDestroy) {
                        ChatHost chatHost = this.mChatActivity;
                        Activity activity = (Activity) chatHost;
                        String str3 = info.title;
                        String str4 = info.content;
                        new IntentDialog(activity, str3, str4).show();
                    }
                }
            }
        }
    }


    /**
     * Premium users are not counted; for everyone else the stored counter goes up by one, starting
     * from 0 when absent.
     */
    final void saveChatTimes() {
        if (BillingManager.isPremium()) {
            return;
        }
        String key = StringDecoder.decode(new byte[]{});
        PrefsStore config = PrefsStore.INSTANCE;
        int current = config.getInt(key, 0);
        PrefsStore seal = PrefsStore.INSTANCE;
        seal.putInt(key, current + 1);
    }

    /**
     * Persists one exchange under the current role with voice state 0, so it reloads with the next
     * page-one query.
     */
    final void saveChatDataByLimit(String input, String output, long time) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setQuestion(input);
        chatMessage.setAnswer(output);
        chatMessage.setTime(time);
        chatMessage.setVoiceState(0);
        chatMessage.setRoleId(this.mRoleId);
        ChatRepository.getInstance().saveChat(chatMessage);
    }


    /**
     * With a null message the question and answer values are null, and JSONObject.putOpt skips
     * null values, so only the role name is sent. Any failure is printed and not rethrown.
     */
    final void reportChat(ChatMessage message) {
        try {
            JSONObject extra = new JSONObject();
            extra.putOpt(StringDecoder.decode(new byte[]{}), message != null ? message.getQuestion() : null);
            extra.putOpt(StringDecoder.decode(new byte[]{}), message != null ? message.getAnswer() : null);
            extra.putOpt(StringDecoder.decode(new byte[]{}), this.mRoleName);
            String eventName = StringDecoder.decode(new byte[]{});
            ReportManager reportManager = ReportManager.getInstance();
            reportManager.report(eventName, extra, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        try {
            if (I1IIl1IIlI.ll11111I1l(StringDecoder.decode(new byte[]{}))) {
                throw new StreamCorruptedException(StringDecoder.decode(new byte[]{}));
            }
            this._$_findViewCache.clear();
            if (l1I11l1l1l.IlIllI1l1l(196188941L)) {
                throw new VerifyError(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * A cache miss with no root view returns null without caching; a view that is found is cached,
     * so later calls skip findViewById.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        View view = this._$_findViewCache.get(i);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(i);
            if (view != null) {
                this._$_findViewCache.put(i, view);
                return view;
            }
            return null;
        }
        return view;
    }

    /**
     * Clearing the cache after the view is gone keeps stale views from being returned once a new
     * view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write "throw rethrow$(e)" to
        // satisfy the compiler.
        throw (T) thrown;
    }
}
