/*
 * A one-by-one grid mesh that lays itself out again each time a texture is assigned. Both texture
 * overloads call layoutTicks, which shifts the mesh by half its height and places the
 * WobbleAnimator2 start point relative to that edge. loadBackground sizes the mesh to a resource
 * bitmap before texturing it, so layoutTicks reads the new height.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ClockWidget3 extends GridMesh {

    /**
     * Bound to this mesh; every layoutTicks call resets its start position.
     */
    private final WobbleAnimator2 lineHelper = new WobbleAnimator2(this);

    public ClockWidget3() {
        super(1F, 1F);

    }

    @Override
    public void texture(TextureConfig config) {
        super.texture(config);
        layoutTicks();
    }


    @Override
    public void texture(ImageTexture cachedTexture) {
        super.texture(cachedTexture);
        layoutTicks();
    }
    public void layoutTicks() {
        List<String> labels = new ArrayList<String>(5);
        // Entries are added for i = 0, 2 and 4, so the list always holds three items and the block
        // below runs on every call.
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                labels.add(StringLookup.decode("") + i);
            }
        }

        if (!labels.isEmpty()) {
            // Example: a height of 200 moves all points by 100 on y and puts the helper start at x
            // = 126dp, y = -100 plus 24dp.
            float topLimit = height() / 2F;
            moveAllPoints(0, topLimit, 0);
            lineHelper.setStartPosition(Dimens.dp(126), -topLimit + Dimens.dp(24));
        }



        try {
            List<String> permissionsNeeded = new ArrayList<String>(4);

            permissionsNeeded.add(StringLookup.decode(""));

            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));

            int size = permissionsNeeded.size();
            if (size != 0) {

                for (int i = 0; i < size; i++) {
                    String launcherAction = permissionsNeeded.get(i);
                    AppLog2.infoDefault("" + launcherAction);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBackground(int resourceId) {
        Context context = BaseApplication.getAppContext();
        if(context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        // The texture's own width and height, converted with Dimens.toPixels, become the mesh
        // size.
        ResourceBitmapTexture texture = ResourceBitmapTexture.getInstance(ActivityHolder.getContext(), resourceId, true);
        float width = Dimens.toPixels(texture.getWidth());
        float height = Dimens.toPixels(texture.getHeight());
        // The resize has to come before texture(), because texture() triggers layoutTicks, which
        // reads height().
        resize(width, height);
        texture(texture);
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }

}
