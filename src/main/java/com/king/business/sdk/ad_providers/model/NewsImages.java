package com.king.business.sdk.ad_providers.model;

/** One picture of a news item, as the news feed gives it (NewsSubCards.getImages). */
public class NewsImages {
    private String url;

    public String getUrl() {
        return url;
    }
}
