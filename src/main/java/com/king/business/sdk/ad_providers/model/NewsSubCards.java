/*
 * Data model for one news sub-card: an id, title, link, publication-time string, provider and
 * image list, with plain accessors. Three getters derive values instead of returning fields
 * directly. getFinallyTime turns the published string into display text through TimeUtils.
 * getSubName and getImgUrl copy values out of the provider and the image list into cached fields.
 */
package com.king.business.sdk.ad_providers.model;

import app.util.AppLog2;
import app.util.StringLookup;
import app.util.TimeUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSubCards {

    private String id;
    private String title;
    private String url;
    private String publishedDateTime;
    private NewsProvider provider;
    private List<NewsImages> images;
    private String subName;
    private String imgUrl;

    public NewsSubCards() {
    }

    /**
     * Returns null in three cases: the published string is null or empty, the parse fails, or the
     * logging block before it throws. Otherwise it returns TimeUtils' formatted text.
     */
    public String getFinallyTime() {
        String time = null;
        try{
            List<String> list = new ArrayList<>(1);
            list.add( StringLookup.decode(""));
            list.add( StringLookup.decode(""));
            list.add( StringLookup.decode(""));
            int len = list.size();
            if (len == 0) {
                return time;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            return time;
        }

        if (!TextUtils.isEmpty(publishedDateTime)){
            // The parser reports -1 for input it cannot read. Only a successful parse reaches
            // formatTime.
            long realTime = TimeUtils.parseToMillis(publishedDateTime);
            if (realTime != -1){
                time = TimeUtils.formatTime(realTime);
            }
        }

        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if ((counter / 2) == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return time;
    }

    /**
     * Only the first image counts. With a null or empty list, the last cached imgUrl is returned,
     * which is null until one was set.
     */
    public String getImgUrl() {
        if (images!=null){
            if (images.size() > 0){
                imgUrl = images.get(0).getUrl();
            }
        }
        return imgUrl;
    }

    /**
     * With a null provider, the name cached by an earlier call is returned, or null if no call has
     * cached one.
     */
    public String getSubName(){
        if (provider != null){
            subName = provider.getName();
        }
        return subName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishedDateTime() {
        return publishedDateTime;
    }

    public void setPublishedDateTime(String publishedDateTime) {
        this.publishedDateTime = publishedDateTime;
    }

    public NewsProvider getProvider() {
        return provider;
    }

    public void setProvider(NewsProvider provider) {
        this.provider = provider;
    }

    public List<NewsImages> getImages() {
        return images;
    }

    public void setImages(List<NewsImages> images) {
        this.images = images;
    }

}
