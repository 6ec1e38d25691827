package com.king.business.sdk.ad_providers.model;

/** The source of a news item, as the news feed gives it (NewsSubCards.getProvider). */
public class NewsProvider {
    private String name;

    public String getName() {
        return name;
    }
}
