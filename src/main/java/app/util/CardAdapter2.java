/*
 * Feeds the workbench card list of a RecyclerView. Each ItemState's type picks a layout and holder
 * class in createHolder, and binding just asks the holder to bind itself. Every created holder is
 * also stored in a per-kind field, so releaseHolders, pauseHolders, refreshAll, refreshAds,
 * refreshThemes and setPreviewMode reach the cards directly rather than through the list. setItems
 * replaces the item list, drops some types and redraws everything. The count and height getters
 * report 0 until the matching card has been created.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 工作台适配器
 */
public class CardAdapter2 extends RecyclerView.Adapter {

    /**
     * Tag passed to Logger7 when setItems drops an item.
     */
    public static final String logTag = StringLookup.decode("");

    private Context context;

    /**
     * Owned by the adapter: setItems copies entries into this list instead of keeping the caller's
     * list.
     */
    private List<ItemState> items = new ArrayList<>();

    /**
     * Each field keeps only the most recently created holder of its kind. If two rows share a view
     * type, the older holder is no longer reached by the lifecycle methods below.
     */
    private BoostCardHolder boostHolder;
    private UsageCardHolder usageHolder;
    private ContactItemViewHolder contactHolder;
    private NativeAdCardHolder nativeAdHolder;
    private CalendarPage calendarHolder;
    private NoteListViewHolder notebookHolder;
    private EditCardHolder editHolder;
    private ThemeGridHolder themeHolder;
    private RecommendHolder recommendHolder;

    /**
     * These four cards take their layout id from ReminderHelper at creation time instead of a
     * fixed resource.
     */
    private ItemViewHolder toolHolder;
    private DockCardHolder dockHolder;
    private TextItemHolder weatherHolder;
    private DailyCardHolder dailyHolder;

    public CardAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only BaseActionHolder subclasses, or null
        // below API 16.
        bindHolder((BaseActionHolder) holder, position);
    }

    /**
     * The hooks below do nothing. The key and motion variants return false, which tells the caller
     * the event was not consumed.
     */
    public void onTrimLevel(final int level) {
    }

    public void onLevelChanged(final int level) {
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onMotionDown(MotionEvent event) {
        return false;
    }

    public boolean onMotionUp(MotionEvent event) {
        return false;
    }

    public void onConfigChanged(Configuration configuration) {
    }

    public void onStop() {
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ItemState type, which createHolder maps to a card. For example,
        // type 3 gives the calendar card and type 18 the native ad card.
        return items == null ? 0 : items.get(position).getType();
    }

    public BaseActionHolder createHolder(ViewGroup parent, int viewType) {
        BaseActionHolder holder = null;
        View view;
        // Below API 16 no holder is built and null is returned to the RecyclerView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
            return null;
        }
        // Unlisted types such as 4, 11, 12, 13 and 15 fall to default, leave holder null and so
        // end up as the empty holder below.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_boost_card_layout, parent, false);
                boostHolder = new BoostCardHolder(view);
                holder = boostHolder;
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_contact_card_layout, parent, false);
                contactHolder = new ContactItemViewHolder(view);
                holder = contactHolder;
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_calendar_card_layout, parent, false);
                calendarHolder = new CalendarPage(view);
                holder = calendarHolder;
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_notebook_card_layout, parent, false);
                notebookHolder = new NoteListViewHolder(view);
                holder = notebookHolder;
                break;
            case 6:
                // A non-positive id means nothing is inflated. The holder is then whatever
                // toolHolder already holds, which is null on first use and becomes the empty
                // holder. The same applies to cases 7 to 9.
                int layout22 = ReminderHelper.countListAlt();
                if (layout22 > 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(layout22, parent, false);
                    toolHolder = new ItemViewHolder(view);
                }
                holder = toolHolder;
                break;
            case 7:
                int layout72 = ReminderHelper.countList();
                if (layout72 > 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(layout72, parent, false);
                    dockHolder = new DockCardHolder(view);
                }
                holder = dockHolder;
                break;
            case 8:
                int layout82 = ReminderHelper.countStrings();
                if (layout82 > 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(layout82, parent, false);
                    weatherHolder = new TextItemHolder(view);
                }
                holder = weatherHolder;
                break;
            case 9:
                int layout92 = ReminderHelper.countSet();
                if (layout92 > 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(layout92, parent, false);
                    dailyHolder = new DailyCardHolder(view);
                }
                holder = dailyHolder;
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_edit_card_layout, parent, false);
                editHolder = new EditCardHolder(view);
                holder = editHolder;
                break;
            case 14:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_theme_card_layout, parent, false);
                themeHolder = new ThemeGridHolder(view);
                holder = themeHolder;
                break;
            case 16:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_recommend_card_layout, parent, false);
                recommendHolder = new RecommendHolder(view);
                holder = recommendHolder;
                break;
            case 17:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_phone_usage_layout, parent, false);
                usageHolder = new UsageCardHolder(view);
                holder = usageHolder;
                break;
            case 18:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_native_ad_card_layout, parent, false);
                nativeAdHolder = new NativeAdCardHolder(view);
                holder = nativeAdHolder;
                break;
            default:
                break;
        }
        if (holder == null) {
            // a card with no view of its own here: an empty one, as the list takes no missing holder
            holder = new BaseActionHolder(new View(parent.getContext())) {
            };
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return holder;
    }

    public void bindHolder(BaseActionHolder baseHolder, int position) {
        // The position is not passed on, so each holder fills itself from its own state.
        baseHolder.bind();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void releaseHolders() {
        // the holders are only touched when the log list was written without error
        holders:
        {
            // Any exception while building or logging this list skips every holder call below
            // through the labelled break.
            try {
                List<String> arr = new ArrayList<>(8);
                arr.add(StringLookup.decode(""));
                arr.add(StringLookup.decode(""));
                arr.add(StringLookup.decode(""));
                if (arr.size() == 0) {
                    break holders;
                }
                for (int i = 0; i < arr.size(); i++) {
                    AppLog2.log("" + arr.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break holders;
            }

            // Only cards that were created are touched. Boost updates its visibility, and the ad,
            // dock, weather, daily and edit cards release. Contacts and notes refresh, the
            // calendar reloads, themes load their items, recommend is told it is shown, and usage
            // starts.
            if (boostHolder != null) {
                boostHolder.updateChatAiVisibility();
            }
            if (nativeAdHolder != null) {
                nativeAdHolder.release();
            }
            if (dockHolder != null){
                dockHolder.release();
            }
            if (weatherHolder != null) {
                weatherHolder.release();
            }
            if (dailyHolder != null) {
                dailyHolder.release();
            }
            if (contactHolder != null) {
                contactHolder.refresh();
            }
            if (calendarHolder != null) {
                calendarHolder.reload();
            }
            if (notebookHolder != null) {
                notebookHolder.refresh();
            }
            if (editHolder != null) {
                editHolder.release();
            }
            if (themeHolder != null) {
                themeHolder.loadItems();
            }
            if (recommendHolder != null) {
                recommendHolder.onShown();
            }
            if (usageHolder != null) {
                usageHolder.start();
            }
        }

        BaseApplication.getAppContext();
    }

    public void pauseHolders() {
        int counter = 0;
        for (int step = 0; step <= 8; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        // Boost animations stop, the ad pauses, contacts are released, the calendar is hidden,
        // note loading is cancelled, the edit card pauses, themes reset, recommend is released and
        // usage stops. The dock, weather and daily cards are not touched here.
        if (boostHolder != null) {
            boostHolder.stopAllAnimations();
        }
        if (nativeAdHolder != null) {
            nativeAdHolder.pause();
        }
        if (contactHolder != null) {
            contactHolder.release();
        }
        if (calendarHolder != null) {
            calendarHolder.onHidden();
        }
        if (notebookHolder != null) {
            notebookHolder.cancelLoad();
        }
        if (editHolder != null) {
            editHolder.pause();
        }
        if (themeHolder != null) {
            themeHolder.resetItems();
        }
        if (recommendHolder != null) {
            recommendHolder.release();
        }
        if (usageHolder != null) {
            usageHolder.stop();
        }
        Set<String> names = new HashSet<>(6);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return;
        }
        names.add(StringLookup.decode(""));
    }

    public void setItems(List<ItemState> newItems) {
        Set<String> names = new HashSet<>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (!names.isEmpty()) {
            names.add(StringLookup.decode(""));
            // Clearing before addAll means no entry from an earlier call survives.
            this.items.clear();
            this.items.addAll(newItems);

            try {
                // When checkReverseText returns false, types 6, 7, 8 and 12 are removed, and each
                // removal is reported and logged. For example, types [1, 6, 3] leave [1, 3]. The
                // loop walks newItems, so removing from items does not shift its index.
                boolean rev = ReminderHelper.getInstance().checkReverseText();
                for (int i = 0; i < newItems.size(); i++) {
                    ItemState state = newItems.get(i);
                    if ((state.getType() == 6
                            || state.getType() == 8
                            || state.getType() == 7
                            || state.getType() == 12) && !rev) {
                        // remove uses equals and drops only the first matching entry.
                        this.items.remove(state);
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), "" + state.getType());
                        Logger7.log(logTag, StringLookup.decode("") + state.getType());
                    }
                }
            } catch (Exception e) {
                // After an exception, removals already done stay in place and the list is still
                // redrawn.
                e.printStackTrace();
            }

            // A full redraw is used because any position may have changed.
            this.notifyDataSetChanged();
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warn(StringLookup.decode(""));
        }
    }

    /**
     * Returns 0 before the contact card exists, and otherwise the holder's getItemCount value.
     */
    public int getContactHeight() {
        return contactHolder == null ? 0 : contactHolder.getItemCount();
    }

    /**
     * Like the getters after it, this returns 0 when the card was never created or its layout id
     * was not positive.
     */
    public int getWeatherCount() {
        return weatherHolder == null ? 0 : weatherHolder.computeSize();
    }

    public int getWeatherHeight() {
        return weatherHolder == null ? 0 : weatherHolder.computeTotal();
    }

    public int getDailyCount() {
        return dailyHolder == null ? 0 : dailyHolder.getCount();
    }

    public int getDailyHeight() {
        return dailyHolder == null ? 0 : dailyHolder.getHeight();
    }

    /**
     * Contacts reload and the boost animation starts. The ad, notes, dock, weather, daily and
     * theme cards refresh, and recommend is told it is hidden.
     */
    public void refreshAll() {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        if (contactHolder != null) {
            contactHolder.reloadContacts();
        }
        if (boostHolder != null) {
            boostHolder.startAnimation();
        }
        if (nativeAdHolder != null) {
            nativeAdHolder.refresh();
        }
        if (notebookHolder != null) {
            notebookHolder.refreshAll();
        }
        if (dockHolder!=null){
            dockHolder.refresh();
        }
        if (weatherHolder != null) {
            weatherHolder.refresh();
        }
        if (dailyHolder != null) {
            dailyHolder.refresh();
        }
        if (themeHolder != null) {
            themeHolder.refreshItems();
        }
        if (recommendHolder != null) {
            recommendHolder.onHidden();
        }
        AppLog2.log(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only the boost and native ad cards take part: the boost animation stops and the ad reloads.
     */
    public void refreshAds() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.log(context.getPackageName());
        }
        if (boostHolder != null) {
            boostHolder.stopAnimation();
        }
        if (nativeAdHolder != null) {
            nativeAdHolder.reload();
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Releases the theme card only, and does nothing if it was never created.
     */
    public void refreshThemes() {
        if (themeHolder != null) {
            themeHolder.release();
        }
    }

    /**
     * The flag goes straight to the boost card's setAnimating. The other cards do not receive it.
     */
    public void setPreviewMode(boolean isPreviewMode) {
        AppLog2.debug(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

        if (boostHolder != null) {
            boostHolder.setAnimating(isPreviewMode);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
}
