package com.dalveren.app.biz.diskusagemanager.impl.setting

/**
 * Carries a file hash, a start and end version, and a script URL as plain values; this class
 * checks none of them.
 */
data class ThresholdConfig(
    val fileHash: String,
    val startVersion: Long,
    val endVersion: Long,
    val jsUrl: String
)
