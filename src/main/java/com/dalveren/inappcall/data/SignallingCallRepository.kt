/*
 * Each connect call opens a new CallConnection, so it blocks for the socket connect and the
 * register reply and throws if either fails. It keeps no reference to the connections it makes.
 */
package com.dalveren.inappcall.data

import com.dalveren.app.infra.AppConfig
import com.dalveren.inappcall.connectionservice.connection.CallConnection
import com.dalveren.inappcall.domain.repository.CallRepository

/**
 * Connects to the signalling server the app's settings name ([AppConfig.signallingHost],
 * [AppConfig.signallingPort]).
 */
class SignallingCallRepository : CallRepository {
    override fun connect(userId: Long, listener: CallConnection.Listener): CallConnection =
        CallConnection(AppConfig.signallingHost, AppConfig.signallingPort, userId, listener)
}
