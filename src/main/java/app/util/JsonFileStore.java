/*
 * Stores one JsonPayload per file name in the app's private file storage, with a static registry
 * so each name maps to a single store object. write turns the payload's string form into UTF-8
 * bytes and replaces the file; read loads the file, parses it as a JSON object and rebuilds the
 * payload; delete removes the file. All three methods are synchronized on the store, so calls on
 * the same store never overlap.
 */
package app.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {
    /**
     * Maps a file name to its store; only getInstance adds entries, and nothing removes them.
     */
    private static final Map<String, JsonFileStore> instances = new HashMap<>();

    private final Context context;
    private final String fileName;

    private JsonFileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized Void write(JsonPayload payload) throws IOException {
        // MODE_PRIVATE opens the file for replacement, so each write overwrites the previous
        // payload rather than appending to it.
        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

        try {
            fos.write(payload.toString().getBytes("UTF-8"));
        } finally {
            fos.close();
        }

        return null;
    }

    @Nullable
    public synchronized JsonPayload read() throws IOException {
        FileInputStream fis = null;

        try {
            fis = context.openFileInput(fileName);

            int len = fis.available();
            byte[] buffer = new byte[len];

            fis.read(buffer, 0, len);

            String text = new String(buffer, "UTF-8");
            JSONObject root = new JSONObject(text);
            return JsonPayload.fromJson(root);
        } catch (JSONException e) {
            return null;
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    public synchronized Void delete() {
        context.deleteFile(fileName);
        return null;
    }

    /**
     * The lock is on the class, so the check and insert happen as one step. The context from the
     * first call for a name is kept, and later calls with that name get the same store even if
     * they pass a different context.
     */
    public synchronized static JsonFileStore getInstance(Context context, String fileName) {
        if (!instances.containsKey(fileName)) {
            instances.put(fileName, new JsonFileStore(context, fileName));
        }

        return instances.get(fileName);
    }

    String getFileName() {
        return this.fileName;
    }
}
