/*
 * Gathers the device and app facts a report carries. Model and OS release come from Build. The
 * version name is read from the package manager once, at construction. Each instance gets a fresh
 * event UUID, and a launch id is fixed for the whole process.
 */
package com.dalveren.luban.common.model.common

import android.content.pm.PackageManager
import android.os.Build
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.UUID

/** The device and app facts every report carries (see [DataOuterClass.CommonInfo]). */
class CommonInfo {
    var appVersion: String = ""
    /**
     * Build fields are platform values; the fallback keeps the property non-null.
     */
    var deviceType: String = Build.MODEL ?: ""
    var osVersion: String = Build.VERSION.RELEASE ?: ""
    var pointId: PointId? = null
    /** The id of the event this report is about, new for each instance. */
    var eventUUID: String = UUID.randomUUID().toString()

    /** The kinds of report points. */
    enum class PointId {
        AndroidLAG,
        FlameGraph,
        AndroidMemory,
    }

    /**
     * Returns this so the call can be chained, e.g. CommonInfo().setPointId(PointId.FlameGraph).
     */
    fun setPointId(pointId: PointId): CommonInfo {
        this.pointId = pointId
        return this
    }

    /**
     * The init block runs after the property initialisers above. It replaces the "" default only
     * when a context is available; with no context yet, appVersion stays "", which
     * AppUtils.appVersion passes on.
     */
    init {
        val context = AppContextHolder.context
        if (context != null) {
            appVersion = try {
                // versionName can be null, and a missing package throws NameNotFoundException;
                // both cases end as "".
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }
    }

    companion object {
        /**
         * Initialised once with the companion, unlike eventUUID, which each instance draws anew.
         */
        private val launchProcessId = UUID.randomUUID().toString()

        /** The id of this process's launch, the same for every call in one process. */
        @JvmStatic
        fun getCurrentLaunchProcessId(): String = launchProcessId
    }

    /**
     * Only version, device and OS are copied into the message; pointId and eventUUID are not.
     */
    fun toPBCommonInfo(): DataOuterClass.CommonInfo = DataOuterClass.CommonInfo.newBuilder()
        .setAppVersion(appVersion)
        .setDeviceType(deviceType)
        .setOsVersion(osVersion)
        .build()
}
