package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.animation.AlphaAnimation;

import com.king.business.sdk.bitmapcache.AppIconImageView;
import com.king.launcher.LauncherApplication;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CachedImageView extends GLView {

	public interface Callback {
		void onResult(int i);
	}

	private final String TAG = AppIconImageView.class.getSimpleName();
	private static Object cacheLock = new Object();
	private static SparseArray<BitmapRef> bitmapCache = new SparseArray<>();
	private static ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<>();

	private String currentUrl = null;
	public Bitmap bitmap = null;

	public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
	protected Rect bounds = new Rect(0, 0, 0, 0);
	protected Paint paint = null;
	private String fallbackColor;
	private Callback loadListener = null;
	private int maxDimension = 20;
	private DecodeOptions decodeOptions = null;
	private Context context;
	private boolean cacheEnabled;
	private int contextHash;
	private int resourceId = -1;

	static class BitmapRef extends WeakReference<Bitmap> {
		private int cacheKey;

		public BitmapRef(int cacheKey, Bitmap referent, ReferenceQueue<? super Bitmap> q) {
			super(referent, q);
			this.cacheKey = cacheKey;
		}

		public int getKey() {
			return cacheKey;
		}
	}

	public CachedImageView(Context context) {
		super(context);
		this.context = context;
	}

	private void recycleEvictedBitmaps() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		synchronized (cacheLock) {
			while (true) {
				BitmapRef bitmapRef = (BitmapRef) refQueue.poll();
				if (bitmapRef == null) {
					break;
				}
				bitmapCache.delete(bitmapRef.getKey());
			}
		}
		if (Build.VERSION.SDK_INT <= 15) {
		}
	}

	private Bitmap loadFromCacheOrResource() {

		Collection<String> keys = new HashSet<>();
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		Bitmap result = null;
		if (keys.isEmpty()) {
		} else {
			keys.add(StringLookup.decode(""));
			synchronized (cacheLock) {
				BitmapRef bitmapRef = bitmapCache.get(resourceId);
				Bitmap bitmap;
				if (bitmapRef == null || (bitmap = (Bitmap) bitmapRef.get()) == null) {
					if (bitmapRef != null) {
						bitmapCache.delete(resourceId);
					}
					Context appContext = LauncherApplication.getInstance().getApplicationContext();
					bitmap = BitmapFactory.decodeResource(appContext.getResources(), resourceId);
					if (bitmap != null) {
						BitmapRef ref = new BitmapRef(resourceId, bitmap, refQueue);
						bitmapCache.put(resourceId, ref);
					}
				}
				result = bitmap;
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		return result;
	}

	public String getUrl() {
		return this.currentUrl;
	}

	public synchronized void onBitmapLoaded(String url, BitmapHolder bitmapHolder, int context) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		if (bitmapHolder == null || TextUtils.isEmpty(url) || !url.equals(getUrl())) {

		} else if (bitmapHolder == null || bitmapHolder.isRecycled()) {

		} else {
			bitmapHolder.loadIntoView(this, context);
			if (this.loadListener != null) {
				this.loadListener.onResult(1);
			}
		}
		if (Build.VERSION.SDK_INT <= 15) {
		}
	}

	private int computeSize(int measure) {
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
			return 0;
		}
		int mode = MeasureSpec.getMode(measure);
		int result = MeasureSpec.getSize(measure);
		if(BaseApplication.getAppContext() == null){
			return 0;
		}
		return result;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = computeSize(widthMeasureSpec);
		int height = computeSize(heightMeasureSpec);
		this.bounds.set(0, 0, width, height);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleEvictedBitmaps();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == 8 || visibility == 4) {
			recycleEvictedBitmaps();
		}
	}

	private void fadeIn() {
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(500);
		anim.setFillAfter(false);
		startAnimation(anim);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringLookup.decode(""));
		}else {
			super.onDraw(canvas);
			if (this.paint == null) {
				initPaint();
			}
			if (this.bounds == null) {
			} else {
				if (this.paint == null) {

				} else {
					Bitmap bitmap;
					canvas.setDrawFilter(this.drawFilter);
					if (this.bitmap != null) {
						bitmap = this.bitmap;
					} else {
						bitmap = null;
					}
					if (bitmap == null || bitmap.isRecycled()) {
						if (TextUtils.isEmpty(this.fallbackColor)) {
							drawCachedBitmap(canvas);
						} else {
							drawPlaceholderColor(canvas);
						}
					} else if (!drawCustomBitmap(canvas, bitmap)) {
						canvas.drawBitmap(bitmap, null, this.bounds, this.paint);
					}
				}
			}
		}
		try {
			List<String> strList = new ArrayList<>(3);
			strList.add(StringLookup.decode(""));
			strList.add(StringLookup.decode(""));
			strList.add(StringLookup.decode(""));
			int size = strList.size();
			if (size != 0) {
				for (int index = 0; index < size; index++) {
					AppLog2.infoDefault(strList.get(index) + "");
				}
			} else {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawPlaceholderColor(Canvas canvas) {
		canvas.drawColor(Color.parseColor(this.fallbackColor));
	}

	public final void drawCachedBitmap(Canvas canvas) {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		Bitmap bitmap = loadFromCacheOrResource();
		if (bitmap == null) {

		} else if (!drawCustomBitmap(canvas, bitmap)) {
			canvas.drawBitmap(bitmap, null, this.bounds, this.paint);
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setCallback(Callback callback) {
		this.loadListener = callback;
	}

	public void setResourceId(int resId) {
		this.resourceId = resId;
		this.bitmap = null;
		invalidate();
	}

	public void initPaint() {
		this.paint = new Paint(257);
		this.paint.setColor(-1);
		this.paint.setTextAlign(Paint.Align.CENTER);
	}

	public void load(String url, Boolean cache, int width, int height) {
		if (Build.VERSION.SDK_INT >= 16) {
			this.currentUrl = url;
			this.contextHash = this.context.hashCode();
			this.cacheEnabled = cache.booleanValue();
			this.maxDimension = 20;
			startLoad(width, height);
		}

		Collection<String> keys = new HashSet<>(8);
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));

		if (keys.isEmpty()) {
		} else {
			keys.add(StringLookup.decode(""));
		}
	}

	private void startLoad(int width, int height) {
		Collection<String> keys = new HashSet<>();
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		keys.add(StringLookup.decode(""));
		if (keys.isEmpty()) {
		} else {
			keys.add(StringLookup.decode(""));
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, this.currentUrl, this.contextHash);
			boolean cacheToDisk;
			if (this.decodeOptions == null) {
				cacheToDisk = false;
			} else {
				cacheToDisk = this.decodeOptions.enabled;
			}
			bitmapLoadTask.setCacheToDisk(cacheToDisk);
			bitmapLoadTask.setListener(this.loadListener);
			BitmapHolder bitmapHolder = FileLoader.getInstance().load(this.contextHash, this.currentUrl, bitmapLoadTask, this.cacheEnabled, this.maxDimension, width, height, true);
			if (bitmapHolder != null) {
				onBitmapLoaded(this.currentUrl, bitmapHolder, this.contextHash);
			} else if (this.resourceId != -1) {
				setResourceId(this.resourceId);
			}
		}

		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	protected boolean drawCustomBitmap(Canvas canvas, Bitmap mBitmap) {
		return false;
	}

	class DecodeOptions {
		public boolean enabled;
	}

	static class BitmapLoadTask implements FileLoader.ResultCallback {

		private int requestId = -1;
		private boolean cacheToDisk = false;
		private WeakReference<CachedImageView> viewRef;
		private WeakReference<Callback> listenerRef;
		private String url;

		public BitmapLoadTask(CachedImageView imageview, String url, int requestId) {
			this.viewRef = new WeakReference<>(imageview);
			this.url = url;
			this.requestId = requestId;
		}

		public void setCacheToDisk(boolean cacheToDisk) {
			this.cacheToDisk = cacheToDisk;
		}

		public void setListener(Callback listener) {
			if (listener == null) {

			} else {
				this.listenerRef = new WeakReference<>(listener);
			}
		}

		@Override
		public void onResult(BitmapHolder bitmapHolder) {
			if (bitmapHolder == null) {
				if (!(this.listenerRef == null || this.listenerRef.get() == null)) {
					this.listenerRef.get().onResult(2);
				}
			} else {
				if (this.cacheToDisk) {
					File cacheFile = FileLoader.getInstance().getCacheFile(this.url);
					if (cacheFile != null) {
						if (cacheFile.exists()) {
							PersistentStringSet instance = PersistentStringSet.getInstance();
							instance.add(cacheFile.getAbsolutePath());
						}
					}
				}
				CachedImageView resolvedView = (CachedImageView) this.viewRef.get();
				if (resolvedView != null) {
					resolvedView.fadeIn();
					resolvedView.onBitmapLoaded(this.url, bitmapHolder, this.requestId);
				}
			}
		}
	}
}
