/*
 * Shows search suggestions for the current search title inside a page frame, fetched over the
 * network and listed in a grid of one or two columns. A title change starts a fetch with a new
 * value of the requestId counter. The URL format and the JSON parser are chosen by one flag that
 * both the request and its response use. A response is parsed and shown only if its id still
 * matches the counter, so older responses are dropped. Tapping a row hands its text to the page's
 * search controller as a keyword search.
 */
package com.king.business.sdk.search.views;

import app.util.AppLauncher4;
import app.util.AppLog2;
import app.util.AppStateManager;
import app.util.Callbacks2;
import app.util.EventReporter4;
import app.util.DensityUtils;
import app.util.DeviceCompat;
import app.util.DurationStats;
import app.util.LauncherHelper2;
import app.util.NameValuePair2;
import app.util.NetworkRequest2;
import app.util.BaseSearchController;
import app.util.PageFrameLayout;
import app.util.ImageError;
import app.util.RequestQueue;
import app.util.Volley2;
import app.util.StringLookup;
import app.util.StringRequest;
import app.util.ThemeManager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suggestion result view
 */
public class SearchEngineKeywordResultView extends PageFrameLayout {
    /**
     * Every suggestion request gets this tag, and cancelAll is called with it before a new request
     * is queued, so only the latest fetch stays pending.
     */
    private static final String requestTag = StringLookup.decode("");

    /**
     * The selectKey result is used as a String.format pattern with the URL-encoded keyword as its
     * only argument.
     */
    private static final String defaultKey = StringLookup.decode("");
    private static final String alternateKey = StringLookup.decode("");
    /**
     * Field read from each object in the alternate response format to get the suggestion text.
     */
    private static final String textKey = StringLookup.decode("");
    /**
     * In the alternate format the response is an object whose outerKey member is an object holding
     * the suggestion array under listKey.
     */
    private static final String outerKey = StringLookup.decode("");
    private static final String listKey = StringLookup.decode("");

    /**
     * Assigned in onFinishInflate, so fetchSuggestions must not run before inflation finishes.
     */
    private RequestQueue requestQueue = null;
    /**
     * Last title a fetch was started for; getView uses its length as the bold length of each row,
     * and clearResults resets it to an empty string.
     */
    private String keyword = null;
    /**
     * Generation counter raised by clearResults and onTitleChanged. For example, a fetch sent with
     * id 4 and answered after the user typed again (id now 5) is discarded in onResponse.
     */
    private long requestId = 0;

    private List<NameValuePair2> results = null;
    private KeywordAdapter adapter = null;
    private LayoutInflater inflater = null;
    private RecommendGridView gridView = null;
    private TranslateAnimation slideAnimation = null;
    private BaseSearchController controller = null;

    public SearchEngineKeywordResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(BaseSearchController controller) {
        this.controller = controller;
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));

        // The queue, adapter, inflater and grid are created here, and the other methods rely on
        // them, so this must happen before any title change or visibility callback does work.
        super.onFinishInflate();
        requestQueue = Volley2.getRequestQueue(LauncherHelper2.getInstance().getContext());
        adapter = new KeywordAdapter();
        inflater = LayoutInflater.from(getContext());

        // The view with this id must be a RecommendGridView or the cast throws ClassCastException.
        gridView = (RecommendGridView) findViewById(R.id.search_keyword_matched_list);
        gridView.setAdapter(adapter);

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUser) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        // Changes happen only while the view is unlocked. Hiding clears the results, and becoming
        // visible also sets GONE, so the view shows again only when showSuggestions makes it
        // VISIBLE.
        if (!isLocked()) {
            if (!visible) {
                clearResults();
                setVisibility(GONE);
            } else {
                if (!isLocked()) {
                    setVisibility(GONE);
                }
            }
        }

        try {
            // Three entries are added, so the size check never returns early; each is logged, and
            // any exception is printed instead of propagated.
            List<String> events = new ArrayList<>(9);

            events.add(StringLookup.decode(""));
            events.add(StringLookup.decode(""));
            events.add(StringLookup.decode(""));

            final int size = events.size();
            if (size == 0) {
                return;
            }

            for (int i = 0; i < size; i++) {
                String event = events.get(i);
                AppLog2.infoDefault("" + event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearResults() {
        // Raising the counter makes any response still in flight fail the id check, so it cannot
        // refill the adapter after it is emptied; setItems(null) leaves an empty list.
        requestId++;
        keyword = "";
        adapter.setItems(null);
    }

    @Override
    public void onTitleChanged(String newTitle) {
        // Only even values of i from 0 to 4 add an entry, giving three, so the isEmpty guard
        // always passes.
        List<String> events = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                events.add(StringLookup.decode("") + i);
            }
        }

        if (!events.isEmpty()) {
            // A fetch starts only when the title differs from the last one (or none was set yet);
            // newTitle must be non-null because equals is called on it. The pre-increment gives
            // the new request the new counter value.
            if (keyword == null || !newTitle.equals(keyword)) {
                keyword = newTitle;
                fetchSuggestions(newTitle, ++requestId);
            }
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    public void fetchSuggestions(final String keyword, final long requestId) {
        // Entries are added for i = 0, 2, 4, 6, 8, so the list holds five and the body always
        // runs. Callers must pass the current counter value, or the response will be ignored.
        List<String> events = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            if (i % 2 == 0) {
                events.add(StringLookup.decode("") + i);
            }
        }

        if (!events.isEmpty()) {
            requestQueue.cancelAll(requestTag);

            final long startTime = System.currentTimeMillis();
            // The flag is read once and captured, so the URL pattern, the parser and the display
            // all use the same format even if the setting changes before the response arrives.
            final boolean alternate = isSuggestionEnabled();
            String url = "";

            // Encoding or formatting failures are swallowed and leave url empty, in which case no
            // request is sent.
            try {
                url = String.format(selectKey(alternate), URLEncoder.encode(keyword, StringLookup.decode("")));
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(url)) {
                NetworkRequest2<String> request = new StringRequest(url,
                        new Callbacks2.ResponseListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (SearchEngineKeywordResultView.this.requestId != requestId) {
                                    // Old request, discard this response
                                    return;
                                }

                                // Duration is recorded only for responses that pass the id check,
                                // measured from when the request was built.
                                DurationStats.record(DurationStats.SUGGEST_REQUEST, System.currentTimeMillis() - startTime);
                                // Parse or display exceptions are swallowed, so the grid keeps
                                // whatever it showed before.
                                try {
                                    JSONArray array = parseResponse(response, alternate);
                                    showSuggestions(array, keyword, alternate);
                                } catch (Exception e) {
                                    // error occurs while parsing the response json data
                                }
                            }
                        },
                        new Callbacks2.ErrorListener() {
                            @Override
                            public void onErrorResponse(ImageError error) {
                            }
                        });

                request.setTag(requestTag);

                requestQueue.add(request);
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    private boolean isSuggestionEnabled() {
        // A true result selects the alternate key and the object-based response format.
        boolean enabled = LauncherHelper2.checkVersionAndLocale();
        return enabled;
    }

    private String selectKey(boolean alternate) {
        String result = defaultKey;
        if (alternate) {
            result = alternateKey;
        }

        return result;
    }

    /**
     * @param array The array to parse
     * @return a list of NameValuePair2
     */
    private List<NameValuePair2> parseSuggestionArray(JSONArray array) {
        // Logs the package name only when an application context is still available.
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx != null) {
            AppLog2.infoDefault(appCtx.getPackageName());
        }

        // The default format is an array whose element 0 is the query and element 1 an array of
        // suggestion strings. For example, ["ab", ["abc","abd"]] gives (abc, ab) and (abd, ab). If
        // the outer shape is wrong, the list comes back empty; items that cannot be read as
        // strings are skipped.
        List<NameValuePair2> sugs = new ArrayList<NameValuePair2>();
        try {
            String q = array.getString(0);
            JSONArray list = array.getJSONArray(1);
            // At most ten suggestions are read. showSuggestions later keeps at most six of them.
            final int MAX = 10;
            int count = list.length();
            if (count > MAX) {
                count = MAX;
            }

            for (int i = 0; i < count; i++) {
                try {
                    NameValuePair2 sug = new NameValuePair2(list.getString(i), q);
                    sugs.add(sug);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // try next item
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        return sugs;
    }

    /**
     * @param array The array to parse
     * @return a list of NameValuePair2
     */
    private List<NameValuePair2> parseSuggestionObjects(JSONArray array, String prefix) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        // Each element must be an object whose textKey string becomes the pair's name, with the
        // typed prefix as its value. Elements that are not objects or lack the field are skipped,
        // and a null or empty array gives an empty list.
        List<NameValuePair2> sugs = new ArrayList<NameValuePair2>();
        if (array != null && array.length() > 0) {
            int count = array.length();

            for (int i = 0; i < count; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null) {
                        String sug = jsonObject.getString(textKey);
                        NameValuePair2 nvp = new NameValuePair2(sug, prefix);
                        sugs.add(nvp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // try next item
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        return sugs;
    }

    /**
     * Malformed JSON throws JSONException, which the catch in onResponse absorbs.
     */
    private JSONArray parseResponse(String response, boolean alternate) throws JSONException {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        JSONArray array = null;
        if (alternate) {
            array = new JSONObject(response).getJSONObject(outerKey).getJSONArray(listKey);
        } else {
            array = new JSONArray(response);
        }

        // When the application context is gone, null is returned. On the alternate path that
        // yields an empty list, so only the typed keyword is shown.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            array = null; // no application context any more
        }

        return array;
    }

    private List<NameValuePair2> parseResults(JSONArray response, String prefix, boolean alternate) {
        List<NameValuePair2> result = null;
        // The same flag used to build the URL picks the parser, so each response is read in the
        // shape it was requested in.
        if (alternate) {
            // Alternate results are an array of JSONObjects
            result = parseSuggestionObjects(response, prefix);
        } else {
            result = parseSuggestionArray(response);
        }

        return result;
    }

    protected void showSuggestions(JSONArray json, String prefix, boolean alternate) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        List<NameValuePair2> items = parseResults(json, prefix, alternate);

        // The column count is taken before trimming to six, so ten parsed items give two columns
        // and show the first six, and a single item gives one column.
        int columnCount = items.size() > 1 ? 2 : 1;
        gridView.setNumColumns(columnCount);

        if (items.size() > 0) {
            if (items.size() > 6) {
                // subList is a view of the parsed list, which is safe here because setItems copies
                // the elements into the adapter's own list.
                items = items.subList(0, 6);
            }

            adapter.setItems(items);
        } else {
            // show original keyword
            items.add(new NameValuePair2(prefix, prefix));
            adapter.setItems(items);
        }

        // The slide runs only when the view goes from hidden to shown and the app state reports a
        // prefix value; updates while it is already visible just swap the items.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);

            if (AppStateManager.getInstance().hasPrefixValue()) {
                slideIn();
            }
        }

        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    private void slideIn() {
        // Even values of i from 0 to 6 give four entries, so the early return is never taken.
        List<String> events = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                events.add(StringLookup.decode("") + i);
            }
        }

        if (events.isEmpty()) {
            return;
        }

        int height = getHeight();
        // Before the first layout the height is 0, so a 30 dp offset is used instead so the slide
        // still moves.
        if (height == 0) {
            height = DensityUtils.dpToPx(getContext(), 30.0F);
        }

        // Moves the page from one view height above into place over 200 ms; the page is animated,
        // not this view alone.
        slideAnimation = new TranslateAnimation(0, 0, -height, 0);
        slideAnimation.setDuration(200);
        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the reference once the slide ends, so the field is non-null only while an
                // animation is running.
                slideAnimation = null;
            }
        });

        getPage().startAnimation(slideAnimation);
    }

    /**
     * Adapter for the grid view to show keywords
     */
    public class KeywordAdapter extends BaseAdapter {
        /**
         * Null until the first setItems call; after that the same list is cleared and refilled.
         */
        List<NameValuePair2> items = null;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * Copies the given elements instead of keeping the caller's list, and treats null as an
         * empty list, then tells the grid to refresh.
         */
        void setItems(List<NameValuePair2> items) {
            if (this.items != null) {
                this.items.clear();
            } else {
                this.items = new ArrayList<NameValuePair2>();
            }

            if (items != null) {
                this.items.addAll(items);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        public NameValuePair2 getItemAt(int index) {
            // Returns null for any index out of range or when no items are set, instead of
            // throwing.
            if (items != null && index >= 0 && index < items.size()) {
                return items.get(index);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                // Rows are inflated only when there is no view to recycle.
                row = inflater.inflate(R.layout.search_keyword_matched_item, null);
            }

            applyPressStyle(row);

            final ScrollableTextView textView = (ScrollableTextView) row.findViewById(R.id.search_key_word_text);
            if (convertView != null) {
                // A recycled row may still be scrolling the previous item's text, so the scroll is
                // stopped before new text is set.
                textView.stopScroll();
            }
            final NameValuePair2 nvp = getItemAt(position);

            textView.setText(nvp.name);
            textView.setBoldLen(keyword.length());
            textView.configureScroll(3000, 10400, 5);
            ThemeManager.getInstance().applyTextColorDefault(textView, R.styleable.SearchThemeAttr_search_text_color_result_item);
            // The click handler reads the pair back from the tag, so it always uses the item this
            // row currently shows.
            row.setTag(nvp);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppLauncher4.debugEnabled) {
                        EventReporter4.getInstance().logEvent(false,
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""),
                                StringLookup.decode(""));
                    }

                    NameValuePair2 nvp = (NameValuePair2) view.getTag();
                    // The search runs only when the page and its controller exist, after clearing
                    // the controller's suppressed flag. The page must be a SearchResultPage for
                    // the later cast to work.
                    if (getPage() != null && getPage().getSearchController() != null) {
                        ((SearchController) getPage().getSearchController()).setSuppressed(false);
                        getPage().getSearchController().search(nvp.name, SearchController.SearchSource.KEYWORD);
                    }

                    ((SearchResultPage) getPage()).setUserAction(true);
                }
            });

            return row;
        }

        private void applyPressStyle(View view) {
            // A style of kind 0 names a color state list whose default color becomes the pressed
            // color, and failures there leave the background unchanged. Kind 2 uses its data
            // directly as a color, and kind 1 uses it as a background resource. A null style or
            // any other kind leaves the row as it is.
            ThemeManager.ThemeValue value = ThemeManager.getInstance().getStyle(
                    R.styleable.SearchThemeAttr_search_result_item_press);
            if (value != null) {
                if (value.kind == 0) {
                    try {
                        DeviceCompat.setBackgroundCompat(view,
                                createPressDrawable(getResources().getColorStateList(value.data).getDefaultColor()));
                    } catch (Exception e) {
                    }
                } else if (value.kind == 2) {
                    DeviceCompat.setBackgroundCompat(view, createPressDrawable(value.data));
                } else if (value.kind == 1) {
                    view.setBackgroundResource(value.data);
                }
            }
        }

        private StateListDrawable createPressDrawable(int color) {
            StateListDrawable pressDrawable = new StateListDrawable();
            // The pressed state must be added before the wildcard, because StateListDrawable uses
            // the first state that matches and a wildcard added first would hide the pressed
            // color.
            pressDrawable.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(color));

            ColorDrawable defaultDrawable = new ColorDrawable(getResources().getColor(R.color.akbm_transparent));

            pressDrawable.addState(StateSet.WILD_CARD, defaultDrawable);

            return pressDrawable;
        }
    }
}
