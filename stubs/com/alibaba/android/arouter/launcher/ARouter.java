/*
 * Stand-in for ARouter (com.alibaba:arouter-api): the real ARouter.init fails under Robolectric.
 * init loads the route tables of the modules named in MODULES; navigation(Class) hands out the one
 * registered, initialised implementation of a service interface.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String[] MODULES = {"app"};
    private static final ARouter INSTANCE = new ARouter();
    private static Context context;
    private static boolean debug;
    private final Map<String, Class<? extends IProvider>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> instances = new HashMap<>();

    public static void openLog() {
        debug = true;
    }

    public static void openDebug() {
        debug = true;
    }

    public static synchronized void init(Application application) {
        context = application;
        INSTANCE.routes.clear();
        INSTANCE.instances.clear();
        for (String module : MODULES) {
            try {
                // Loads only the tables of the modules listed in MODULES, where ARouter finds
                // every generated route table of the app by itself.
                Class<?> table = Class.forName("com.alibaba.android.arouter.routes.ARouter$$Providers$$" + module);
                ((IProviderGroup) table.getDeclaredConstructor().newInstance()).loadInto(INSTANCE.routes);
            } catch (ReflectiveOperationException e) {
                if (debug) Log.w("ARouter", "no route table for module " + module);
            }
        }
    }

    public static ARouter getInstance() {
        // ARouter throws here when init has not run; this stub never does.
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        IProvider provider = instances.get(service);
        if (provider == null) {
            Class<? extends IProvider> impl = routes.get(service.getName());
            // ARouter returns null for a service with no route; this stub throws.
            if (impl == null) throw new IllegalStateException("ARouter: no route for " + service.getName());
            try {
                provider = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ARouter: cannot create " + impl.getName(), e);
            }
            provider.init(context);
            instances.put(service, provider);
        }
        return (T) provider;
    }

    public synchronized void destroy() {
        instances.clear();
    }
}
