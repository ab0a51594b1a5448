package com.dalveren.livenesscheckaurora.core;

import androidx.annotation.NonNull;

/**
 * Result of checker initialization: a result code, its message and the native status.
 */
public final class InitializationResult {

    public final int code;
    @NonNull public final String message;
    public final int nativeStatus;

    public InitializationResult(int code, @NonNull String message, int nativeStatus) {
        this.code = code;
        this.message = message;
        this.nativeStatus = nativeStatus;
    }

    /**
     * Maps a result code to a fixed message; any code not listed, including negatives, gets
     * "unknown_initialization_failure". The native status is carried through unchanged.
     */
    public static InitializationResult fromCode(int code, int nativeStatus) {
        String message;
        switch (code) {
            case 0:
                message = "success";
                break;
            // 21809 is the only non-zero code here that is not a failure name; the reporter uses
            // it for the Java fallback path.
            case 21809:
                message = "camera_incompatible_downgraded_to_java";
                break;
            case 21801:
                message = "app_class_loader_init_failed";
                break;
            case 21804:
                message = "java_vm_unavailable";
                break;
            case 21805:
                message = "processor_global_ref_failed";
                break;
            case 21806:
                message = "ifd_detector_create_failed";
                break;
            case 21807:
                message = "native_frame_worker_start_failed";
                break;
            case 21808:
                message = "native_frame_initialization_exception";
                break;
            case 21802:
                message = "native_frame_invalid_argument";
                break;
            case 21803:
                message = "native_frame_session_field_not_found";
                break;
            default:
                message = "unknown_initialization_failure";
        }
        return new InitializationResult(code, message, nativeStatus);
    }
}
