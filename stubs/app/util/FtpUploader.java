// Stand-in for the FTP client that uploaded leak reports to the maker's report server, which is not
// here: connecting fails, so LeakReporter.uploadReport keeps the report on the device.
package app.util;

import java.io.File;
import java.io.IOException;

public class FtpUploader {
    private final String host;

    public FtpUploader(String username, String password, String host) {
        this.host = host;
    }

    public void connect() throws IOException {
        throw new IOException("no report server: " + host);
    }

    public void upload(File file, String dir) throws IOException {
        throw new IOException("not connected");
    }

    public void disconnect() {
    }
}
