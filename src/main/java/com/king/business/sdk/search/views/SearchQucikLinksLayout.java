/*
 * Builds a row of country-specific quick links once the layout is inflated, and hides the whole
 * layout when the current country has no links. onFinishInflate maps the country code to a key
 * with resolveKey, loads the link map through a QuickLinksLoader, and hands the matching list to
 * addLinkViews, which fills the child list with icon-over-text views separated by stretchable
 * spaces. Each view carries its CountryItem as a tag, which onClick reads back to open that item's
 * URL. The loader kept in linkProvider is released when the layout leaves the window.
 */
package com.king.business.sdk.search.views;

import app.util.AppLauncher4;
import app.util.CountryProvider;
import app.util.LauncherHelper2;
import app.util.AppLog2;
import app.util.QuickLinksLoader;
import app.util.StringDecoder;
import app.util.TraceLogger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.king.business.sdk.R;
import com.king.business.sdk.ad_providers.model.CountryItem;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速链接
 */
public class SearchQucikLinksLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Created only when resolveKey finds a key and stays null otherwise, which is why
     * onDetachedFromWindow checks it before calling release.
     */
    private QuickLinksLoader linkProvider;

    public SearchQucikLinksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onFinishInflate();
        // Visibility starts as GONE and becomes VISIBLE only when a key resolves and its list is
        // non-empty, so unknown countries and empty lists both hide the layout.
        String keyForQuickLinks = resolveKey(CountryProvider.getCountryCode());
        int visibility = View.GONE;
        if (keyForQuickLinks != null) {
            linkProvider = new QuickLinksLoader(getContext());
            // A key with no entry in the map gives null here, which the next check treats the same
            // as an empty list.
            List<CountryItem> links = (List<CountryItem>) linkProvider.loadQuickLinks().getCountryLinks().get(keyForQuickLinks);
            if (links != null && !links.isEmpty()) {
                visibility = View.VISIBLE;
                addLinkViews((LinearLayout) findViewById(R.id.qucik_links_list), links);
            }
        }
        setVisibility(visibility);
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Only country codes 1 and 2 map to a key, and any other code yields null. Without an
     * application context the result is null even for a matched code.
     */
    private String resolveKey(int countryCode) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        String key = null;
        switch (countryCode) {
            case 1:
                key = StringDecoder.decode("");
                break;
            case 2:
                key = StringDecoder.decode("");
                break;
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return key;
    }

    private void addLinkViews(LinearLayout container, List<CountryItem> links) {
        ArrayList<String> exps = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) { //偶留奇不留
                exps.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        if (!exps.isEmpty()) {
            Context context = getContext();
            int linkDrawablePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.5f, getResources().getDisplayMetrics());
            // linkCount is the index of the last link, not the number of links: for three links it
            // is 2, and the loop runs i = 0, 1, 2.
            int linkCount = links.size() - 1;
            // Each link gets a fixed 60 dp width. The spaces between links have zero width and
            // weight 1, so they share the leftover width equally and never shrink below 15 dp.
            // Three links give link, space, link, space, link, with no space after the last.
            int linkWeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            int spaceWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

            for (int i = 0; i <= linkCount; i++) {
                CountryItem link = links.get(i);
                container.addView(createLinkView(context, linkDrawablePadding, link),
                        new LayoutParams(linkWeight, LayoutParams.WRAP_CONTENT));
                if (i != linkCount) {
                    Space space = new Space(context);
                    space.setMinimumWidth(spaceWidth);
                    container.addView(space,
                            new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                }
            }
        }
    }

    private TextView createLinkView(Context context, int linkDrawablePadding, CountryItem link) {
        TextView view = null;
        // On API levels below 16 no view is built and null is returned.
        if (Build.VERSION.SDK_INT >= 16) {
            view = new TextView(context);
            // The drawable is passed in the top position, so the icon sits above the label.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, null,
                    ContextCompat.getDrawable(context, link.getResid()), null, null
            );
            view.setText(link.getName());
            view.setGravity(Gravity.CENTER);
            // onClick reads the link back under this same tag key, so both sides must use the same
            // id.
            view.setTag(R.id.search_brand_icon_link, link);
            view.setTextColor(0xFF4A4A4A);
            view.setCompoundDrawablePadding(linkDrawablePadding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setOnClickListener(this);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            Object linkTag = v.getTag(R.id.search_brand_icon_link);
            if (linkTag instanceof CountryItem) {
                CountryItem tagItem = (CountryItem) linkTag;
                // The index is the item's id plus one, so id "4" logs 5. A missing or non-numeric
                // id leaves it at 0 instead of throwing.
                int index = 0;
                try {
                    index = Integer.valueOf(tagItem.getId()) + 1;
                } catch (NumberFormatException ignored) {
                }
                TraceLogger.logMessage(Integer.toString(index));
                // The activity starts only when an intent can be built for the URL and a home
                // config exists; otherwise the click does nothing further.
                Intent intent = LauncherHelper2.buildIntentForUri(AppLauncher4.getInstance().getAppContext(), Uri.parse(tagItem.getUrl()), false);
                if (intent != null && AppLauncher4.getInstance().getHomeConfig() != null) {
                    AppLauncher4.getInstance().getHomeConfig().startActivityForResult(intent, 13);
                }
            }
        }

        int counter = 0;

        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Pending trace messages are flushed only when a SearchFrameLayout becomes visible while
        // this layout is itself visible.
        if (visibility == VISIBLE && getVisibility() == VISIBLE && changedView instanceof SearchFrameLayout) {
            TraceLogger.flush();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (linkProvider != null) {
            linkProvider.release();
        }
    }

}
