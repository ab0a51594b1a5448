package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/**
 * One media job of the media SDK: its id and the configuration it was created with.
 */
public class SSZMediaJob {
    private final String jobId;
    private final SSZMediaGlobalConfig globalConfig;

    public SSZMediaJob(String jobId, SSZMediaGlobalConfig globalConfig) {
        this.jobId = jobId;
        this.globalConfig = globalConfig;
    }

    public String getJobId() {
        return jobId;
    }

    public SSZMediaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }
}
