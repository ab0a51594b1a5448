package com.dalveren.sz.picuploadsdk.upload;

/**
 * Stand-in for the picture upload SDK's (an outside upload service, not served) result of one
 * picture of an upload.
 */
public class UploadModelResult {
    public int retCode;

    public UploadModelResult(int retCode) {
        this.retCode = retCode;
    }
}
