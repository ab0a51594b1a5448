/*
 * Carries one media job's state between its caller and the album and edit pages. The id and the
 * config are fixed by the constructor, and the multi-image result is created with the job. The
 * guide provider, the AI config and the result callback are public fields the caller sets; they
 * are null until then. The sticker counts start at 0 and have only getters here.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

import java.util.List;
import java.util.function.Consumer;

/**
 * One media job of the media SDK: its id and the configuration it was created with.
 */
public class SSZMediaJob {
    /**
     * Set once by the constructor, which does not check for null.
     */
    private final String jobId;
    private final SSZMediaGlobalConfig globalConfig;
    /** The media of a multi-image post that the album opens with. */
    public final MultiImagePostResult multiImagePostResult = new MultiImagePostResult();
    /** Serves the library page's guide card; none unless the job's caller sets one. */
    public com.dalveren.sz.mediasdk.badge.GuideCardProvider guideProvider;
    /** The AI Look session's config when the job comes from AI Look, else null. */
    public com.dalveren.sz.mediasdk.ailook.SSZMediaAiLookConfig aiLookConfig;
    /** Takes the files the job's edit page exported; set by the job's caller when it opens the album. */
    public Consumer<List<SSZMediaResultFile>> resultCallback;
    /**
     * Both counts start at 0, and this class has no setter for them.
     */
    private int useTextCount;
    private int userStickerCount;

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

    /**
     * Returns the public field directly, so null means the caller set no guide card.
     */
    public com.dalveren.sz.mediasdk.badge.GuideCardProvider getGuideProvider() {
        return guideProvider;
    }

    /** Number of text stickers the job's edits use. */
    public int getUseTextCount() {
        return useTextCount;
    }

    /** Number of user stickers the job's edits use. */
    public int getUserStickerCount() {
        return userStickerCount;
    }
}
