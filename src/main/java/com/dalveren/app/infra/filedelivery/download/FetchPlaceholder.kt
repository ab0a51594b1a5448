package com.dalveren.app.infra.filedelivery.download

// Suspend action that does nothing
class FetchPlaceholder : suspend () -> Unit {

    /**
     * Does nothing, for callers that need a suspend action but have none to run.
     */
    override suspend fun invoke() {
    }
}
