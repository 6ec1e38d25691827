/*
 * Describes a request task for a file that is cached on disk and available offline, configured
 * through setUrl, setFile and setCacheEntry before use. When processResponse is told to cache, it
 * writes the response bytes to the file's path through CacheManager2. Whether or not anything was
 * written, it returns the stored callback object.
 */
package app.util;

import java.io.File;
import java.util.HashSet;

public class IconDownloadRequest extends AsyncRequestTask {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Returned by getUrl; stays null until setUrl is called.
     */
    private String url = null;
    private File file = null;

    @Override
    public String getName() { return null; }

    private FileTaskCallback cacheEntry = null;

    @Override
    public boolean isActive() { return false; }

    @Override
    public Object processResponse(EventInfo response, boolean doCache) {
        Object cached = null;

        HashSet<String> warrantsA = new HashSet<String>(5);
        warrantsA.add(StringDecoder.decode(""));
        warrantsA.add(StringDecoder.decode(""));
        if (warrantsA.isEmpty()) {
            AppLog2.error(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return cached;
        }
        warrantsA.add(StringDecoder.decode(""));

        // Bytes are written only when the caller asks for caching and a target file was set; a
        // null byte array from the response means nothing is written.
        if (doCache && file != null) {
            byte[] data = response.getBytes();
            if (data != null) {
                CacheManager2.getInstance().writeFile(file.getPath(), data);
            }
        }
        // The result is the object given to setCacheEntry, or null if none was set, whichever
        // branch ran above.
        cached = cacheEntry;
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return cached;
    }

    @Override
    public int getSlot() { return 60000; }

    @Override
    public int getLevel() { return 30000; }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public CacheMode getPolicy() {
        return CacheMode.DISK;
    }

    @Override
    public Mode getRequestType() {
        return Mode.FILE;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setCacheEntry(FileTaskCallback cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    @Override
    public boolean isOffline() {
        return true;
    }

}
