/*
 * Keeps every media job of the process in one registry. createMediaJob makes a random id, writes
 * it into the config and stores the job under that id, and the lookups find the job by it. The map
 * is concurrent, so jobs can be created and read from different threads.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media SDK's job manager: a job is created from its configuration and found again by its id.
 */
public final class SSZMediaManager {
    private static final SSZMediaManager INSTANCE = new SSZMediaManager();

    private final Map<String, SSZMediaJob> jobs = new ConcurrentHashMap<>();

    private SSZMediaManager() {
    }

    public static SSZMediaManager getInstance() {
        return INSTANCE;
    }

    /** Creates a job for {@code config}, gives the config the job's id and returns the id. */
    public String createMediaJob(SSZMediaGlobalConfig config) {
        // A new UUID on each call, so passing the same config twice makes two jobs and leaves the
        // config with the second id.
        String jobId = UUID.randomUUID().toString();
        config.setJobId(jobId);
        jobs.put(jobId, new SSZMediaJob(jobId, config));
        return jobId;
    }

    /** The job with id {@code jobId}, or null when there is none. */
    public SSZMediaJob getJob(String jobId) {
        // ConcurrentHashMap rejects a null key, so a null id returns null here instead of
        // throwing.
        return jobId == null ? null : jobs.get(jobId);
    }

    /**
     * Whether the SDK supports the feature with code {@code feature}. The features are the native
     * media core's, which this build does not carry, so none is supported.
     */
    public boolean isSupportFeature(int feature) {
        return false;
    }

    /**
     * The media a multi-image post hands back to the album for job {@code jobId}: kept with the job,
     * empty until the edit page sets its items.
     */
    public MultiImagePostResult getMultiImagePostResult(String jobId) {
        SSZMediaJob job = getJob(jobId);
        // An unknown id gets a fresh empty result that is not stored anywhere.
        return job == null ? new MultiImagePostResult() : job.multiImagePostResult;
    }
}
