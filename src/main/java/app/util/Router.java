package app.util;

import com.king.launcher.LauncherApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Path router of the clean and result pages: build(path).navigation() hands out the one provider
 * that serves the path, created and init'ed on first use, or null for a path nothing serves.
 */
public final class Router {
    private static final Router instance = new Router();
    private static final Map<String, String> routes = new HashMap<>();
    private final Map<String, BaseConfigSource> providers = new HashMap<>();

    static {
        routes.put("/launcher/clean_adcfg", "app.util.AdSourceImpl");
        routes.put("/launcher/ranking_cfg", "app.util.ActivityListener");
    }

    public static Router getInstance() {
        return instance;
    }

    public Route build(String path) {
        return new Route(path);
    }

    synchronized Object provider(String path) {
        BaseConfigSource provider = providers.get(path);
        if (provider == null && routes.containsKey(path)) {
            try {
                provider = (BaseConfigSource) Class.forName(routes.get(path)).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                AppLog2.warnDefault("no route provider for " + path);
                return null;
            }
            provider.init(LauncherApplication.getAppContext());
            providers.put(path, provider);
        }
        return provider;
    }

    public final class Route {
        private final String path;

        Route(String path) {
            this.path = path;
        }

        public Object navigation() {
            return provider(path);
        }
    }
}
