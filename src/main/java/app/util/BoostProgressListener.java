package app.util;

import java.util.List;

/** Hears how a memory boost went: the bytes it freed (negative when no boost ran) and what it cleaned. */
public interface BoostProgressListener {
    void onProgress(int progress, long freedBytes);

    void onItemsCleaned(List<Object> items);
}
