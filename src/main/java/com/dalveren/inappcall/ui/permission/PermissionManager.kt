/*
 * Checks whether the microphone permission is granted, which startCall requires before placing a
 * call.
 */
package com.dalveren.inappcall.ui.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may take a call: the microphone must be allowed. */
class PermissionManager(private val context: Context) {
    /**
     * Only RECORD_AUDIO is checked; a revoked grant reads false.
     */
    fun hasCallPermissions(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
