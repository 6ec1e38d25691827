package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/** CacheStore5 on disk: one file per key holding the entry's times, headers and body. */
public class DiskCache3 implements CacheStore5 {
    private final File rootDirectory;

    public DiskCache3(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    private File fileFor(String key) {
        int half = key.length() / 2;
        return new File(rootDirectory, String.valueOf(key.substring(0, half).hashCode())
                + String.valueOf(key.substring(half).hashCode()));
    }

    /** The entry kept for key; an expired one only when allowExpired. */
    @Override
    public synchronized Entry2 get(String key, boolean allowExpired) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry2 entry = new Entry2();
            entry.mimeType = in.readBoolean() ? in.readUTF() : null;
            entry.fetchedAt = in.readLong();
            entry.lastModified = in.readLong();
            entry.staleAt = in.readLong();
            entry.expiresAt = in.readLong();
            int headerCount = in.readInt();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < headerCount; i++) {
                headers.put(in.readUTF(), in.readUTF());
            }
            entry.headers = headers;
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            if (!allowExpired && entry.isExpired()) {
                return null;
            }
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /** Keeps entry under key; its body is entry.data, or what stream gives where data is null. */
    @Override
    public synchronized void put(String key, Entry2 entry, InputStream stream) {
        if (!rootDirectory.exists() && !rootDirectory.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            byte[] data = entry.data;
            if (data == null && stream != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int count;
                while ((count = stream.read(buf)) != -1) {
                    bytes.write(buf, 0, count);
                }
                data = bytes.toByteArray();
            }
            if (data == null) {
                data = new byte[0];
            }
            out.writeUTF(key);
            out.writeBoolean(entry.mimeType != null);
            if (entry.mimeType != null) {
                out.writeUTF(entry.mimeType);
            }
            out.writeLong(entry.fetchedAt);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.staleAt);
            out.writeLong(entry.expiresAt);
            out.writeInt(entry.headers.size());
            for (Map.Entry<String, String> header : entry.headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    @Override
    public synchronized void clear() {
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
