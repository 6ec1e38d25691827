// Stand-in for Meta Audience Network (audience-network-sdk; ads are a service not rebuilt here): the
// frame a native ad's views sit in.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
