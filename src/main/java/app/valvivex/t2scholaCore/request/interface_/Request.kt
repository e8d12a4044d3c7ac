package app.valvivex.t2scholaCore.request.interface_

import java.net.HttpCookie

/**
 * A request that APIClientImplSend2 sends; the caller implements it.
 */
interface Request {
    val baseURL: String
    val path: String
    val httpMethod: String
    /**
     * The test shows these go in the URL query even for POST.
     */
    val queryParameters: Map<String, Any>?
    val headerFields: Map<String, String>?
    val cookies: List<HttpCookie>?

    fun decode(body: String): Any?
}
