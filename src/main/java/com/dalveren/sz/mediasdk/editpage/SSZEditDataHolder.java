package com.dalveren.sz.mediasdk.editpage;

import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;

import java.util.HashMap;
import java.util.Map;

/** The edit pages' projects by media job id, so the pages an edit opens work on the same project. */
public final class SSZEditDataHolder {
    /**
     * One process-wide map from job id to edit project, so every edit page for a job gets the same
     * object back.
     */
    private static final SSZEditDataHolder INSTANCE = new SSZEditDataHolder();
    /**
     * Plain HashMap: a put for an id replaces its earlier project, an unknown id gives null, and
     * nothing is ever removed here.
     */
    private final Map<String, SSZEditPageComposeEntity> composeEntities = new HashMap<>();

    public static SSZEditDataHolder getInstance() {
        return INSTANCE;
    }

    public SSZEditPageComposeEntity getEditPageComposeEntity(String jobId) {
        return composeEntities.get(jobId);
    }

    public void putEditPageComposeEntity(String jobId, SSZEditPageComposeEntity entity) {
        composeEntities.put(jobId, entity);
    }
}
