package app.util;

import java.util.List;

public interface Callback9 {
    List<PendingReport> getItems();
    void onSelected(int index);
}
