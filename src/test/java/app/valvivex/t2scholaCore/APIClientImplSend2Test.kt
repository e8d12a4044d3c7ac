package app.valvivex.t2scholaCore

import app.valvivex.t2scholaCore.request.interface_.Request
import kotlinx.coroutines.runBlocking
import java.net.HttpCookie
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class APIClientImplSend2Test {
    // Answers each request with the next of the given answers, written verbatim; keeps what it was sent.
    private fun serve(vararg answers: String): Pair<Int, MutableList<String>> {
        val server = ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress())
        val received = mutableListOf<String>()
        thread(isDaemon = true) {
            server.use {
                for (answer in answers) server.accept().use { socket ->
                    val reader = socket.getInputStream().bufferedReader()
                    received += generateSequence { reader.readLine()?.takeIf { it.isNotEmpty() } }.joinToString("\n")
                    socket.getOutputStream().write("HTTP/1.1 $answer".replace("\n\n", "\r\nContent-Length: ${answer.substringAfter("\n\n").length}\r\nConnection: close\r\n\r\n").toByteArray())
                }
            }
        }
        return server.localPort to received
    }

    private fun send(port: Int, path: String) = runBlocking {
        APIClientImplSend2(object : Request {
            override val baseURL = "http://127.0.0.1:$port"
            override val path = path
            override val httpMethod = "POST"
            override val queryParameters = mapOf<String, Any>("a" to 1)
            override val headerFields = mapOf("X-Token" to "t")
            override val cookies = listOf(HttpCookie("given", "g"))
            override fun decode(body: String) = body
        }, APIClientImpl())()
    }

    @Test
    fun followsRedirectsCarryingCookies() {
        val (port, received) = serve(
            "302 Found\r\nLocation: /next\r\nSet-Cookie: session=one\n\n",
            "302 Found\r\nLocation: ?step=2\r\nSet-Cookie: session=two\n\n",
            "200 OK\n\ndone"
        )
        assertEquals("done", send(port, "/start"))
        assertTrue(received[0].startsWith("POST /start?a=1 "))
        val last = received[2]
        assertTrue(last.startsWith("GET /next?step=2 "), last)
        assertTrue("X-Token: t" in last && "given=g" in last && "session=two" in last && "session=one" !in last, last)

        val (badPort, _) = serve("302 Found\r\nLocation: nosuchscheme:/x\n\nmoved")
        assertEquals("moved", send(badPort, "/start"))
    }
}
