package com.king.business.sdk.ad_providers.model;

/** The news store's author info, read from the config's JSON (AuthorInfoCache.getCachedAuthor). */
public class NewsStoreAuthorInfo {
}
