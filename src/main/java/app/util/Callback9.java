package app.util;

import java.util.List;

public interface Callback9 {
    List<AdData> getItems();
    void onSelected(int index);
}
