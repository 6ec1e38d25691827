/*
 * Builds a mesh textured with the snow man drawable, resizes it to the bitmap's size converted
 * through Dimens, then shifts its points up by half its height.
 */
package app.util;

import com.king.launcher.R;

public class SnowManWidget extends GridMesh {

    public SnowManWidget() {

        super(1.f, 1.f);

        ResourceBitmapTexture aTexture  = ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), R.drawable.alert_clock_widget_snow_man, true);

        resize(Dimens.fromPixels(aTexture.getWidth()),Dimens.fromPixels(aTexture.getHeight()));

        texture(aTexture);

        moveAllPoints(0.f, height()/2.f, 0);
    }
}
