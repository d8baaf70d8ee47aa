/*
 * Reads query parameters and the server part from an Xtream-style playlist URL. A missing
 * parameter gives an empty string, and getServer keeps the scheme, host and port with a trailing
 * slash.
 */
package com.example.iptvlibrary.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UrlHelperTest {
    private val url = "http://panel.example:8080/get.php?username=Bob&password=s3cret&type=m3u_plus"

    @Test
    fun readsXtreamCredentialsFromAPlaylistUrl() {
        assertEquals("Bob", UrlHelper.getParam("username", url))
        assertEquals("m3u_plus", UrlHelper.getParam("type", url))
        assertEquals("", UrlHelper.getParam("output", url))
        assertEquals("http://panel.example:8080/", UrlHelper.getServer(url))
        assertEquals("m3u_plus", UrlHelper.getParam("type", "http://panel.example/get.php?password=prototype&type=m3u_plus"))
    }
}
