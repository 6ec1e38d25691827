package app.util;

import java.util.List;

/**
 * Stand-in for the app-security SDK's risk upload (no registry serves it, and its server can't be had): the
 * thread ends without sending the fields anywhere.
 */
public class UploadThread extends Thread {
    private final List<UploadData.KeyValue> fields;

    public UploadThread(List<UploadData.KeyValue> fields) {
        this.fields = fields;
    }
}
