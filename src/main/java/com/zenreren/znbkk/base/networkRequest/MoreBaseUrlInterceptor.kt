/*
 * Rewrites outgoing OkHttp requests to a server chosen by a urlName header. A request without that
 * header passes through unchanged. Otherwise the header is stripped, and its first value picks a
 * base URL from URLConstant. The request is rebuilt while holding a lock on the interceptor and
 * then sent on. Most routes swap only the scheme, host and port through setUrl, while the "wrong"
 * and "rzzd" routes also put the base URL's own path in front.
 */
package com.zenreren.znbkk.base.networkRequest

import android.util.Log
import com.zenreren.znbkk.base.net.URLConstant
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class MoreBaseUrlInterceptor : Interceptor {

    /**
     * These fields are shared across calls and written only inside synchronized(this), so
     * concurrent requests cannot interleave their writes. Only the block's local result is passed
     * to proceed, and that call runs outside the lock.
     */
    private lateinit var newHttpUrl: HttpUrl
    private lateinit var newRequest: Request

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val oldHttpUrl = originalRequest.url
        val builder = originalRequest.newBuilder()
        //获取请求头
        val urlNames = originalRequest.headers("urlName")

        if (urlNames.isEmpty())
            return chain.proceed(originalRequest)

        //清除请求头
        builder.removeHeader("urlName")
        //匹配获得新的BaseUrl
        val request = synchronized(this) {
        // Only the first urlName value is matched. The !! on each parse throws a
        // NullPointerException out of intercept when the stored URL is empty or not a valid HTTP
        // URL.
        when (urlNames[0]) {
            "base" -> newHttpUrl = setUrl(URLConstant.BASE_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            "jcpt" -> newHttpUrl = setUrl(URLConstant.JCPT_BASE_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            "1v1"  -> newHttpUrl = setUrl(URLConstant.ONEONONE_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            "wrong"->{
                val httpUrl = URLConstant.BASE_URL_CNT.toHttpUrlOrNull()!!
                if (httpUrl.pathSegments[0] != "") {
                    // The query is passed on in its encoded form.
                    if (oldHttpUrl.encodedQuery.isNullOrEmpty())
                        newHttpUrl = HttpUrl.Builder().scheme(httpUrl.scheme).host(httpUrl.host)
                                .port(httpUrl.port).addPathSegments(httpUrl.encodedPath.substring(1))
                                .addPathSegments(oldHttpUrl.encodedPath.substring(1)).build()
                    else
                        newHttpUrl = HttpUrl.Builder().scheme(httpUrl.scheme).host(httpUrl.host)
                                .port(httpUrl.port).addPathSegments(httpUrl.encodedPath.substring(1))
                                .addPathSegments(oldHttpUrl.encodedPath.substring(1)).encodedQuery(
                                        oldHttpUrl.encodedQuery).build()
                } else
                    newHttpUrl = setUrl(httpUrl, oldHttpUrl)
            }
            "SC"   -> newHttpUrl = setUrl(URLConstant.WORDS_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            "OS"   -> newHttpUrl = setUrl(URLConstant.ONEONONE_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            "rzzd"    -> {
                val httpUrl = URLConstant.DIGNOSE_URL.toHttpUrlOrNull()!!
                if (httpUrl.pathSegments[0] != "") {
                    if (oldHttpUrl.encodedQuery.isNullOrEmpty())
                        newHttpUrl = HttpUrl.Builder().scheme(httpUrl.scheme).host(httpUrl.host)
                                .port(httpUrl.port).addPathSegments(httpUrl.encodedPath.substring(1))
                                .addPathSegments(oldHttpUrl.encodedPath.substring(1)).build()
                    else
                        newHttpUrl = HttpUrl.Builder().scheme(httpUrl.scheme).host(httpUrl.host)
                                .port(httpUrl.port).addPathSegments(httpUrl.encodedPath.substring(1))
                                .addPathSegments(oldHttpUrl.encodedPath.substring(1)).encodedQuery(
                                        oldHttpUrl.encodedQuery).build()
                } else
                    newHttpUrl = setUrl(httpUrl, oldHttpUrl)
            }
            "OneOnOnePaper"->{
                newHttpUrl = setUrl(URLConstant.HOMEWORK_URL.toHttpUrlOrNull()!!, oldHttpUrl)
            }
        }
        // The builder still carries the original method, body and remaining headers, so only the
        // URL and the removed urlName header differ.
        newRequest = builder.url(newHttpUrl).build()
        newRequest
        }
        return chain.proceed(request)
    }

    private fun setUrl(baseURL: HttpUrl, oldUrl: HttpUrl): HttpUrl {
        Log.e("setUrlAAA", "url===========" +
                oldUrl.newBuilder().scheme(baseURL.scheme).host(baseURL.host).port(baseURL.port).build())
        return oldUrl.newBuilder().scheme(baseURL.scheme).host(baseURL.host).port(baseURL.port).build()
    }
}
