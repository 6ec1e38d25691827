/*
 * Helpers for textures and quad texture coordinates. create builds and loads a texture task for a
 * width and colour. computeUvs derives four corner coordinates, and applyUvs and setUvs write such
 * coordinates into a view's UV list and then refresh its UV buffer.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class UvUtils {

    public static CachedTexture create(int width, String theColor) {
        TextureTask cache = TextureTask.create(
                ActivityHolder.getInstance(),
                width,
                StringLookup.decode(""),
                theColor
        );
        cache.load();
        return cache;
    }

    public static void clearCache() {
        TextureTask.release(StringLookup.decode(""));
    }

    /**
     * Each component is divided by its period, so a zero period gives infinite or NaN coordinates
     * rather than an exception. For example, x=0, y=0, uStart=1, vStart=1 and both periods 2 give
     * the corners (0.5,0.5), (0,0.5), (0.5,0) and (0,0).
     */
    public static FloatPoint[] computeUvs(float x, float y, float uStart, float vStart, float periodX, float periodY) {
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        FloatPoint[] texurCoor;
        if (set.isEmpty()) {
            texurCoor = null;
        } else {
            set.add(StringLookup.decode(""));
            texurCoor = new FloatPoint[4];
            texurCoor[0] = new FloatPoint();
            texurCoor[0].xCoord = (uStart + x) / periodX;
            texurCoor[0].yCoord = (vStart + y) / periodY;
            texurCoor[1] = new FloatPoint();
            texurCoor[1].xCoord = x / periodX;
            texurCoor[1].yCoord = texurCoor[0].yCoord;
            texurCoor[2] = new FloatPoint();
            texurCoor[2].xCoord = texurCoor[0].xCoord;
            texurCoor[2].yCoord = y / periodY;
            texurCoor[3] = new FloatPoint();
            texurCoor[3].xCoord = texurCoor[1].xCoord;
            texurCoor[3].yCoord = texurCoor[2].yCoord;
        }
        // Null is returned when there is no application context, even though the coordinates were
        // already computed.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return texurCoor;
    }

    public static void applyUvs(BaseView ray, float x, float y, float u, float periodX, float periodY, float period2) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // The arguments shift by one position: u becomes uStart, periodX becomes vStart, and
        // periodY and period2 become the two periods.
        FloatPoint[] fp = computeUvs(x, y, u, periodX, periodY, period2);
        for (int i = 0; i < 4; i++) {
            ray.uvs().set(i, fp[i]);
        }
        ray.updateUvsVBO();
        HashSet<String> set = new HashSet<>(5);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Copies the first four entries of uvs, so the array must hold at least four, then re-uploads
     * the UV buffer.
     */
    public static void setUvs(BaseView shape, FloatPoint[] uvs) {
        HashSet<String> set = new HashSet<>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            for (int i = 0; i < 4; i++) {
                shape.uvs().set(i, uvs[i]);
            }
            shape.updateUvsVBO();
        }
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));
    }
}
