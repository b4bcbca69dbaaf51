/*
 * Stand-in for ARouter (com.alibaba:arouter-api): a route table of services, as arouter-compiler writes one
 * per module (class com.alibaba.android.arouter.routes.ARouter$$Providers$$<module>): service interface name to
 * the class that implements it.
 */
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, Class<? extends IProvider>> providers);
}
