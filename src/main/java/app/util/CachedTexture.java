/*
 * Tracks the estimated memory of registered textures and evicts the least recently used ones when
 * the total passes an adaptive limit. Each instance adds itself to the static textureCache when
 * constructed, reports size changes through onReset and stamps its last use in onDataChanged.
 * trimCache sorts all registered textures by that stamp and recycles them until the total falls to
 * trimTarget. initCache must run before any instance is built, because the constructor writes into
 * textureCache.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class CachedTexture extends ImageTexture {

    /**
     * Time stamped by releaseAll; textures last used at exactly this time are skipped by
     * trimCache.
     */
    private static int currentFrame;
    private static int lastCheckTime;

    /**
     * 23 * 1024 * 1024 bytes; memoryLimit starts here and moves up or down in 5 MB steps.
     */
    public static int defaultMemoryLimit = 24117248;
    public static int memoryLimit = 24117248;
    /**
     * Trimming stops once the total is at or below 10 * 1024 * 1024 bytes.
     */
    public static int trimTarget = 10485760;

    private static int totalMemory;
    public static EntryMap<CachedTexture, TextureConfig> textureCache;
    public static ArrayList<CachedTexture> candidateList;
    public static SizeComparator sizeComparator;

    private int memoryUsed = 0;
    private int width = 0;
    private int height = 0;
    private int lastUsedFrame;
    public CachedTexture(int p0) {
        super(new TextureConfig(0, true));
        registerTexture();
    }

    private void registerTexture() {
        textureCache.put(this, texture);
    }

    public void prepareTextureNow() {
        // Only the render thread recorded by ActivityHolder may call this; an id of 0 means no
        // render thread has been recorded yet.
        if (ActivityHolder.getRenderThreadId() == 0
                || ActivityHolder.getRenderThreadId() != Thread.currentThread().getId()) {
            throw new RuntimeException("Only the GL thread can prepareTextureNow.");
        }
        onRelease();
    }

    @Override
    public int getCount() {
        return width;
    }

    @Override
    public int getSpanCount() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onDataChanged() {
        lastUsedFrame = ActivityHolder.getTime();
    }

    @Override
    public void onReset() {
        // The estimate assumes 4 bytes per pixel, so a 256 x 256 texture counts as 262,144 bytes.
        int newSize = this.getTexture().getWidth() * this.getTexture().getHeight() * 4;
        int oldSize = memoryUsed;
        // Only the difference from the previous size is added, so repeated resets at the same size
        // do not count the texture twice.
        if (oldSize != newSize) {
            totalMemory = (int) ((float) totalMemory + (newSize - oldSize));
            memoryUsed = newSize;
        }
    }

    public static void initCache() {
        textureCache = new EntryMap<CachedTexture, TextureConfig>();
        candidateList = new ArrayList<CachedTexture>();
        sizeComparator = new SizeComparator();
        totalMemory = 0;
    }

    public static void trimCache() {
        // decrease memory limit since last check
        if (ActivityHolder.getTime() - lastCheckTime > 300) {
            if (memoryLimit != defaultMemoryLimit) {
                memoryLimit -= (1024 * 1024 * 5);
            }
        }
        // start trim logic
        if (totalMemory >= memoryLimit && lastCheckTime != ActivityHolder.getTime()) {
            // 距上次检查不到300,就将最大可用内存增加5M
            if (ActivityHolder.getTime() - lastCheckTime < 300) {
                memoryLimit += 1024 * 1024 * 5;
            }
            lastCheckTime = ActivityHolder.getTime();
            // 遍历map
            for (Map.Entry pair : textureCache.entrySet()) {
                candidateList.add((CachedTexture) pair.getKey());
            }
            // Ascending order of lastUsedFrame puts the least recently used textures first.
            Collections.sort(candidateList, sizeComparator);
            for (int i = 0; i < candidateList.size()
                    && totalMemory > trimTarget; i++) {
                CachedTexture img = candidateList.get(i);
                if (img == null) {
                    continue;
                }
                TextureConfig bitmap = img.getTexture();
                // Textures with no GL id are skipped, since they hold no memory, and so are
                // textures used at currentFrame.
                if (bitmap.getTextureId() != 0 && img.lastUsedFrame != currentFrame) {
                    totalMemory -= img.memoryUsed;
                    img.memoryUsed = 0;
                    TextureHelper.recycleTexture(bitmap);
                }
            }
            // The list is shared and static, so it must be emptied before the next trim.
            candidateList.clear();
        }
    }

    public static float getMemoryUsage() {
        return MemoryUtils.toMegabytes(totalMemory);
    }

    public static float getMaxMemory() {
        return MemoryUtils.toMegabytes(memoryLimit);
    }

    /**
     * Zeroes the memory count of every registered texture and stamps currentFrame, without
     * recycling any texture.
     */
    public static void releaseAll() {
        currentFrame = ActivityHolder.getTime();
        List<CachedTexture> textures = new ArrayList<CachedTexture>(textureCache.keySet());
        for (int i = 0; i < textures.size(); i++) {
            CachedTexture bitmap = textures.get(i);
            totalMemory -= bitmap.memoryUsed;
            bitmap.memoryUsed = 0;
        }
        textures.clear();
    }

    public static String dumpStats() {
        return "--renewable texture--" +
                "\n" + "  memory:" + CachedTexture.getMemoryUsage() +
                "  maximum:" + CachedTexture.getMaxMemory() +
                "  count:" + textureCache.size();
    }

    public void onBitmapLoaded(Bitmap bitmap) {
    }

    static class SizeComparator implements Comparator {

        private SizeComparator() {
        }

        @Override
        public int compare(Object left, Object right) {
            return compareSize((CachedTexture) left, (CachedTexture) right);
        }

        // least recently used textures are put at the start of the list
        public int compareSize(CachedTexture left, CachedTexture right) {
            // A null entry counts as time 0, so it sorts first.
            int leftDelta = left != null ? left.lastUsedFrame : 0;
            int rightDelta = right != null ? right.lastUsedFrame : 0;
            return leftDelta - rightDelta;
        }
    }
}
