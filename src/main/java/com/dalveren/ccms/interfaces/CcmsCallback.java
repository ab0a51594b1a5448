/*
 * Splits a fetch's reports into progress updates and a final result whose meaning rests on its
 * code.
 */
package com.dalveren.ccms.interfaces;

/**
 * Progress and answer of a CCMS resource or node request: code 0 with the file's local path, or an
 * error code with its message.
 */
public interface CcmsCallback {
    void onProgress(int offset, long total, long speed);

    void onResult(int code, String msg);
}
