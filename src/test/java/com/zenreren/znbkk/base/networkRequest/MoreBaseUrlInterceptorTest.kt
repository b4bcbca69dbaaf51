/*
 * Checks that MoreBaseUrlInterceptor reroutes a request according to its urlName header. The
 * client targets a host under the reserved .invalid domain, so the call reaches MockWebServer only
 * if it is rewritten onto the URLConstant base pointing there. Each test sets the shared static
 * base field it relies on before calling.
 */
package com.zenreren.znbkk.base.networkRequest

import com.zenreren.znbkk.base.net.URLConstant
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreBaseUrlInterceptorTest {
    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(MoreBaseUrlInterceptor()).build()

    @Before
    fun start() {
        server.start()
        repeat(2) { server.enqueue(MockResponse().setBody("ok")) }
    }

    @After
    fun stop() = server.shutdown()

    private fun call(url: String, urlName: String) =
        client.newCall(Request.Builder().url(url).header("urlName", urlName).build()).execute().use { it.code }

    @Test
    fun baseHeaderMovesTheRequestToTheBaseUrlAndDropsTheHeader() {
        URLConstant.BASE_URL = server.url("/").toString()
        call("http://placeholder.invalid/api/Login?x=1", "base")
        val request = server.takeRequest()
        // Scheme, host and port come from BASE_URL, while the original path and query are kept
        // unchanged.
        assertEquals("/api/Login?x=1", request.path)
        assertNull(request.getHeader("urlName"))
    }

    @Test
    fun wrongHeaderKeepsTheBaseUrlPathInFrontOfTheRequestPath() {
        URLConstant.BASE_URL_CNT = server.url("/wrongbook/").toString()
        // The escaped query must arrive byte for byte: %20, %2B and %26 stay encoded instead of
        // being decoded into a space, a plus or a separator.
        call("http://placeholder.invalid/Mobile/W_ZNBK_GetWrongQuesDetail?Id=a%20b&Name=C%2B%2B%26D", "wrong")
        assertEquals("/wrongbook/Mobile/W_ZNBK_GetWrongQuesDetail?Id=a%20b&Name=C%2B%2B%26D", server.takeRequest().path)
    }
}
