/*
 * Opens a TCP socket in the constructor and completes a register handshake before the object
 * exists. It sends a register line, waits up to ten seconds for the reply, then clears the timeout
 * and starts a daemon reader thread. From then on readLoop parses each line as a JSON object for
 * the listener until the stream ends or fails, and then calls onClosed. send is synchronized so
 * lines written from different threads never interleave.
 */
package com.dalveren.inappcall.connectionservice.connection

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.Socket

/**
 * One user's connection to the call signalling server: JSON lines both ways. It registers the
 * user when opened and is made once the server has answered; each message from the server goes to [listener] on the connection's reader
 * thread, and [Listener.onClosed] tells that the connection ended.
 */
class CallConnection(host: String, port: Int, val userId: Long, private val listener: Listener) {
    interface Listener {
        fun onMessage(message: JsonObject)

        fun onClosed()
    }

    private val socket = Socket(host, port)
    /**
     * Auto-flush on println puts each message on the wire at once.
     */
    private val out = PrintWriter(OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8), true)
    private val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))

    init {
        send(JsonObject().apply {
            addProperty("type", "register")
            addProperty("from", userId)
        })
        // Set after the register line is sent, so only the handshake read is bounded; a silent
        // server makes the constructor throw SocketTimeoutException after 10 s.
        socket.soTimeout = 10_000
        // Only a reply whose type is registered lets construction finish; end of stream or any
        // other type closes the socket and throws.
        if (reader.readLine()?.let { JsonParser.parseString(it).asJsonObject.get("type").asString } != "registered") {
            socket.close()
            throw java.io.IOException("signalling server did not register user $userId")
        }
        // Zero means no timeout, so the reader thread can wait indefinitely between messages.
        socket.soTimeout = 0
        Thread({ readLoop() }, "call-signalling").apply { isDaemon = true }.start()
    }

    private fun readLoop() {
        try {
            reader.use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    listener.onMessage(JsonParser.parseString(line).asJsonObject)
                }
            }
        } catch (e: Exception) {
            // The socket was closed or the server sent no JSON: the connection ends.
        }
        // Runs after a normal end of stream and after any exception alike, so onClosed comes once
        // per connection, on the reader thread.
        listener.onClosed()
    }

    @Synchronized
    fun send(message: JsonObject) {
        out.println(message.toString())
    }

    val isConnected: Boolean
        get() = !socket.isClosed && socket.isConnected

    /**
     * Closing the socket makes the reader thread's blocked readLine fail, which ends readLoop and
     * calls onClosed.
     */
    fun close() {
        socket.close()
    }
}
