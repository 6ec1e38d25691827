/*
 * Plain holder of an id, tag and message; toString joins them with single spaces, for example "3
 * net failed".
 */
package app.util;

public class LogEntry {
    public int id;
    public String tag;
    public String message;

    public LogEntry(int id, String tag, String message) {
        this.id = id;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String toString() {
        return id + " " + tag + " " + message;
    }
}
