package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * The search entries of the installed apps, kept in a file between starts.
 */
public class CacheStore3 {
    private static final CacheStore3 instance = new CacheStore3();

    private File file;

    public static CacheStore3 getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        file = new File(context.getFilesDir(), StringDecoder.decode(""));
    }

    /** The stored entries by package; empty before init or when none were stored. */
    public synchronized Map<String, EntryInfo> getAll() {
        Map<String, EntryInfo> entries = null;
        if (file != null && file.exists()) {
            try (Reader reader = new FileReader(file)) {
                entries = new Gson().fromJson(reader, new TypeToken<HashMap<String, EntryInfo>>() {
                }.getType());
            } catch (IOException | RuntimeException e) {
                AppLog2.warnDefault(String.valueOf(e));
            }
        }
        return entries != null ? entries : new HashMap<String, EntryInfo>();
    }

    public synchronized void save(Map<String, EntryInfo> entries) {
        if (file == null) {
            return;
        }
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(entries, writer);
        } catch (IOException e) {
            AppLog2.warnDefault(String.valueOf(e));
        }
    }
}
