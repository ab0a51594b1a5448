/*
 * Carries a finished one-clip template's output in final fields set once by the constructor and
 * read back only through getters, so the values cannot change after it is built.
 */
package com.dalveren.sz.mediasdk.template.oneclip;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** A one-clip template's result for the edit page: the video the template exported, its length (ms) and its music. */
public class SSZTemplateOneClipParams {
    private final String exportedTemplateVideoPath;
    private final long templateDuration;
    private final MusicInfo musicInfo;

    /**
     * No argument is checked: a null path or music info is kept and returned as given.
     */
    public SSZTemplateOneClipParams(String exportedTemplateVideoPath, long templateDuration, MusicInfo musicInfo) {
        this.exportedTemplateVideoPath = exportedTemplateVideoPath;
        this.templateDuration = templateDuration;
        this.musicInfo = musicInfo;
    }

    public String getExportedTemplateVideoPath() {
        return exportedTemplateVideoPath;
    }

    public long getTemplateDuration() {
        return templateDuration;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
}
