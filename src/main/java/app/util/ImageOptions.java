/*
 * Mutable settings for one image request: a URL, a resource id, a transformation, and flags for
 * memory and disk caching. The setters for the URL and the two flags return this, so calls can be
 * chained. The resource id and the transformation can only be set through the constructor.
 */
package app.util;

public class ImageOptions{
		private String url;
		private int resourceId;
		private ImageTransformation transformation;
		private boolean memoryCache;
		private boolean diskCache;

		public ImageOptions(String url, int resourceId, ImageTransformation transformation, boolean memoryCache, boolean diskCache) {
			this.url = url;
			this.resourceId = resourceId;
			this.transformation = transformation;
			this.memoryCache = memoryCache;
			this.diskCache = diskCache;
		}

		public boolean isDiskCache() {
			return diskCache;
		}

		public ImageOptions setDiskCache(boolean diskCache) {
			this.diskCache = diskCache;
			return this;
		}

		public boolean isMemoryCache() {
			return memoryCache;
		}

		public ImageOptions setMemoryCache(boolean memoryCache) {
			this.memoryCache = memoryCache;
			return this;
		}

		public String getUrl() {
			return url;
		}

		public ImageOptions setUrl(String url) {
			this.url = url;
			return this;
		}

		public int getResourceId() {
			return resourceId;
		}

		public ImageTransformation getTransformation() {
			return transformation;
		}
	}
