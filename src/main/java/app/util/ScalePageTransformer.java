/*
 * Scales and fades ViewPager pages by their position relative to the current page: positions are
 * clamped to -1..1, pages on either side shrink toward their bottom center down to 0.85, and alpha
 * peaks at position 0.22.
 */
package app.util;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sys.launcher.app.BaseApplication;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final String tag = StringLookup.decode("");
    float minScale = 0.85f;
    float maxScale = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        if (view != null) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();
            ((ViewPager) view.getParent()).getWidth();
            if (position > 0 && position <= 1) {
                view.setPivotX(pageWidth / 2);
                view.setPivotY(pageHeight);
                // At position 0.5 the scale is 1 - 0.5 * 0.15 = 0.925; position exactly 0 matches
                // neither branch, so its scale is left as set earlier.
                float scale = 1 - Math.abs(position) * (1 - minScale);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else if (position >= -1 && position < 0) {
                float scale = 1 - Math.abs(position) * (1 - minScale);
                view.setPivotX(pageWidth / 2);
                view.setPivotY(pageHeight);
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            float alpha = 0.3f;
            // Alpha comes to 1 at 0.22, about 0.85 at 0, 0.45 at 1 and 0.15 at -1.
            alpha = alpha + (1f - Math.abs(0.22f - position)) * 0.7f;
            view.setAlpha(alpha);
        }
        Context applicationContext = BaseApplication.getAppContext();
        if (applicationContext != null && applicationContext.getPackageName() == null) {
        }
    }
}
