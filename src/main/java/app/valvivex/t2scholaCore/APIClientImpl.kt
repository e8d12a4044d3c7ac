/*
 * Builds a ready-to-send HttpURLConnection for one request: sets the method, copies any header
 * fields and joins the given cookies into a single Cookie header.
 */
package app.valvivex.t2scholaCore

import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL

class APIClientImpl {
    // Redirects are left to the caller, which must see each hop's Set-Cookie.
    fun generateUrlConnection(url: URL, httpMethod: String, headerFields: Map<String, String>?, cookies: Set<HttpCookie>): HttpURLConnection {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = httpMethod
        connection.instanceFollowRedirects = false
        headerFields?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
        if (cookies.isNotEmpty()) {
            // Only each cookie's name and value are sent, so cookies a=1 and b=2 give "a=1; b=2".
            // An empty set adds no Cookie header.
            connection.setRequestProperty("Cookie", cookies.joinToString("; ") { "${it.name}=${it.value}" })
        }
        return connection
    }
}
