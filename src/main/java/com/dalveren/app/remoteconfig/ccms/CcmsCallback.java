/*
 * Progress gives the offset, total size and speed; the result gives a code and a message.
 */
package com.dalveren.app.remoteconfig.ccms;

/**
 * Progress and answer of a CCMS resource request: code 0 means the file is there, any other code
 * is a failure with its message.
 */
public interface CcmsCallback {
    void onProgress(int offset, long total, long speed);

    void onResult(int code, String msg);
}
