package com.dalveren.luban.upload

/** Why a file upload failed. */
enum class UploadFailType {
    /** A part failed more often than its retry count allows. */
    OVER_PIECE_RERTY_COUNT,
}
