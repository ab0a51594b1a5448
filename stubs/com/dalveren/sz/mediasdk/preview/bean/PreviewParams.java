package com.dalveren.sz.mediasdk.preview.bean;

import android.content.Context;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the media SDK's preview request (the SDK is not in the tree): what the preview page opens on. */
public class PreviewParams {
    public final Context context;
    public final String jobId;
    public final SSZLocalMediaFolder folder;
    public final List<SSZLocalMedia> mediaList;
    public final List<SSZLocalMedia> selectedList;
    public final int position;
    public final int previewEntranceType;
    public final Object previewExtra;
    public final Map<String, Object> extras;

    private PreviewParams(Builder builder) {
        context = builder.context;
        jobId = builder.jobId;
        folder = builder.folder;
        mediaList = builder.mediaList;
        selectedList = builder.selectedList;
        position = builder.position;
        previewEntranceType = builder.previewEntranceType;
        previewExtra = builder.previewExtra;
        extras = new HashMap<>(builder.extras);
    }

    /** Collects a preview request. */
    public static class Builder {
        public final Context context;
        public final String jobId;
        public SSZLocalMediaFolder folder;
        public List<SSZLocalMedia> mediaList;
        public List<SSZLocalMedia> selectedList;
        public int position;
        public int previewEntranceType;
        public Object previewExtra;
        final Map<String, Object> extras = new HashMap<>();

        public Builder(Context context, String jobId) {
            this.context = context;
            this.jobId = jobId;
        }

        public Builder put(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public PreviewParams build() {
            return new PreviewParams(this);
        }
    }
}
