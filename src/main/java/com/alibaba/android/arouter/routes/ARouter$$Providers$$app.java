// Route table of the app module, as arouter-compiler would generate it from the @Route providers:
// service interface name -> implementation.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.zenreren.znbkxx.route.MyCollectActivityServiceImpl;
import com.zenreren.znbkxx.route.MyNoteActivityServiceImpl;
import com.zenreren.znbkxx.wrongques.route.WrongQuesReviewActivityServiceImpl;

import java.util.Map;

/**
 * ARouter passes its provider index to loadInto. Each key is a service interface's fully qualified
 * name, so looking up that interface gives the app's implementation class.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, Class<? extends IProvider>> providers) {
        // The key string has to match the interface's current name; after a rename or move, the
        // lookup finds no provider.
        providers.put("com.zenreren.znbkk.base.route.WrongQuesReviewActivityService", WrongQuesReviewActivityServiceImpl.class);
        providers.put("com.zenreren.znbkk.base.route.MyNoteActivityService", MyNoteActivityServiceImpl.class);
        providers.put("com.zenreren.znbkk.base.route.MyCollectActivityService", MyCollectActivityServiceImpl.class);
    }
}
