/*
 * Appends log text to a single file as a logger appender. isEnabled opens the stream, creating the
 * file if it is absent, and reports success, so write has nowhere to go until it has run. write
 * encodes each non-empty string and drops the stream after an I/O error.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class LogFileWriter implements AppLogger3.Appender {

    private FileOutputStream outputStream;
    private boolean append;
    private String filePath;

    public LogFileWriter(String path, boolean append) {
        this.filePath = path;
        this.append = append;
    }

    /**
     * Returns false and leaves no stream when creating or opening the file fails; append chooses
     * between extending and truncating the file.
     */
    private boolean openStream() {
        AppLog2.error((StringLookup.decode("")),StringLookup.decode(""));
        boolean result = true;
        try {
            File file = new File(filePath);
            if (!file.exists())
                file.createNewFile();
            outputStream = new FileOutputStream(file, append);
        } catch (Exception e) {
            outputStream = null;
            result = false;
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        return openStream();
    }

    @Override
    public void write(String log) {
        AppLog2.error((StringLookup.decode("")),(StringLookup.decode("")));
        // Null or empty text is skipped, and so is everything once the stream is null.
        if (outputStream != null && log != null && log.length() > 0) {
            try {
                outputStream.write(log.getBytes(StringLookup.decode("")));
            } catch (UnsupportedEncodingException e) {

            } catch (IOException e) {
                // After an I/O failure the stream is closed and set to null, so later writes are
                // ignored until isEnabled opens it again.
                try {
                    outputStream.close();
                } catch (Exception e2) {
                }
                outputStream = null;
            }
        }
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
}
