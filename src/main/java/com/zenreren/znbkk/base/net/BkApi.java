/*
 * Builds a Retrofit BkApiService proxy for the given base URL.
 */
package com.zenreren.znbkk.base.net;

class BkApi {
    static BkApiService getApiService(String url) {
        return BkHttpManager.getRetrofit(url).create(BkApiService.class);
    }
}
