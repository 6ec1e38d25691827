package app.util;

/** A pool of primitive arrays (byte[], int[]) that image decoding borrows and gives back. */
public interface PreferenceStore5 {
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array, Class<T> arrayClass);
}
