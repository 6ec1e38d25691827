package app.util;

import java.util.List;

public final class ConfigResult2 {

    private final long version;
    private final List items;

    public ConfigResult2(long version, List items) {
        this.version = version;
        this.items = items;
    }

    public long getVersion() {
        return version;
    }

    public List getItems() {
        return items;
    }
}
