/*
 * Maps a numeric style to a native ad layout resource and gives the ad's call-to-action button a
 * configurable background.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.business.R;

public class NativeAdStyleProvider implements PageContainer{

    private int style=0;
    private Drawable ctaBackground;
    public NativeAdStyleProvider(int style){
        this.style = style;
    }

    @Override
    public int getStyle() {
        // Only styles 1, 2, 3, 4, 8 and 9 have their own layout. Any other value, including the
        // field's initial 0, gets style 3's layout.
        switch (style) {
            case 1:
                return R.layout.native_ad_style1;
            case 2:
                return R.layout.native_ad_style2;
            case 3:
                return R.layout.native_ad_style3;
            case 4:
                return R.layout.native_ad_style4;
            case 8:
                return R.layout.native_ad_style8;
            case 9:
                return R.layout.native_ad_style9;
            default:
                return R.layout.native_ad_style3;
        }
    }

    @Override
    public void bindView(View adView){
        // The ad view must contain ad_call_to_action, or findViewById returns null. If
        // setCtaBackground was never called, the background is set to null.
        View button = adView.findViewById(R.id.ad_call_to_action);
        button.setBackground(getCtaBackground());
    }

    public Drawable getCtaBackground() {
        return ctaBackground;
    }

    public void setCtaBackground(Drawable ctaBackground) {
        this.ctaBackground = ctaBackground;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }
}
