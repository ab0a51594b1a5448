package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Reasons pending work may end without being applied.
 */
enum class CancellationReason {
    HOST_DETACHED,
    SESSION_INVALIDATED,
    PROCESSOR_DESTROYED,
    SUPERSEDED,
    INTERRUPTED,
    NO_CHANGE,
}
