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
    public static void writeToProvider(Context paramContext, File paramFile, String paramString)
            throws IOException {
        Uri localUri = buildProviderUri(paramFile);
        OutputStream localOutputStream = paramContext.getContentResolver().openOutputStream(localUri);
        writeStream(localOutputStream, paramString);
    }

    public static String readFromProvider(Context paramContext, File paramFile)
            throws IOException {
        Uri localUri = buildProviderUri(paramFile);
        InputStream localInputStream = paramContext.getContentResolver().openInputStream(localUri);
        return readStream(localInputStream);
    }

    public static Uri buildProviderUri(File paramFile) {
        return new Uri.Builder().scheme("content").authority("com.clean.fast.launcher.weather").appendPath("weather").appendPath(paramFile.getName()).build();
    }

    private static void writeStream(OutputStream paramOutputStream, String paramString)
            throws IOException {
        if (paramOutputStream == null) {
            return;
        }
        BufferedWriter localBufferedWriter = null;
        try {
            localBufferedWriter = new BufferedWriter(new OutputStreamWriter(paramOutputStream));
            localBufferedWriter.write(paramString, 0, paramString.length());
            localBufferedWriter.flush();
        } finally {
            closeQuietly(localBufferedWriter);
        }
    }

    private static String readStream(InputStream paramInputStream)
            throws IOException {
        Object bufferedStream = null;
        Object reader = null;
        try {
            bufferedStream = new BufferedInputStream(paramInputStream);
            reader = new InputStreamReader((InputStream) bufferedStream);
            StringBuilder localStringBuilder = new StringBuilder();
            char[] buffer = new char[2048];
            int read;
            while ((read = ((InputStreamReader) reader).read(buffer)) != -1)
                localStringBuilder.append(buffer, 0, read);
            String text = localStringBuilder.toString();
            return text;
        } finally {
            closeQuietly((Closeable) bufferedStream);
            closeQuietly((Closeable) reader);
        }
    }

    private static void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable != null)
            try {
                paramCloseable.close();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
    }

}
