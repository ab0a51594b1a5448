package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadHandle;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Download handle that closes by raising the closed flag and cancelling the owning job.
 */
public final class ManagedDownloadHandle implements DownloadHandle {

    public final Job job;

    public final MutableStateFlow<Boolean> closed;

    public ManagedDownloadHandle(Job job, MutableStateFlow<Boolean> closed) {
        this.job = job;
        this.closed = closed;
    }

    @Override
    public void close() {
        // Raises the closed flag first so anything watching the flow stops before the job is
        // cancelled.
        closed.setValue(Boolean.TRUE);
        // Setting the flag before cancelling lets code observing it see closure even if the job is
        // already finishing; the default cancel passes no cause.
        job.cancel(null);
    }
}
