// Stand-in for Meta Audience Network (audience-network-sdk; ads are a service not rebuilt here): the
// view a native ad's image or video plays in.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
