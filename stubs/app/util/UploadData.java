package app.util;

/** Stand-in for the app-security SDK's upload record (no registry serves it): the fields of one upload. */
public class UploadData {

    public static class KeyValue {
        public String key;
        public String value;
    }
}
