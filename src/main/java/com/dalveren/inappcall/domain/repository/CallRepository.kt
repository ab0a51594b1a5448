/*
 * Supplies the CallConnection that InAppCallManager.login keeps, with the manager passed in as the
 * listener for its messages and closing.
 */
package com.dalveren.inappcall.domain.repository

import com.dalveren.inappcall.connectionservice.connection.CallConnection

/** Opens the signed-in user's connection to the call signalling server. */
interface CallRepository {
    fun connect(userId: Long, listener: CallConnection.Listener): CallConnection
}
