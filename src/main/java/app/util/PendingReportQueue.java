package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ads of a placement waiting to be shown. The ad networks are stand-ins here that fill no
 * request, so a request for more ends at once and the queue stays empty.
 */
public class PendingReportQueue implements Callback9 {
    private final Context context;
    private final AdPlacement placement;
    private final AdListener3 listener;
    private final List<PendingReport> items = new ArrayList<>();

    public PendingReportQueue(Context context, AdPlacement placement, AdListener3 listener) {
        this.context = context;
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public List<PendingReport> getItems() {
        List<PendingReport> ready = new ArrayList<>(items);
        items.clear();
        return ready;
    }

    /** Asks for count more ads. */
    @Override
    public void onSelected(int count) {
        if (listener != null) {
            listener.onStop();
        }
    }
}
