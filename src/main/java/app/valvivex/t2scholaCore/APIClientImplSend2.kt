/*
 * Sends one request built from a Request's URL parts, headers and cookies, follows redirects
 * itself and returns the decoded body text. Set-Cookie headers from each response are merged into
 * one cookie set, and that set is passed to every follow-up connection, so cookies from earlier
 * hops reach later ones. Each redirect is re-requested as GET with the original headers. The loop
 * ends on the first non-3xx status or on a Location that cannot be turned into a URL.
 */
package app.valvivex.t2scholaCore

import app.valvivex.t2scholaCore.request.interface_.Request

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URL

class APIClientImplSend2 (
    private val request: Request,
    private val apiClient: APIClientImpl
){
    suspend operator fun invoke(): Any? {
        // With a null query map the URL is just baseURL+path; {a=1, b=2} appends ?a=1&b=2 in the
        // map's iteration order.
        val finalURLString = (request.baseURL + request.path).let {
            request.queryParameters?.let { queryParameters ->
                it + "?" + queryParameters.map { entry -> "${entry.key}=${entry.value}" }
                    .joinToString("&")
            } ?: it
        }
        val url = URL(finalURLString)
        // The cookies are copied into a mutable set so cookies from redirect responses can be
        // added without touching the request's own collection.
        val cookieSet: MutableSet<HttpCookie> = request.cookies?.toMutableSet() ?: mutableSetOf()
        var connection = apiClient.generateUrlConnection(url, request.httpMethod, request.headerFields, cookieSet)
        outer@ while (true) {
            connection.connect()
            connection.headerFields["Set-Cookie"]?.let {
                it.map {
                    HttpCookie.parse(it)
                }.flatten().forEach {
                    // cookies without a domain belong to the host that sent them
                    if (it.domain == null) {
                        it.domain = connection.url.host
                    }
                    // replace an existing cookie with the newer one
                    if (cookieSet.contains(it)) {
                        cookieSet.remove(it)
                    }
                    cookieSet.add(it)
                }
            }
            // Every 3xx code counts as a redirect; any other code ends the loop, and the body of
            // that last connection is read below.
            when (connection.responseCode) {
                in 300..399 -> {
                    val location = connection.headerFields["Location"]!!.first()
                    try {
                        val locationURL = when {
                            // A location starting with "?" or "/" is resolved against the URL that
                            // answered with this redirect, port included; "?" keeps its path.
                            location!!.startsWith("?") -> URL("${connection.url.protocol}://${connection.url.authority}${connection.url.path}$location")
                            location.startsWith("/") -> URL("${connection.url.protocol}://${connection.url.authority}$location")
                            else -> URL(location)
                        }
                        connection = apiClient.generateUrlConnection(locationURL, "GET", request.headerFields, cookieSet)
                        continue@outer
                    }catch (e: Exception){
                        // If the Location cannot be parsed, redirect handling stops and the 3xx
                        // response itself is read as the result.
                        break@outer
                    }
                }
                else -> {
                    break@outer
                }
            }
        }

        val sb = StringBuilder()
        try {
            val br = BufferedReader(InputStreamReader(connection.inputStream))
            // readLines drops line breaks, so the lines are joined with nothing between them; the
            // disconnect in finally still runs if reading throws.
            br.use { it.readLines().forEach(sb::append) }
        } finally {
            connection.disconnect()
        }

        return request.decode(sb.toString())
    }
}
