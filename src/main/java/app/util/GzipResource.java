/*
 * Wraps a named byte array with a path and exposes it two ways: as an uncompressed stream through
 * openStream and as a gzip-compressed ResourceEntry through toEntry. Null and zero-length data
 * count as empty, and then both methods return null.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import report.upload.ResourceEntry;

/**
 * 压缩的资源文件
 */
class GzipResource implements ByteSource {
    private final String name;
    private final String path;
    private final byte[] data;

    GzipResource(String name, String path, byte[] data) {
        this.name = name;
        this.path = path;
        this.data = data;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public InputStream openStream() {
        // The stream reads the stored array, which the constructor keeps without copying.
        return isEmpty() ? null : new ByteArrayInputStream(data);
    }

    @Override
    public ResourceEntry toEntry() {
        // Compresses again on every call; nothing is cached.
        byte[] compressData = compress();
        return compressData == null ? null : ResourceEntry.newBuilder()
                .setData(compressData)
                .setName(name)
                .build();
    }

    /**
     * 判断数据是否为空
     */
    private boolean isEmpty() {
        return data == null || data.length == 0;
    }

    /**
     * 获取压缩数据
     */
    private byte[] compress() {
        if (isEmpty()) {
            return null;
        }
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(baos)) {
            gzip.write(data);
            // finish writes the gzip trailer into baos before toByteArray. The streams close only
            // after the return value is taken, so without finish the bytes would lack the trailer.
            gzip.finish();
            return baos.toByteArray();
        } catch (IOException ex) {
            // An IOException yields null, which toEntry turns into a null entry.
            return null;
        }
    }
}
