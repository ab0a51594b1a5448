/*
 * Per-job settings. The job id stays null until createMediaJob sets it, the media type starts at
 * 0, and the album, general and camera sub-configs are built with the object.
 */
package com.dalveren.sz.mediasdk.config;

/**
 * The configuration of one media job (album pick, camera, edit): the job it belongs to and the
 * media type it takes. {@code SSZMediaManager.createMediaJob} gives it its job id.
 */
public class SSZMediaGlobalConfig {
    private String jobId;
    private int mediaType;
    /**
     * Assigned only here and read through getters, so the sub-config getters never return null and
     * callers edit the held objects in place.
     */
    private SSZMediaAlbumConfig albumConfig = new SSZMediaAlbumConfig();
    private SSZMediaGeneralConfig generalConfig = new SSZMediaGeneralConfig();
    private SSZMediaCameraConfig cameraConfig = new SSZMediaCameraConfig();

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public SSZMediaAlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    public SSZMediaGeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public SSZMediaCameraConfig getCameraConfig() {
        return cameraConfig;
    }
}
