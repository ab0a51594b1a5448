package com.dalveren.inappcall.domain.repository;

import com.dalveren.inappcall.connectionservice.ConnectionParams;
import com.dalveren.inappcall.connectionservice.connection.CallConnection;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Network connection used by a call; connect and reconnect are suspending and complete with the
 * resulting CallConnection.
 */
public interface ConnectionRepository {

    /**
     * Check internet connection state.
     */
    boolean isConnected();

    /**
     * Check internet connection whether ready or not.
     */
    boolean isReady();

    /**
     * Connect to internet connection.
     *
     * @param connectParams is internal object required for connect
     */
    Object connect(@NotNull ConnectionParams.Connect connectParams,
                   @NotNull Continuation<? super CallConnection> continuation);

    /**
     * Reconnect to internet connection.
     *
     * @param reconnectParams is internal object required for reconnect
     */
    Object reconnect(@NotNull ConnectionParams.Reconnect reconnectParams,
                     @NotNull Continuation<? super CallConnection> continuation);

}
