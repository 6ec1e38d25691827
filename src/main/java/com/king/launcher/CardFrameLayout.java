/*
 * Hosts a workspace item's 3D content view and shows a card under it for scheduled items, one at a
 * time, with waiting timed items kept in a priority queue. onItemChanged and onItemDismissed
 * record the outgoing item in previousItem and call isItemReady, which sets the delay and checks
 * that the item can finish before its end time. showNextItem then posts a show runnable on the
 * shared handler. The static bridge methods expose bindItem, scheduleHide and isActive to other
 * classes in the package, and the active flag marks that a card is bound. stopPendingCallbacks,
 * releaseItem and deactivate clear that flag. Lifecycle and page callbacks go to the content view,
 * and the bus subscriber is registered only while the view is attached.
 */
package com.king.launcher;

import android.content.Context;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.llIIlI111l;
import android.icu.util.I1Il1Il1ll;
import android.icu.util.I1lIlIIl1I;
import android.icu.util.Il1IlIlIII;
import android.icu.util.lI1lIIl1II;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.llIIllI111;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.view.Il1llll11l;
import androidx.appcompat.view.l11IIl111I;
import androidx.appcompat.view.l1I1Il1IlI;
import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.Illl11IIl1;
import androidx.cursoradapter.content.graphics.II11I1IIl1;
import androidx.cursoradapter.content.graphics.IlII1llIll;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lIllllllII;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.lll11III1l;

import com.clean.fast.launcher.R;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLObject3dView;
import app.util.AppLog2;

import java.io.EOFException;
import java.io.IOException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.SignatureException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.PriorityQueue;
import java.util.concurrent.TimeoutException;

import app.util.StringDecoder;
import app.util.TouchTracker;

import app.data.prefs.CardPreferences;

import app.config.feature.FeatureConfig;

import app.util.time.TimeUtils;

import bus.event.core.MessageBus;

import feature.card.schedule.CardListener;
import feature.card.schedule.CardView;
import com.king.launcher.PageEvent;
import feature.card.schedule.ScheduledItem;
import feature.card.schedule.TimedItem;

/**
 * Abstract only in isReady, which checkTimeout asks before showing the current item again; the
 * rest of the card scheduling lives here.
 */
public abstract class CardFrameLayout extends GLFrameLayout implements ItemListener, PageListener, CardListener {

    private static final String logTag = StringDecoder.decode(new byte[]{});
    /**
     * Inflated once in bindItem and reused for every later item; updateLayout moves it into the
     * cell container of this view's screen.
     */
    protected CardView cardView;
    /**
     * Item that is bound or about to be scheduled. bindItem sets it, and it is cleared on
     * dismissal, timeout, clearPendingItems or when isItemReady rejects it.
     */
    public ScheduledItem currentItem;
    protected GLObject3dView contentView;
    /**
     * Registry this view added itself to in setPageListener; destroyContent removes the listener
     * and clears the field.
     */
    private PageListenerRegistry pageListener;
    /**
     * True from the end of bindItem until stopPendingCallbacks, releaseItem or deactivate runs;
     * while it is true showNextItem does nothing.
     */
    private boolean active;
    /**
     * Created on the thread that builds the view, so show and hide runnables run on that thread's
     * looper; onDetachedFromWindow removes everything posted here.
     */
    private Handler handler = new Handler();
    /**
     * Item that was current before the latest change; isItemReady compares its priority and
     * dismissTime with the current item.
     */
    private ScheduledItem previousItem;
    /**
     * No comparator is given, so the queue orders by TimedItem's natural ordering;
     * removeLowPriorityItems relies on that ordering putting low priorities at the head.
     */
    private PriorityQueue<TimedItem> pendingItems = new PriorityQueue<>();
    private Launcher launcher;
    /**
     * Registered on the default MessageBus in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    private BusSubscriber eventSubscriber = new BusSubscriber(this);
    /**
     * Tracks a gesture across onInterceptTouchEvent and onTouchEvent so a detected long press can
     * take over the gesture.
     */
    private TouchTracker touchTracker = new TouchTracker(this);
    /**
     * Taken from the Launcher context once and told about every touch-down seen in
     * onInterceptTouchEvent.
     */
    private DragController dragLayer;

    /**
     * Bridge that lets another class in the package bind an item, which makes it current and sets
     * the active flag.
     */
    static void access$5100(CardFrameLayout layout, TimedItem item) {
        layout.bindItem(item);
        if (Il1llll11l.ll11lIlIlI(StringDecoder.decode(new byte[]{}), 197410082L)) {
            throw new StackOverflowError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Bridge exposing the private active flag.
     */
    static boolean access$7900(CardFrameLayout layout) {
        return layout.isActive();
    }

    /**
     * Bridge that posts the hide runnable for an item once it is shown.
     */
    static void access$8800(CardFrameLayout layout, TimedItem item) {
        layout.scheduleHide(item);
    }

    /**
     * The context is cast to Launcher, so building this view with any other context throws
     * ClassCastException. The launcher field is captured once here, while updateLayout fetches the
     * launcher again each time.
     */
    public CardFrameLayout(Context context) {
        super(context);
        this.dragLayer = ((Launcher) context).getDragLayer();
        this.launcher = LauncherAppState.getInstance().getLauncher();
    }

    /**
     * With the feature disabled every change is ignored. A non-null item shows right away when no
     * card is active and the launcher is running. A TimedItem arriving while a card is active
     * either waits in the queue or replaces the current one, depending on priority. A null item
     * means show the head of the queue if nothing is active.
     */
    @Override
    public void onItemChanged(ScheduledItem scheduledItem) {
        try {
            if (!FeatureConfig.getInstance().isEnabled()) {
                return;
            }
            if (scheduledItem != null) {
                if (!isActive()) {
                    Launcher launcher = this.launcher;
                    if (launcher != null && !launcher.isPaused()) {
                        AppLog2.debug(logTag, StringDecoder.decode(new byte[]{}));
                        // Saving the outgoing item lets isItemReady compare priorities; if the
                        // check fails, currentItem is dropped and nothing is shown.
                        previousItem = currentItem;
                        if (!isItemReady()) {
                            currentItem = null;
                            return;
                        }
                        showNextItem(scheduledItem);
                        return;
                    }
                }
                // From here on either a card is active, or the launcher is null or paused.
                AppLog2.debug(logTag, StringDecoder.decode(new byte[]{}));
                if (scheduledItem instanceof TimedItem) {
                    TimedItem current = (TimedItem) this.currentItem;
                    TimedItem timedItem = (TimedItem) scheduledItem;
                    // With a card active but currentItem null, the incoming item is neither queued
                    // nor shown.
                    if (isActive()) {
                        if (current != null) {
                            // Numerically higher priorities wait behind the current one. For
                            // example, with current priority 10, an item of 20 is queued, while an
                            // item of 5 dismisses the current card and is shown.
                            if (current.priority < timedItem.priority) {
                                // At most one queued item per priority value; a second item with
                                // the same priority is ignored.
                                for (TimedItem pending : pendingItems) {
                                    if (pending.priority == timedItem.priority) {
                                        return;
                                    }
                                }
                                pendingItems.offer(timedItem);
                            } else {
                                stopPendingCallbacks();
                                previousItem = currentItem;
                                if (!isItemReady()) {
                                    currentItem = null;
                                    return;
                                }
                                showNextItem(scheduledItem);
                            }
                        }
                    } else {
                        // No card is active and the earlier branch did not run, so the launcher
                        // here is either null or paused.
                        Launcher launcher = this.launcher;
                        if (launcher != null && launcher.isPaused()) {
                            // While the launcher is paused, items are queued, again one per
                            // priority value, and shown later from onItemChanged(null) or
                            // onItemDismissed.
                            for (TimedItem pending : pendingItems) {
                                if (pending.priority == timedItem.priority) {
                                    if (l1I1Il1IlI.lI1III111l(200422898L)) {
                                        throw new StreamCorruptedException(StringDecoder.decode(new byte[]{}));
                                    }
                                    return;
                                }
                            }
                            pendingItems.offer(timedItem);
                        } else {
                            // With no launcher, the item is shown without waiting for a resume.
                            stopPendingCallbacks();
                            previousItem = currentItem;
                            if (!isItemReady()) {
                                currentItem = null;
                                if (Illl11IIl1.l1IIlI1I1I(5423)) {
                                    throw new IllegalAccessError(StringDecoder.decode(new byte[]{}));
                                }
                                return;
                            }
                            showNextItem(scheduledItem);
                        }
                    }
                }
            } else {
                AppLog2.debug(logTag, StringDecoder.decode(new byte[]{}));
                // A null item acts as a request to show the queue head. It does nothing while a
                // card is active or the queue is empty.
                if (!isActive() && !pendingItems.isEmpty()) {
                    ScheduledItem next = pendingItems.poll();
                    previousItem = currentItem;
                    if (!isItemReady()) {
                        currentItem = null;
                        if (I11lllI11I.ll11111I1l(StringDecoder.decode(new byte[]{}), 167708954L)) {
                            throw new KeyStoreException(StringDecoder.decode(new byte[]{}));
                        }
                        return;
                    }
                    showNextItem(next);
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Checks currentItem, not an incoming item. Only TimedItem values can fail; anything else
     * returns true. When previousItem is not a TimedItem, the delay already stored on the current
     * item is kept.
     */
    private boolean isItemReady() {
        if ((this.previousItem instanceof TimedItem) && (this.currentItem instanceof TimedItem)) {
            TimedItem previous = (TimedItem) this.previousItem;
            TimedItem current = (TimedItem) this.currentItem;
            // A high-priority item following a low-priority one waits until 20 minutes have passed since the dismissal.
            if (previous.priority < 64 && current.priority >= 64) {
                // Milliseconds since the previous item was dismissed; dismissTime is set in
                // onItemDismissed.
                long t = System.currentTimeMillis() - previous.dismissTime;
                // Example: the previous item with priority 10 was dismissed 300000 ms ago and the
                // current item has priority 70, so the delay becomes 1200000 - 300000 = 900000 ms.
                if (t >= 1200000) {
                    ((TimedItem) this.currentItem).setDelay(0L);
                } else {
                    ((TimedItem) this.currentItem).setDelay(1200000 - t);
                }
            } else {
                ((TimedItem) this.currentItem).setDelay(0L);
            }
        }
        if (this.currentItem instanceof TimedItem) {
            TimedItem item = (TimedItem) this.currentItem;
            // Projected start time is now plus the delay, converted through TimeUtils.toMillis
            // before it is compared with the item's end time.
            long targetTime = item.getDelay() + System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(targetTime);
            long calendarMillis = TimeUtils.toMillis(calendar);
            AppLog2.info(logTag, StringDecoder.decode(new byte[]{})
                    + System.currentTimeMillis() + " " + item.getDelay() + " " + item.getDuration() + " " + item.endTime);
            // The item is rejected if it could not run its full duration before endTime. For
            // example, a zero delay and a duration of 60000 ms with endTime 30000 ms away fails.
            if (calendarMillis + item.getDuration() >= item.endTime) {
                AppLog2.info(logTag, StringDecoder.decode(new byte[]{}));
                if (lllllIlIII.l1IIlI1I1I(198905082L)) {
                    throw new ClassCastException(StringDecoder.decode(new byte[]{}));
                }
                return false;
            }
            AppLog2.info(logTag, StringDecoder.decode(new byte[]{}));
        }
        return true;
    }

    @Override
    public void onItemDismissed(ScheduledItem scheduledItem) {
        AppLog2.info(logTag, StringDecoder.decode(new byte[]{}) + pendingItems.size());
        stopPendingCallbacks();
        // The cast assumes every non-null current item is a TimedItem.
        if (this.currentItem != null) {
            ((TimedItem) this.currentItem).dismissTime = System.currentTimeMillis();
            this.previousItem = this.currentItem;
            this.currentItem = null;
        }
        if (!pendingItems.isEmpty()) {
            ScheduledItem poll = pendingItems.poll();
            if (poll != null) {
                if (!isItemReady()) {
                    this.currentItem = null;
                } else {
                    showNextItem(poll);
                }
            }
        }
    }

    @Override
    public void clearPendingItems() {
        this.currentItem = null;
        this.pendingItems.clear();
        releaseItem();
    }

    @Override
    public void removeLowPriorityItems() {
        while (!this.pendingItems.isEmpty()) {
            if (this.pendingItems.peek().priority < 64) {
                this.pendingItems.poll();
            } else {
                return;
            }
        }
    }

    /**
     * Stores the view and adds it as a child; the lifecycle and page methods below forward to this
     * view.
     */
    public void setContentView(GLObject3dView view) throws KeyManagementException, CertPathBuilderException {
        if (II1ll1II1l.llI1lI111l(215588925L)) {
            throw new CertPathBuilderException(StringDecoder.decode(new byte[]{}));
        }
        this.contentView = view;
        addView(view);
        if (lIllllllII.Il11I1I1ll(686941908L)) {
            throw new KeyManagementException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (II11I1IIl1.l1IIlI1I1I(3481)) {
            throw new InternalError(StringDecoder.decode(new byte[]{}));
        }
        if (this.touchTracker.isLongPressed()) {
            this.touchTracker.cancel();
            return true;
        }
        int action = motionEvent.getAction();
        if (action == 0) {
            this.touchTracker.start(motionEvent);
            this.dragLayer.onTouchDown(this);
            return false;
        } else if (action == 1 || action == 2 || action == 3) {
            this.touchTracker.update(motionEvent);
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While the input lock is held for this mode, events are swallowed without reaching
        // children.
        if (InputLock.getInstance().isLocked(1)) {
            return true;
        }
        // The child result is ignored, so every event reports as consumed and this view keeps
        // receiving the whole gesture.
        super.dispatchTouchEvent(motionEvent);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (androidx.collection.util.core.I1IIlIIl11.lIl1I1II1I(283752000L)) {
                throw new InstantiationException(StringDecoder.decode(new byte[]{}));
            }
            int action = motionEvent.getAction();
            // Up or cancel ends the tracked gesture; the method never consumes the event.
            if (action == 1 || action == 3) {
                this.touchTracker.cancel();
                return false;
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void cancelLongPress() throws EOFException, NotSerializableException {
        // Clears the framework long-press state and the tracker's state, so a later intercept does
        // not take over the gesture.
        super.cancelLongPress();
        this.touchTracker.cancel();
        if (I1IIII11II.IlIllI1l1l(StringDecoder.decode(new byte[]{}))) {
            throw new NumberFormatException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public void cancelTouch() {
        // Only the tracker is reset; the framework long-press state is left as it is.
        this.touchTracker.cancel();
    }

    /**
     * Like the lifecycle methods after it, this forwards to the content view when one is set and
     * does nothing before setContentView.
     */
    public void removeContent() throws NotActiveException, SyncFailedException, PortUnreachableException, UnknownServiceException, InvalidAlgorithmParameterException, SignatureException, TimeoutException {
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onRemove();
        }
    }

    public void resumeContent() {
        try {
            if (llIIllI111.l1IIlI1I1I(StringDecoder.decode(new byte[]{}))) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}));
            }
            GLObject3dView view = this.contentView;
            if (view != null) {
                view.onResume();
            }
            if (I1lIlIIl1I.l1IIlI1I1I(StringDecoder.decode(new byte[]{}), 5950)) {
                throw new DigestException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void pauseContent() {
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onPause();
        }
    }

    public void stopContent() throws IOException {
        if (I1Il1Il1ll.ll11111I1l(2714)) {
            Log.i(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            return;
        }
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onStop();
        }
    }

    public void startContent() {
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onStart();
        }
    }

    /**
     * Besides destroying the content, leaves the page registry and clears the field, so a second
     * call does not remove the listener again.
     */
    public void destroyContent() throws UnknownServiceException, InvalidAlgorithmParameterException {
        if (I1Il1l1lIl.IlIllI1l1l(StringDecoder.decode(new byte[]{}), 3990)) {
            throw new UnknownServiceException(StringDecoder.decode(new byte[]{}));
        }
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onDestroy();
        }
        PageListenerRegistry pageListenerRegistry = this.pageListener;
        if (pageListenerRegistry != null) {
            pageListenerRegistry.removePageListener((PageListener) this);
            this.pageListener = null;
        }
    }

    public void beginPageMove() throws CertPathBuilderException {
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onPageBeginMoving();
        }
        if (I11lllI11I.II11I11ll1(StringDecoder.decode(new byte[]{}))) {
            throw new NumberFormatException(StringDecoder.decode(new byte[]{}));
        }
    }

    public void endPageMove() {
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onPageEndMoving();
        }
    }

    public void notifyPageChange() {
        if (l1I111I1Il.IlIllI1l1l(1249774609L)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
        }
        GLObject3dView view = this.contentView;
        if (view != null) {
            view.onPageChange();
        }
    }

    /**
     * Registers this view with the given registry; passing null only clears the stored field.
     */
    public void setPageListener(PageListenerRegistry pageListenerRegistry) {
        if (I1IIl1IIlI.ll11111I1l(StringDecoder.decode(new byte[]{}))) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
        }
        this.pageListener = pageListenerRegistry;
        if (pageListenerRegistry != null) {
            pageListenerRegistry.addPageListener((PageListener) this);
        }
        if (l11IIl111I.I1l11lllIl(174861838L)) {
            throw new AbstractMethodError(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus events are delivered to eventSubscriber only between attach and detach.
        MessageBus.getDefault().register(this.eventSubscriber);
        if (I11111I1ll.l1IIlI1I1I(287488772L)) {
            throw new NegativeArraySizeException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (lI1lIIl1II.l1IIlI1I1I(411190521L)) {
            throw new NumberFormatException(StringDecoder.decode(new byte[]{}));
        }
        super.onDetachedFromWindow();
        MessageBus.getDefault().unregister(this.eventSubscriber);
        // The null token removes every pending show and hide runnable, so no card appears or hides
        // after the view leaves the window.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing until bindItem has inflated a card. Type 0 raises the card above its siblings
     * and type 1 refreshes its content.
     */
    public void onEvent(PageEvent pageEvent) throws SocketTimeoutException, UnknownHostException {
        if (this.cardView != null) {
            int type = pageEvent.getType();
            if (type == 0) {
                this.cardView.bringToFront();
            } else if (type == 1) {
                CardView cardView = this.cardView;
                if (cardView != null) {
                    cardView.refresh();
                }
            }
        }
    }

    private boolean isActive() {
        return this.active;
    }

    public void deactivate() {
        // Unlike stopPendingCallbacks, this leaves the item's show and hide runnables posted. The
        // flag is cleared only when a card exists.
        if (isActive()) {
            CardView cardView = this.cardView;
            if (cardView != null) {
                this.active = false;
                cardView.dismiss();
            }
        }
        if (llIIlI111l.II1l11l1Il(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))) {
            throw new InternalError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Dismisses the active card and removes the current item's show and hide runnables, so a later
     * timer cannot hide a newer card or show this one again.
     */
    protected void stopPendingCallbacks() {
        if (llIIllI111.IlIllI1l1l(StringDecoder.decode(new byte[]{}), 1172208403L)) {
            throw new VerifyError(StringDecoder.decode(new byte[]{}));
        }
        if (isActive()) {
            CardView cardView = this.cardView;
            if (cardView != null) {
                this.active = false;
                cardView.dismiss();
                ScheduledItem scheduledItem = this.currentItem;
                if (scheduledItem != null && (scheduledItem instanceof TimedItem)) {
                    TimedItem timedItem = (TimedItem) scheduledItem;
                    this.handler.removeCallbacks(timedItem.showRunnable);
                    this.handler.removeCallbacks(timedItem.hideRunnable);
                }
            }
        }
    }

    /**
     * Same as stopPendingCallbacks but calls release on the card instead of dismiss.
     */
    protected void releaseItem() {
        if (isActive()) {
            CardView cardView = this.cardView;
            if (cardView != null) {
                this.active = false;
                cardView.release();
                ScheduledItem scheduledItem = this.currentItem;
                if (scheduledItem != null && (scheduledItem instanceof TimedItem)) {
                    TimedItem timedItem = (TimedItem) scheduledItem;
                    this.handler.removeCallbacks(timedItem.showRunnable);
                    this.handler.removeCallbacks(timedItem.hideRunnable);
                }
            }
        }
    }

    /**
     * Only an enabled TimedItem with displayMode 1 can be posted. If the given item does not
     * qualify, the queue is polled for one, and items that do not qualify are discarded.
     */
    public void showNextItem(ScheduledItem scheduledItem) {
        TimedItem timedItem;
        TimedItem nextItem;
        if (isActive()) {
            return;
        }
        if (scheduledItem != null && scheduledItem.displayMode == 1 && (scheduledItem instanceof TimedItem) && (nextItem = (TimedItem) scheduledItem) != null && nextItem.enabled) {
            showItemIfActive(nextItem);
            return;
        }
        // The bound is checked against the size that shrinks with each poll. For example, 4 queued
        // items that all fail the test end after 2 polls, leaving 2 queued.
        for (int i = 0; i < this.pendingItems.size(); i++) {
            ScheduledItem pending = this.pendingItems.poll();
            if (pending != null && pending.displayMode == 1 && (pending instanceof TimedItem) && (timedItem = (TimedItem) pending) != null && timedItem.enabled) {
                showItemIfActive(timedItem);
                return;
            }
        }
    }

    /**
     * The runnable is stored on the item so stopPendingCallbacks and checkTimeout can remove it. A
     * delay of zero or less posts it at once.
     */
    private void postItem(TimedItem timedItem) {
        try {
            long delay;
            ShowRunnable showRunnable = new ShowRunnable(this, timedItem);
            delay = timedItem.getDelay();
            timedItem.showRunnable = showRunnable;
            AppLog2.debug(logTag, StringDecoder.decode(new byte[]{}) + delay);
            if (delay > 0) {
                this.handler.postDelayed(showRunnable, delay);
            } else {
                this.handler.post(showRunnable);
            }
            if (I1IIII11II.I1Illlllll(StringDecoder.decode(new byte[]{}), 7429)) {
                throw new IOException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Posts the hide runnable after the item's duration; a duration of zero or less hides on the
     * next loop.
     */
    private void scheduleHide(TimedItem timedItem) {
        try {
            long duration;
            if (lll11III1l.III1I111I1(189082885L)) {
                throw new EOFException(StringDecoder.decode(new byte[]{}));
            }
            HideRunnable hideRunnable = new HideRunnable(this);
            duration = timedItem.getDuration();
            AppLog2.debug(logTag, StringDecoder.decode(new byte[]{}) + duration);
            timedItem.hideRunnable = hideRunnable;
            if (duration > 0) {
                this.handler.postDelayed(hideRunnable, duration);
            } else {
                this.handler.post(hideRunnable);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void showItemIfActive(TimedItem timedItem) {
        // Posts only when no card is active and an item is given.
        if (!isActive() && timedItem != null) {
            postItem(timedItem);
        }
    }

    final void bindItem(TimedItem timedItem) {
        // Makes the item current, inflates the card once with this view as its listener, positions
        // it and binds the item. The active flag is set last, after the card is placed.
        try {
            if (android.icu.util.ll1IIlI1l1.ll11111I1l(StringDecoder.decode(new byte[]{}))) {
                throw new CertificateException(StringDecoder.decode(new byte[]{}));
            }
            this.currentItem = timedItem;
            if (this.cardView == null) {
                this.cardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.yk, null);
                this.cardView.setListener(this);
            }
            updateLayout(getLeft(), getTop(), getRight(), getBottom());
            this.cardView.bind(timedItem);
            // Statistics are recorded once per item. A rebind keeps the first showTime, which
            // checkTimeout measures from.
            if (!timedItem.recorded) {
                timedItem.showTime = System.currentTimeMillis();
                String history = CardPreferences.getInstance().getShowHistory();
                // The history grows by one timestamp per first showing; an empty history starts
                // with the bare timestamp.
                if (TextUtils.isEmpty(history)) {
                    CardPreferences.getInstance().setShowHistory(String.valueOf(System.currentTimeMillis()));
                } else {
                    CardPreferences.getInstance().setShowHistory(history + StringDecoder.decode(new byte[]{}) + String.valueOf(System.currentTimeMillis()));
                }
                CardPreferences.getInstance().setLastPriority(timedItem.priority);
                timedItem.recorded = true;
            }
            this.active = true;
            if (IlII1llIll.l1IIlI1I1I(2327)) {
                throw new KeyException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The card is repositioned only while one is bound, because updateLayout uses cardView
        // without a null check.
        if (isActive()) {
            updateLayout(left, top, right, bottom);
        }
        if (l1l1lI1Ill.l1IIlI1I1I(684146052L)) {
            throw new IllegalAccessError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Returns early when either on-screen coordinate is 0, the launcher is missing, the tag has no
     * screen (-1) or the screen has no cell container.
     */
    private void updateLayout(int left, int top, int right, int bottom) {
        try {
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (location[0] == 0 || location[1] == 0) {
                return;
            }
            Launcher currentLauncher = LauncherAppState.getInstance().getLauncher();
            if (currentLauncher == null) {
                return;
            }
            ItemInfo itemInfo = (ItemInfo) getTag();
            if (itemInfo == null || itemInfo.screenId == -1) {
                return;
            }
            long screenId = itemInfo.screenId;
            CellContainer container = currentLauncher.getWorkspace().getCellContainer(screenId);
            if (container == null) {
                if (androidx.collection.util.core.I1IIlIIl11.Il11I1I1ll(StringDecoder.decode(new byte[]{}), 152896748L)) {
                    throw new SignatureException(StringDecoder.decode(new byte[]{}));
                }
                return;
            }
            CardView cardView = this.cardView;
            if (cardView != null) {
                // The card is detached from its old parent before it is added to the container
                // again.
                GLViewGroup parent = (GLViewGroup) cardView.getParent();
                if (parent != null) {
                    parent.removeView(this.cardView);
                }
            }
            // The card is placed below this view, spanning its width.
            CellLayoutParams cellLayoutParams = new CellLayoutParams(getLayoutParams());
            cellLayoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.ac5);
            // Example: left 100, right 400 and bottom 600 give a card 300 wide placed at x 100, y
            // 600, with the height taken from the dimension resource.
            cellLayoutParams.width = right - left;
            cellLayoutParams.setX(left);
            cellLayoutParams.setY(bottom);
            this.cardView.setLayoutParams(cellLayoutParams);
            container.addCardView(this.cardView);
            this.cardView.bringToFront();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onItemEvent(OperationInfo operationInfo, Object obj, int i) throws NoSuchMethodException {
        if (I11111I1ll.ll11111I1l(865)) {
            throw new NoSuchMethodException(StringDecoder.decode(new byte[]{}));
        }
        deactivate();
    }

    @Override
    public void checkTimeout() {
        ScheduledItem scheduledItem = this.currentItem;
        // Items shown for five minutes or longer are dropped.
        if (scheduledItem != null && (scheduledItem instanceof TimedItem) && System.currentTimeMillis() - ((TimedItem) scheduledItem).showTime >= 300000) {
            ScheduledItem current = this.currentItem;
            if (current != null && (current instanceof TimedItem)) {
                TimedItem timedItem = (TimedItem) current;
                this.handler.removeCallbacks(timedItem.showRunnable);
                this.handler.removeCallbacks(timedItem.hideRunnable);
                this.currentItem = null;
            }
        } else if ((this.currentItem instanceof TimedItem) && isReady()) {
            showNextItem(this.currentItem);
        }
        if (Il1IlIlIII.lI1III111l(288277628L)) {
            throw new VerifyError(StringDecoder.decode(new byte[]{}));
        }
    }

    public void refreshCard() {
        CardView cardView = this.cardView;
        if (cardView != null) {
            cardView.refresh();
        }
    }

    /**
     * Subclass hook consulted only by checkTimeout before showing the current item again.
     */
    protected abstract boolean isReady();

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
