package app.util;

/** An entry DataStore.load returns. */
public class StoredData {
}
