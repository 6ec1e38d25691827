/*
 * Reads and writes a file's text through a content provider instead of the file system. Both
 * public methods map the file to a content URI by name, open a stream with the context's
 * ContentResolver and pass it to a private helper that closes it when done. Text uses the platform
 * default charset in both directions.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class WeatherFileStore {
    public static void writeToProvider(Context context, File file, String content)
            throws IOException {
        writeStream(context.getContentResolver().openOutputStream(buildProviderUri(file)), content);
    }

    public static String readFromProvider(Context context, File file)
            throws IOException {
        return readStream(context.getContentResolver().openInputStream(buildProviderUri(file)));
    }

    public static Uri buildProviderUri(File file) {
        return new Uri.Builder().scheme("content").authority("com.clean.fast.launcher.weather").appendPath("weather").appendPath(file.getName()).build();
    }

    private static void writeStream(OutputStream outputStream, String content)
            throws IOException {
        // ContentResolver may return null for a stream; in that case nothing is written and no
        // error is raised.
        if (outputStream == null) {
            return;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(content, 0, content.length());
            writer.flush();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Reads in 2048-char chunks until read returns -1, so a 5000-char text takes reads of 2048,
     * 2048 and 904.
     */
    private static String readStream(InputStream inputStream)
            throws IOException {
        BufferedInputStream bufferedStream = null;
        InputStreamReader reader = null;
        try {
            bufferedStream = new BufferedInputStream(inputStream);
            reader = new InputStreamReader(bufferedStream);
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[2048];
            int read;
            while ((read = reader.read(buffer)) != -1)
                text.append(buffer, 0, read);
            return text.toString();
        } finally {
            closeQuietly(bufferedStream);
            closeQuietly(reader);
        }
    }

    /**
     * Close failures are printed rather than thrown, so they never replace the result or exception
     * of the surrounding try.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
    }

}
