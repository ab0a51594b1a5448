/*
 * The result of one export run, handed to the result callback. Its list is stored as passed, not
 * copied, so callers see the export's shared list itself.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

import java.util.List;

/** The end of an export: its code (0 when it worked), sub-code, the project's image mode and the files made. */
public class SaveResult {
    public final int code;
    public final int subCode;
    public final int imageMode;
    public final List<SSZMediaResultFile> resultFiles;

    public SaveResult(int code, int subCode, int imageMode, List<SSZMediaResultFile> resultFiles) {
        this.code = code;
        this.subCode = subCode;
        this.imageMode = imageMode;
        this.resultFiles = resultFiles;
    }
}
