/*
 * Supplies the layout for native ad style 10, gives the bound view the style-4 background drawable
 * with zero padding, and reports null as its container.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mobile.business.R;

public class NativeAdStyle10 implements PageContainer {
    @Override
    public int getStyle() {
        return R.layout.native_ad_style10;
    }
    @Override
    public void bindView(View v) {
        v.setBackground(ContextCompat.getDrawable(v.getContext(),R.drawable.bg_native_ad_style4));
        v.setPadding(0,0,0,0);
    }
    @Override
    public ViewGroup getContainer() {
        return null;
    }
}
