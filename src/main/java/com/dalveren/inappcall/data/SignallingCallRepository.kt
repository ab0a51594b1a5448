package com.dalveren.inappcall.data

import com.dalveren.inappcall.connectionservice.connection.CallConnection
import com.dalveren.inappcall.domain.repository.CallRepository

/**
 * Connects to the signalling server the settings name ([host], [port]); the app sets them for the
 * environment it runs in.
 */
class SignallingCallRepository : CallRepository {
    override fun connect(userId: Long, listener: CallConnection.Listener): CallConnection =
        CallConnection(host, port, userId, listener)

    companion object {
        @JvmStatic
        @Volatile
        var host: String = "localhost"

        @JvmStatic
        @Volatile
        var port: Int = 0
    }
}
