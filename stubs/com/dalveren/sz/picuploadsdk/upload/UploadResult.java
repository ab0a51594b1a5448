package com.dalveren.sz.picuploadsdk.upload;

/**
 * Stand-in for the picture upload SDK's (an outside upload service, not served) result of one
 * upload: its code (0 is success), message and the result of each picture.
 */
public class UploadResult {
    public int retCode;
    public String descMsg;
    public UploadModelResult[] modelResults;

    public UploadResult(int retCode, String descMsg, UploadModelResult[] modelResults) {
        this.retCode = retCode;
        this.descMsg = descMsg;
        this.modelResults = modelResults;
    }
}
