/*
 * Stores images as files on disk, naming each file by passing the image URI through the key
 * converter and placing it in the primary directory, or in the reserve directory when the primary
 * cannot be created. Both save paths first write into a temporary sibling file and rename it onto
 * the target only after a successful write. When writing or renaming fails, the temporary file is
 * deleted, so a partly written file is not left under the target name. Buffer size, compression
 * format and quality are protected fields that subclasses can change before saving.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * An abstract disk cache for storing bitmap files.
 */
public abstract class BitmapDiskCache  implements ImageStore {

    private static final String CACHE_NAME = StringDecoder.decode("");

    private static final String TEMP_SUFFIX = StringDecoder.decode("");

    /**
     * The default image format used to persist bitmaps
     */
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

    /**
     * Preferred location for cached files; resolveFile tries to create it on demand.
     */
    protected final File directory;

    /**
     * May be null, which the constructor allows; it is used only when the primary directory is
     * missing and cannot be created.
     */
    protected final File reserveDirectory;

    protected final TextConverter keyGenerator;

    /**
     * Used both as the buffer size of the output stream and as the chunk size passed to the stream
     * copy.
     */
    protected int bufferSize = 32 * 1024; // 32 Kb

    /**
     * Format and quality are passed unchanged to Bitmap.compress in saveBitmap.
     */
    protected Bitmap.CompressFormat format = DEFAULT_FORMAT;

    protected int quality = 100;

    /**
     * Constructs a disk cache.
     *
     * @param directory      the directory to use for caching images
     * @param reserveDirectory the reserve directory to use for caching images if
     *                       {@code directory} is unavailable
     * @param keyGenerator   the cache key generator to use
     */
    public BitmapDiskCache(File directory, File reserveDirectory, TextConverter keyGenerator) {
        // A missing directory or key converter is rejected at construction, so later calls can use
        // them without null checks.
        if (directory == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (keyGenerator == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.directory = directory;
        this.reserveDirectory = reserveDirectory;
        this.keyGenerator = keyGenerator;
    }

    @Override
    public File fileFor(String imageUri) {
        // Returns the same path the save methods write to, so a lookup finds what was saved; the
        // file need not exist yet.
        return resolveFile(imageUri);
    }

    /**
     * Writes an input stream to the disk cache
     *
     * @return {@code true} if the stream was successfully written to the cache,
     *         {@code false} otherwise
     */
    @Override
    public boolean saveStream(String imageUri, InputStream imageStream, StreamUtils.ProgressCheck listener)
            throws IOException {
        final File targetFile = resolveFile(imageUri);
        // The temporary file sits next to the target, so the later rename stays within one
        // directory.
        final File tmpFile = new File(targetFile.getAbsolutePath() + TEMP_SUFFIX);

        boolean saved = false;

        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                // The copy's boolean result alone decides success; if it throws, saved stays false
                // and the outer finally deletes the temporary file before the exception
                // propagates.
                saved = StreamUtils.copyStream(imageStream, os, listener, bufferSize);
            } finally {
                // The stream is closed before the rename so buffered bytes reach the temporary
                // file first.
                StreamUtils.closeQuietly(os);
            }
        } finally {
            // A failed rename turns a successful write into a failure, which leads to the deletion
            // just below.
            if (saved && !tmpFile.renameTo(targetFile)) {
                saved = false;
            }
            if (!saved) {
                tmpFile.delete();
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return saved;
    }

    @Override
    public boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException {
        // has no effect
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        final File targetFile = resolveFile(imageUri);
        final File tmpFile = new File(targetFile.getAbsolutePath() + TEMP_SUFFIX);
        BufferedOutputStream os = null;

        boolean saved = false;

        try {
            os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            // compress reports failure through its return value, which then goes through the same
            // rename-or-delete handling as saveStream.
            saved = bitmap.compress(format, quality, os);

        } finally {
            StreamUtils.closeQuietly(os);

            if (saved && !tmpFile.renameTo(targetFile)) {
                saved = false;
            }
            if (!saved) {
                tmpFile.delete();
            }
        }

        // The bitmap is recycled after a normal return, whether or not saving succeeded, so
        // callers must not use it afterwards; if an exception propagates, this line is not
        // reached.
        bitmap.recycle();

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return saved;
    }

    protected File resolveFile(String imageUri) {
        HashSet<String> settings = new HashSet<>();
        settings.add(StringDecoder.decode(""));
        settings.add(StringDecoder.decode(""));
        settings.add(StringDecoder.decode(""));
        if(settings.isEmpty()){
            return null;
        }
        settings.add(StringDecoder.decode(""));

        // The file name depends only on the key converter, so two URIs that convert to the same
        // name share one file.
        String fileName = keyGenerator.convert(imageUri);
        File dir = directory;
        // Fallback rule: if the primary directory is missing and mkdirs fails, the reserve is
        // chosen only when it is non-null and exists or can be created; otherwise the path stays
        // under the primary directory even though it is unavailable.
        if (!directory.exists() && !directory.mkdirs()) {
            if (reserveDirectory == null || (!reserveDirectory.exists() && !reserveDirectory.mkdirs())) {
                dir = directory;
            } else {
                dir = reserveDirectory;
            }
        }
        File file = new File(dir, fileName);
        String code = StringDecoder.decode("");
        int length = code.length();
        StringBuilder helloStr = new StringBuilder(new StringBuffer().append(code)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            helloStr.append(code.charAt(i));
        }
        return file;
    }
}
