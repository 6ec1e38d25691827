/*
 * Keyed cache contract whose entries carry raw bytes, headers, a MIME type and several
 * epoch-millisecond time stamps; put also takes an InputStream, and each entry checks its own
 * staleness and expiry against the current clock.
 */
package app.util;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public interface CacheStore5 {

	Entry2 get(String key, boolean allowExpired);
	
	void put(String key, Entry2 entry, InputStream stream);
	
	void clear();

	class Entry2 {
		public byte[] data;
		public long fetchedAt;
		public long expiresAt;
		public long staleAt;
		public long lastModified;
		public Map<String, String> headers = Collections.emptyMap();
		public String mimeType;
		
		/**
		 * True only once staleAt has strictly passed; an entry whose staleAt is 0 counts as stale.
		 */
		public boolean isStale() {
			return staleAt < System.currentTimeMillis();
		}

		public boolean isExpired() {
			return expiresAt < System.currentTimeMillis();
		}
	}
}
