/*
 * Shows the ad-choices overlay for a native ad inside a NativeAdLayout. Each setter swaps the
 * layout's children and toggles visibility. setNativeAdChoices uses whatever view the QueueItem
 * builds. The two setNativeAd overloads clear the children, decide whether a Facebook NativeAd is
 * present, and then either call setFBNativeAd to add an AdOptionsView or hide the layout with
 * GONE. The AdData overload decides by an ad-info string prefix. The QueueItem overload decides by
 * the ad object's type.
 */
package com.king.business.sdk;

import app.util.AdData;
import app.util.AppLog2;
import app.util.QueueItem;
import app.util.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FBAdChoicesLayout extends NativeAdLayout {


    /**
     * This two-argument constructor is the one the framework calls when the layout is declared in
     * XML.
     */
    public FBAdChoicesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAdChoices(QueueItem queueItem) {

        int index;
        String name = StringLookup.decode("");
        int len = name.length();
        StringBuilder iconName = new StringBuilder(new StringBuffer().append(name).append(StringLookup.decode("")).toString());
        for (index = len - 1; index >= 0; --index) {
            iconName.append(name.charAt(index));
        }

            // createView may return null. That case hides the layout below instead of adding a
            // child.
            View view = queueItem.createView(getContext());

            // Clearing first means each call replaces the previous view instead of stacking
            // another one.
            removeAllViews();

            if (view != null) {
                addView(view);
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }

        Set<String> stringSet = new HashSet<>();
        stringSet.add(StringLookup.decode(""));
        stringSet.add(StringLookup.decode(""));
        stringSet.add(StringLookup.decode(""));
        if (stringSet.isEmpty()) {
            return;
        }

        stringSet.add(StringLookup.decode(""));
    }

    /**
     * This method does not clear existing children. Called twice without removeAllViews, it adds
     * two option views.
     */
    public void setFBNativeAd(NativeAd nativeAd) {
        addView(new AdOptionsView(getContext(), nativeAd, this));
        setVisibility(View.VISIBLE);
    }

    /**
     * The choice rests only on the getAdInfo prefix, so the cast below relies on that prefix
     * matching the real type of getAd(). A mismatch would throw ClassCastException.
     */
    public void setNativeAd(AdData adData){

        removeAllViews();

        if (isAdInfoValid(adData)) {
            setFBNativeAd((NativeAd)adData.getAd());
        } else {
            setVisibility(View.GONE);
        }
        AppLog2.error(StringLookup.decode(""),  StringLookup.decode(""));
    }

    public void setNativeAd(QueueItem queueItem){
        AppLog2.verbose( StringLookup.decode(""),  StringLookup.decode(""));

        // Existing children are removed so a hidden layout never keeps an old options view.
        removeAllViews();

        // Only show the ad options view when the item holds a Facebook native ad
        if (hasNativeAd(queueItem)) {
            setFBNativeAd((NativeAd)queueItem.getAd());
        } else {
            setVisibility(View.GONE);
        }

        List<String> list = new ArrayList<>(10);
        for(int i=0;i<10;i++){
            if (i%2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (list.isEmpty()) {
            return;
        }

    }

    /**
     * A null or empty ad-info string yields false, because TextUtils.isEmpty covers null.
     * Otherwise only the string's prefix decides.
     */
    private boolean isAdInfoValid(AdData adData){
        String name = adData.getAdInfo();

        if (!TextUtils.isEmpty(name)){
            if (name.startsWith(StringLookup.decode(""))) {
                return  true;
            }
        }

        return false;
    }

    /**
     * instanceof is false for null, so an item with no ad hides the layout instead of failing the
     * cast.
     */
    private boolean hasNativeAd(QueueItem queueItem){
        Object object = queueItem.getAd();
        return object instanceof NativeAd;
    }
}
