/*
 * Holds one trending-search entry and converts it between forms. parseList builds entries from a
 * JSON array inside a response object, but fills only keyword, rank and subtitle. toContentValues
 * gives a one-column row holding the keyword. The Parcelable methods pass the full entry between
 * components. toSearchItem copies the display fields into a ResultCache.AdItem. writeToParcel and
 * readFromParcel must use the same field order, or every field after the first mismatch is read
 * into the wrong member.
 */
package com.king.business.sdk.search.model;

import app.util.AppLog2;
import app.util.Models;
import app.util.RemoteConfigManager2;
import app.util.ResultCache;
import app.util.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热搜数据
 */
public class TrendingSearchData implements Models.Descriptor, Parcelable {
    private String label;/* 标签 */
    private String keyword;
    private String iconUrl;
    private String linkUrl;/* 点击链接 */
    /**
     * Starts as an empty string, so a fresh entry returns "" rather than null until a setter or
     * parcel read replaces it.
     */
    private String subtitle = "";
    private boolean selected = false;
    /**
     * parseList stores -1 here when the JSON item has no rank or its rank is JSON null.
     */
    private int rank;
    private int score;
    /**
     * Exposed only through getCount, not through a getter of its own.
     */
    private int type;
    private List<String> tags;

    public TrendingSearchData() {
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The Descriptor name is the keyword, and toSearchItem reads the keyword through this method.
     */
    @Override
    public String getName() {
        return this.keyword;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Returns the type field, which is the value the Descriptor count reports for this class.
     */
    @Override
    public int getCount() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns null only when an app context exists and reports a null package name; otherwise it
     * returns a list. A JSONException ends the loop, so the list keeps the items parsed before the
     * failing one, for example two entries when the third item lacks a keyword. A null jsonObject
     * throws a NullPointerException, which is not caught here.
     */
    public static List<TrendingSearchData> parseList(final JSONObject jsonObject) {
        List<TrendingSearchData> trs = null;
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            trs = new ArrayList<TrendingSearchData>();
            try {
                final JSONArray arr = jsonObject.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < arr.length(); ++i) {
                    final JSONObject item = arr.getJSONObject(i);
                    // getString throws when the keyword is missing, which ends parsing; optString
                    // returns an empty string when the subtitle is missing.
                    final String keyword = item.getString(StringDecoder.decode(""));
                    final String subtitle = item.optString(StringDecoder.decode(""));
                    // isNull is true both for an absent key and for JSON null, giving -1; a
                    // present but non-numeric value makes optInt return 0.
                    final int rank = item.isNull(StringDecoder.decode("")) ? -1 : item.optInt(StringDecoder.decode(""));
                    TrendingSearchData tr = new TrendingSearchData();
                    tr.setKeyword(keyword);
                    tr.setRank(rank);
                    tr.setSubtitle(subtitle);
                    trs.add(tr);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return trs;
    }

    /**
     * Returns null for an entry without a keyword so callers can skip it; otherwise the row
     * carries only the keyword, and every other field is left out.
     */
    public ContentValues toContentValues() {
        if (null == keyword) {
            return null;
        }
        final ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), keyword);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes keyword, rank, subtitle, score, iconUrl, linkUrl, label, type and tags in that order.
     * selected is not written, so a copy read from the parcel always starts unselected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Set<String> set = new HashSet();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            dest.writeString(keyword);
            dest.writeInt(rank);
            dest.writeString(subtitle);
            dest.writeInt(score);
            dest.writeString(iconUrl);
            dest.writeString(linkUrl);
            dest.writeString(label);
            dest.writeInt(type);
            dest.writeStringList(tags);
        }

        String key = StringDecoder.decode("");
        int keyLen = key.length();
        StringBuilder sb = new StringBuilder(key + StringDecoder.decode(""));
        // reverse order
        for (int i = keyLen - 1; i >= 0; --i) {
            sb.append((char) (key.charAt(i)));
        }
        sb.toString().isEmpty();
    }

    /**
     * Reads back in exactly the order writeToParcel writes, leaving selected at its default false.
     */
    protected void readFromParcel(Parcel src) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        keyword = src.readString();
        rank = src.readInt();
        subtitle = src.readString();
        score = src.readInt();
        iconUrl = src.readString();
        linkUrl = src.readString();
        label = src.readString();
        type = src.readInt();
        // A list written as null comes back as null here, not as an empty list.
        tags = src.createStringArrayList();

        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        AppLog2.infoDefault(context.getPackageName());
    }

    /**
     * Used only by CREATOR to rebuild an entry from a parcel.
     */
    private TrendingSearchData(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Parcelable needs this static field to create entries and arrays of entries when
     * unparcelling.
     */
    public static final Creator<TrendingSearchData> CREATOR = new Creator() {
        @Override
        public TrendingSearchData createFromParcel(Parcel in) {
            return new TrendingSearchData(in);
        }

        @Override
        public TrendingSearchData[] newArray(int size) {
            return new TrendingSearchData[size];
        }
    };

    /**
     * 关联新结构体
     */
    public ResultCache.AdItem toSearchItem() {
        // The item takes icon, keyword, link and label from this entry. Its display type comes
        // from the remote config mapping, not from the type field. Subtitle, rank, score and tags
        // are not copied.
        Set<String> set = new HashSet<String>(4);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        final ResultCache.AdItem result;
        if (set.isEmpty()) {
            result = null;
        } else {
            set.add(StringDecoder.decode(""));
            result = new ResultCache.AdItem();
            result.iconUrl = this.getIconUrl();
            result.keyword = this.getName();
            result.linkUrl = this.getLinkUrl();
            result.label = this.getLabel();
            result.displayType = RemoteConfigManager2.getInstance().mapDisplayType();
        }
        // Even after an item is built, a missing app context makes the method log a warning and
        // return null.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return result;
    }
}
