package app.util;

import I111Il1I.llI1Il1lll;

public interface EventListener {
    void onEvent(llI1Il1lll composition);
}
