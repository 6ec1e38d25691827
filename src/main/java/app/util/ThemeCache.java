/*
 * Tracks GL textures built from theme bitmaps and evicts old ones when their estimated total size
 * grows too large. obtain reuses an entry that matches engine, source and both flags, or registers
 * a new one. A caller stamps the entry with the current time stamp. loadBitmap then decodes the
 * softly held bitmap into the texture, and updateSize adds its byte estimate to the shared total;
 * both methods skip entries not stamped now. trimMemory sorts all entries by stamp and recycles
 * the oldest textures until the total reaches targetSize, adjusting its trigger limit by how often
 * it runs.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

/**
 * controls cached textures decode and recycle
 */

public class ThemeCache {

	private static final String logTag = ThemeCache.class.getSimpleName();
	private static void log(String msg) {
	}

	/**
	 * Orders entries with the oldest stamp first, and a null entry counts as stamp 0. compare
	 * casts both arguments, so the sorted list must hold only ThemeCache objects.
	 */
	static class EntryComparator implements Comparator {
		private EntryComparator() {
		}

		@Override
		public int compare(Object obj1, Object obj2) {
			ThemeCache e1 = (ThemeCache) obj1;
			ThemeCache e2 = (ThemeCache) obj2;
			return compareByGeneration(e1, e2);
		}

		public int compareByGeneration(ThemeCache e1, ThemeCache e2) {
			int gen1 = e1 != null ? e1.generation : 0;
			int gen2 = e2 != null ? e2.generation : 0;
			return gen1 - gen2;
		}
	}

	/**
	 * Held weakly so a cached entry does not keep its engine reachable. Once the engine is
	 * collected, matches succeeds only for a null engine argument.
	 */
	private final WeakReference<ThemeEngine> owner;
    private final String source;
    private final boolean isUrl;
    private final boolean repeat;
    private SoftReference<Bitmap> softBitmap;
    private TextureConfig textureState = new TextureConfig(0, true);

    private int generation;
    private int byteSize = 0;
	private boolean forceReload = false;

	/**
	 * Sum of byteSize over all entries, in bytes. updateSize keeps it current and trimMemory
	 * lowers it.
	 */
	private static int currentSize = 0;
	private static int defaultMaxSize;
	/**
	 * The limit starts at 24 MB. trimMemory raises it in 5 MB steps and lowers it back toward this
	 * floor.
	 */
	private static int maxSize = defaultMaxSize = 24 * 1024 * 1024;
	/**
	 * Garbage collection stops releasing textures once the total is at or below 10 MB.
	 */
	private static int targetSize = 10 * 1024 * 1024;
	private static int gcGeneration;
	private static int lastGcTime;

	private static ArrayList<ThemeCache> sortList = new ArrayList<>();
	private static EntryComparator comparator = new EntryComparator();
	private static EntryMap<ThemeCache, TextureConfig> entries = new EntryMap<>();

	private static ArrayList<WeakReference<ThemeCache>> cacheRefs = new ArrayList<>();
	private static ArrayList<WeakReference<ThemeCache>> pendingRemovals = new ArrayList<>();

	public ThemeCache(ThemeEngine engine, String src, boolean isImageUrl, boolean repeat) {
		this.owner = new WeakReference<>(engine);
		this.source = src;
		this.isUrl = isImageUrl;
		this.repeat = repeat;
		// Every constructed entry is registered here, and trimMemory walks this map.
		entries.put(this, textureState);
	}

	public boolean matches(ThemeEngine engine, String src, boolean isImageUrl, boolean repeat) {
		return this.owner.get() == engine && this.source.equals(src)
				&& this.isUrl == isImageUrl && this.repeat == repeat;
	}

	public TextureConfig getTextureState() {
		return textureState;
	}

	public void stampGeneration() {
		this.generation = ActivityHolder.currentTime();
	}

    public void loadBitmap() {
		// check if this entry is for current generation
		int gen = ActivityHolder.currentTime();
		// Only entries stamped through stampGeneration during the current time stamp are loaded.
		if (generation != gen) {
			return;
		}

		// An existing texture is kept unless forceReload is set.
		if (textureState.getTextureId() != 0 && !forceReload) {
			return;
		}

		ThemeEngine engine = owner.get();
		if (engine == null) {
			return;
		}

		// decode
		Bitmap src;
		if (forceReload) {
			// force reload image
			forceReload = false;
			if (softBitmap != null) {
				softBitmap.clear();
			}
			src = null;
		} else {
			src = softBitmap != null ? softBitmap.get() : null;
		}
		// The soft reference may have been cleared or the bitmap recycled, and either case decodes
		// again. A non-URL source must be a numeric resource id, or parseInt throws.
		if (src == null || src.isRecycled()) {
	        if (isUrl) {
	            src = engine.getConfigurator().fetchBitmap(source);
	            softBitmap = new SoftReference<>(src);
	        } else {
				Context appContext = ActivityHolder.appContext();
				int resId = Integer.parseInt(source);
				src = BitmapUtils.loadBitmap(appContext, resId);
				softBitmap = new SoftReference<>(src);
	        }
		}

		// prepare texture config
		textureState.setWrapS(repeat ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
		textureState.setWrapT(repeat ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE);
		// When decoding yields nothing, a 2x2 black bitmap is uploaded instead, so the texture
		// still has contents.
		if (src == null) {
			// bitmap is not available, construct own one
			int w = 2, h = 2;
			src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(src);
			c.drawColor(Color.BLACK);
			TextureHelper.updateTexture(textureState, src, true);
		} else {
			TextureHelper.updateTexture(textureState, src, false);
		}
    }

    public void updateSize() {
		// check if this entry is for current generation
		int gen = ActivityHolder.currentTime();
		if (generation != gen) {
			return;
		}

		// Four bytes per pixel are assumed, so a 256x256 texture counts as 262144 bytes. Only the
		// difference from the previous size is added, so repeated calls do not count the texture
		// twice.
		int newSize = textureState.getWidth() * textureState.getHeight() * 4;
		if(byteSize != newSize) {
			currentSize = (int) ((float) currentSize + (newSize - byteSize));
			byteSize = newSize;
		}
    }

	public static ThemeCache obtain(ThemeEngine engine, String src, boolean isImageUrl, boolean repeat) {
		pendingRemovals.clear();
		ThemeCache cache = null;
		// Cleared references are collected during the scan and removed after the loop, because
		// removing them inside a for-each would throw ConcurrentModificationException.
		for (WeakReference<ThemeCache> ref : cacheRefs) {
			ThemeCache item = ref.get();
			if (item == null) {
				pendingRemovals.add(ref);
			} else if (item.matches(engine, src, isImageUrl, repeat)) {
				cache = item;
				break;
			}
		}
		// remove phantoms
		cacheRefs.removeAll(pendingRemovals);
		pendingRemovals.clear();
		// alloc new slot
		if (cache == null) {
			cache = new ThemeCache(engine, src, isImageUrl, repeat);
			cacheRefs.add(new WeakReference<>(cache));
		}
		return cache;
	}

	public static float bytesToMegabytes(int v) {
		// Rounds to two decimals: 1572864 bytes gives 150 hundredths, which is returned as 1.5.
		return Math.round(v / 1024f / 1024f * 100) / 100f;
	}
	
	/*
	 GC policy:
	 - gc when cache size reaches maxSize, at most once per time stamp
	 - release textures in order of their generation, skipping those of gcGeneration,
	   until cache size drops to targetSize
	*/
	public static void trimMemory() {
		// After more than 300 time units without a collection, a raised limit steps down 5 MB per
		// call until it is back at the default.
		if (ActivityHolder.currentTime() - lastGcTime > 300) {
			// gradually decrease maxSize but not less than default one
			if (maxSize != defaultMaxSize) {
				maxSize -= 5 * 1024 * 1024;
			}
		}
		// Example: total 30 MB, limit 24 MB, last collection at 1000, now 1100. The call passes
		// this check, the next check raises the limit to 29 MB, and textures are then released
		// oldest first until at most 10 MB remain.
		if (currentSize < maxSize || lastGcTime == ActivityHolder.currentTime()) {
			// not on gc
			return;
		}
		if (ActivityHolder.currentTime() - lastGcTime < 300) {
			// going to gc with great frequency
			// increase maxSize until GC can effectively release memory
			maxSize += 5 * 1024 * 1024;
		}
		lastGcTime = ActivityHolder.currentTime();
		
		int sizePreviousGeneration = ThemeCache.currentSize;
		int deleteCounter = 0;
		log("=======" + logTag + "===== Start GC"
				+ " - currentSize:" + bytesToMegabytes(currentSize) + "   maxSize:" + maxSize);

		int validCnt = 0 ;
			
		//iterator over entries
		Set<Map.Entry<ThemeCache, TextureConfig>> entrySet = ThemeCache.entries
				.entrySet();
		for (Map.Entry<ThemeCache, TextureConfig> entry : entrySet) {
			ThemeCache item = entry.getKey();
			if (item.getTextureState().isValid() == true){ //don't count released textures
				++validCnt;
			}
			ThemeCache.sortList.add(item);			
		}
		// Ascending stamp order puts the oldest textures first, so they are released before newer
		// ones.
		Collections.sort(sortList, ThemeCache.comparator);
		log(logTag + "sortList size:" + sortList.size() + "  validCount:" + validCnt);
		
		// collect obsolete entries
		for (int i = 0; i < ThemeCache.sortList.size() && ThemeCache.currentSize > ThemeCache.targetSize; ++i) {
			ThemeCache item = ThemeCache.sortList.get(i);
			if (item == null) {
				continue;
			}
			TextureConfig gln = item.getTextureState();
			// Entries without a texture id have nothing to free.
			if (gln.getTextureId() == 0) {
				continue;
			}
			// this entry is in the protected generation, skip it
			if (item.generation == ThemeCache.gcGeneration) {
				continue;
			}
			ThemeCache.currentSize -= item.byteSize;
			// Zeroing byteSize makes the entry's next updateSize add its full size again from
			// zero.
			item.byteSize = 0;
			TextureHelper.recycleTexture(gln);
			deleteCounter++;			
		}
		// sortList is static and shared, so it is emptied here to stop entries piling up across
		// calls.
		sortList.clear();
		log("=====" + logTag + "======= End GC"
				+ " - currentSize:" + bytesToMegabytes(currentSize) + "   deleteCount:" + deleteCounter
				+ "   releaseSize:" + bytesToMegabytes(sizePreviousGeneration - ThemeCache.currentSize));
	}
}
