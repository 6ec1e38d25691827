/*
 * Reads a JSON document from a stream and hands one nested object of it to a plugin loader's info
 * record, then queues that record in a shared pending list. load drains the stream through
 * readStream, parses the text, and only when the top-level object has the looked-up key parses the
 * nested object into pluginLoaderBase.info. It appends that record to pending while holding a lock
 * on the list. A single lazily created instance owns the handler map and the pending list.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStreamLoader implements ValueHolder2.Token {
    private static JsonStreamLoader instance;

    private static final String tag = StringDecoder.decode("");

    private HashMap<String, PluginLoaderBase> handlers = new HashMap<String, PluginLoaderBase>();
    private ArrayList<ProfileConfig> pending = new ArrayList<ProfileConfig>();

    private JsonStreamLoader() {
        this.reset();
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static JsonStreamLoader getInstance() {
        if(instance == null) {
            instance = new JsonStreamLoader();
        }
        return instance;
    }

    /**
     * Nothing is queued when the stream yields null or empty text, when info is null, when the key
     * is absent, or when parsing throws JSONException, which is only printed.
     */
    public void load(InputStream is, PluginLoaderBase pluginLoaderBase) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        String content = this.readStream(is, StringDecoder.decode(""));
        if(content != null && !content.isEmpty()) {
            if(pluginLoaderBase.info != null) {
                try {
                    JSONObject json = new JSONObject(content);
                    if(!json.has(StringDecoder.decode(""))) {
                    }
                    else {
                        json = json.getJSONObject(StringDecoder.decode(""));
                        pluginLoaderBase.info.parse(json);
                        // The lock serialises appends from concurrent load calls; the same info
                        // object loaded twice is added twice.
                        synchronized (this.pending) {
                            this.pending.add(pluginLoaderBase.info);
                        }
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Buffers the whole stream in memory 1 KB at a time, then decodes it with encoding. An
     * IOException, including an unknown charset name, is printed and logged and leaves result
     * null. The finally block closes the caller's stream, so the stream passed to load cannot be
     * read again.
     */
    private String readStream(InputStream is, String encoding) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        String result = null;
        try {
            while(true) {
                int count = is.read(buffer, 0, 1024);
                if(count != -1) {
                    out.write(buffer, 0, count);
                    continue;
                }

                // Decoding happens only after read returns -1, so an IOException partway through
                // yields null, not partial text.
                result = new String(out.toByteArray(), encoding);
                break;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Logger7.debug(JsonStreamLoader.tag, e.toString());
        }
        finally {
            try {
                is.close();
                out.close();
            }
            catch (IOException closeError) {
                closeError.printStackTrace();
                Logger7.debug(JsonStreamLoader.tag, closeError.toString());
            }
        }

        HashSet keys = new HashSet();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if(keys.isEmpty()) {
            return null;
        }

        keys.add(StringDecoder.decode(""));
        return result;
    }

    /**
     * Has no body, so the constructor's call to it changes no state.
     */
    public void reset() {
    }
}
