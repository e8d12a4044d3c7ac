/*
 * Runs APIClientImplSend2 against a small loopback HTTP server that gives its canned answers in
 * order, one per connection, and records each request's head. send builds a POST request with a
 * query parameter, a header and a cookie. The one test walks a redirect chain and then sends again
 * to get the fourth answer.
 */
package app.valvivex.t2scholaCore

import app.valvivex.t2scholaCore.request.interface_.Request
import kotlinx.coroutines.runBlocking
import java.net.HttpCookie
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class APIClientImplSend2Test {
    // Writes the answers verbatim, one a connection; gives the port and each request's head.
    private fun serve(vararg answers: String): Pair<Int, MutableList<String>> {
        val server = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
        val heads = mutableListOf<String>()
        thread(isDaemon = true) {
            for (answer in answers) server.accept().use {
                // Reading stops at the blank line that ends the head, so any body is left unread.
                heads += it.getInputStream().bufferedReader().lineSequence().takeWhile(String::isNotEmpty).joinToString("\n")
                // Answers are written with \n line ends and without the status-line prefix, so
                // both are fixed here.
                it.getOutputStream().write("HTTP/1.1 $answer".replace("\n", "\r\n").toByteArray())
            }
        }
        return server.localPort to heads
    }

    private fun send(port: Int) = runBlocking {
        APIClientImplSend2(object : Request {
            override val baseURL = "http://127.0.0.1:$port"
            override val path = "/start"
            override val httpMethod = "POST"
            override val queryParameters = mapOf<String, Any>("a" to 1)
            override val headerFields = mapOf("X-Token" to "t")
            override val cookies = listOf(HttpCookie("given", "g"))
            override fun decode(body: String) = body
        }, APIClientImpl())()
    }

    @Test
    fun followsRedirectsCarryingCookies() {
        val (port, heads) = serve(
            "302 Found\nLocation: /next\nSet-Cookie: session=one\n\n",
            "302 Found\nLocation: ?step=2\nSet-Cookie: session=two\n\n",
            "200 OK\n\ndone",
            "302 Found\nLocation: nosuchscheme:/x\n\nmoved"
        )
        assertEquals("done", send(port))
        assertTrue(heads[0].startsWith("POST /start?a=1 "))
        val last = heads[2]
        // Two redirects lead from /start to /next and then to /next?step=2, with the relative
        // ?step=2 resolved against /next. The method has become GET, a=1 is no longer sent, and
        // the replaced session value is gone.
        assertTrue(last.startsWith("GET /next?step=2 ") && "session=one" !in last, last)
        // The request's own header and cookie still reach the last hop, alongside the newest
        // Set-Cookie value.
        assertTrue(listOf("X-Token: t", "given=g", "session=two").all { it in last }, last)
        // A 302 whose Location has an unknown scheme is expected to return its body rather than
        // fail.
        assertEquals("moved", send(port))
    }
}
