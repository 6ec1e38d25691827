package app.util;

import java.util.Map;

final class Maps2$1 extends AbstractFunction {
    @Override
    Object apply(Object o) {
        return apply((Map.Entry) o);
    }

    Object apply(Map.Entry entry) {
        return entry.getKey();
    }
}
