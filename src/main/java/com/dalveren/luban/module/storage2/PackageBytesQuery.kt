package com.dalveren.luban.module.storage2

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks PackageManager for this package's size stats through the hidden getPackageSizeInfo
 * variants, resuming with a default [Storage2Collector.PackageBytes] when none can be invoked.
 */
internal class PackageBytesQuery(
    private val context: Context,
) : suspend (CoroutineScope) -> Storage2Collector.PackageBytes {

    @SuppressLint("PrivateApi")
    override suspend fun invoke(scope: CoroutineScope): Storage2Collector.PackageBytes =
        suspendCancellableCoroutine { continuation ->
            val callback = PackageStatsCallback(continuation)
            // The runtime class of packageManager is the concrete subclass, so the second and
            // third candidates look up methods the abstract PackageManager may not expose.
            val packageManager = context.packageManager
            val parameters = listOf(
                Triple(
                    PackageManager::class.java,
                    "getPackageSizeInfo",
                    arrayOf(String::class.java, IPackageStatsObserver::class.java),
                ),
                Triple(
                    packageManager.javaClass,
                    "getPackageSizeInfo",
                    arrayOf(String::class.java, IPackageStatsObserver::class.java),
                ),
                Triple(
                    packageManager.javaClass,
                    "getPackageSizeInfoAsUser",
                    arrayOf(
                        String::class.java,
                        Integer.TYPE,
                        IPackageStatsObserver::class.java,
                    ),
                ),
                Triple(
                    PackageManager::class.java,
                    "getPackageSizeInfoAsUser",
                    arrayOf(
                        String::class.java,
                        Integer.TYPE,
                        IPackageStatsObserver::class.java,
                    ),
                ),
            )
            // Candidates are tried in order and any() stops at the first one whose invoke returns
            // without throwing; the callback then resumes the continuation, so later variants
            // never run.
            val started = parameters.any { (targetClass, methodName, types) ->
                val method = runCatching {
                    // getMethod only finds public methods, including inherited ones;
                    // getDeclaredMethod below also finds non-public ones but only on that exact
                    // class.
                    targetClass.getMethod(methodName, *types)
                }.getOrNull() ?: runCatching {
                    targetClass.getDeclaredMethod(methodName, *types)
                }.getOrNull() ?: return@any false
                runCatching {
                    method.isAccessible = true
                    // The two-argument variants take (packageName, observer); the AsUser variants
                    // add an int user id, passed here as 0.
                    if (types.size == 2) {
                        method.invoke(packageManager, context.packageName, callback)
                    } else {
                        method.invoke(packageManager, context.packageName, 0, callback)
                    }
                    true
                }.getOrDefault(false)
            }
            // When no variant could be invoked the observer will never fire, so resume with empty
            // bytes to keep the caller from suspending forever; isActive skips resuming a
            // continuation that was already cancelled.
            if (!started && continuation.isActive) {
                continuation.resume(Storage2Collector.PackageBytes())
            }
        }
}
