package app.util;

/** Told by the chat list that the reader scrolled up to its older end: load the next page of history. */
public interface Clearable {
    void loadIfReady();
}
