package app.util;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store data for routing.
 *
 */
class RouteWarehouse {
    // Cache route and metas
    static Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    static Map<String, RouteMeta> routes = new HashMap<>();

    // Cache provider instances by class
    static Map<Class, IProvider> providers = new HashMap<>();

    static Map<String, RouteMeta> pathRoutes = new HashMap<>();
    // Interceptor classes by priority; a repeated priority is rejected
    static Map<Integer, Class<? extends IInterceptor>> interceptorsByPriority = new PriorityMap<>("More than one interceptors use same priority [%s]");
    static List<IInterceptor> interceptors = new ArrayList<>();
}
