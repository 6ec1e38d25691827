/*
 * Serializable holder for one news item's summary fields, filled through setters and read through
 * getters. Not every field has both accessors: pubDate can be read but has no setter here, while
 * summary, cleanUrl and newsSource can be set but not read.
 */
package app.util;

import java.io.Serializable;

/**
 *  新闻单个简略信息类
 */
public final class NewsItem2 implements Serializable {

    /**
     * Starts as an empty string and has no accessor in this class.
     */
    private String id = "";
    private String title;  //新闻标题
    private String thumb; //新闻图片地址
    private String link; //新闻链接地址
    private String pubAuthor; //新闻发布商
    /**
     * No method here sets this field, so objects built through these setters keep the default 0.
     */
    private long pubDate; //新闻发布时间

    /**
     * Defaults to an empty string rather than null, so getFormatData on a fresh object returns a
     * non-null value.
     */
    private String formatData = "";//预览页面的html

    private String summary;//新闻摘要
    /**
     * condition and newsType have neither getters nor setters in this class.
     */
    private String condition;
    private int newsType;//新闻类型
    private String cleanUrl; //获取新闻详情信息地址
    /**
     * Defaults to 2 until setNewsSource replaces it.
     */
    private int newsSource = 2;//新闻来源

    /**
     *  获取新闻标题
     *
     * @return
     */
    public final String getTitle() {
        // May return null, since title has no initial value.
        return title;
    }

    /**
     *  设置新闻标题
     *
     * @param title
     */
    public final void setTitle(String title) { this.title = title; }

    /**
     *  获取新闻链接地址
     *
     * @return
     */
    public final String getLink() { return link; }

    /**
     *  设置新闻链接地址
     *
     * @param link
     */
    public final void setLink(String link) { this.link = link; }

    /**
     *  获取新闻发布时间
     *
     * @return
     */
    public final long getPubDate() { return pubDate; }

    /**
     *  获取新闻html
     *
     * @return
     */
    public final String getFormatData() { return formatData; }

    /**
     *  设置新闻html
     *
     * @param formatData
     */
    public final void setFormatData(String formatData) {
        // The value is checked with Preconditions3.checkNotNull before it replaces formatData.
        Preconditions3.checkNotNull(formatData, StringDecoder.decode(""));
        this.formatData = formatData;
    }

    public final String getPubAuthor() {
        return pubAuthor;
    }

    public final void setPubAuthor(String pubAuthor) { this.pubAuthor = pubAuthor; }

    public final String getThumb() { return thumb; }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * 设置新闻摘要
     *
     * @param summary
     */
    public final void setSummary(String summary) { this.summary = summary; }

    /**
     * 设置新闻的地址
     *
     * @param cleanUrl
     */
    public final void setCleanUrl(String cleanUrl) { this.cleanUrl = cleanUrl; }

    /**
     * 设置新闻的来源
     *
     * @param newsSource
     */
    public final void setNewsSource(int newsSource) { this.newsSource = newsSource; }
}
