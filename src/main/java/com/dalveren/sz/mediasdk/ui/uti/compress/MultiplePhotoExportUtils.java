/*
 * Looks up the job's project in SSZEditDataHolder and asks it; a job with no stored project
 * answers false.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;

/** Whether a job's export makes one file per photo (a multi-photo post). */
public final class MultiplePhotoExportUtils {
    private MultiplePhotoExportUtils() {
    }

    public static boolean isMultiplePhotoExport(String jobId) {
        SSZEditPageComposeEntity entity = SSZEditDataHolder.getInstance().getEditPageComposeEntity(jobId);
        return entity != null && entity.shouldExportMultipleMediaFiles();
    }
}
