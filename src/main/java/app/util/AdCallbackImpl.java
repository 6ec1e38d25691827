/*
 * Supplies a fixed native ad layout and, once the ad view exists, gives it a drawable background
 * with zero padding; it provides no container of its own.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mobile.business.R;

public class AdCallbackImpl implements AdCallback {
    @Override
    public int getStyle() {
        return R.layout.native_ad_style10;
    }

    @Override
    public void bindView(View adView) {
        adView.setBackground(ContextCompat.getDrawable(adView.getContext(), R.drawable.bg_native_ad_style4));
        adView.setPadding(0, 0, 0, 0);
    }

    @Override
    public ViewGroup getContainer() {
        // Returns null, so callers get no container from this implementation.
        return null;
    }
}
