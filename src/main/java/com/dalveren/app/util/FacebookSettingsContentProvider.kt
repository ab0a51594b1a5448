package com.dalveren.app.util

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.appsflyer.internal.interfaces.IAFz3z
import com.facebook.FacebookSdk
import com.dalveren.app.apm.ApmErrorReporter
import com.dalveren.app.asm.fix.androidx.AndroidxThreadFix
import com.dalveren.app.startup.BaseContentProvider
import com.dalveren.luban.module.launch2.launchtype.ComponentCall
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracker
import com.dalveren.monitor.trace.MethodTrace
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

// Installs the Facebook SDK executor at startup; the data operations do nothing
class FacebookSettingsContentProvider : BaseContentProvider() {
    /**
     * A content provider is created before Application.onCreate, so the executor is installed
     * before most app code touches the Facebook SDK.
     */
    override fun onCreate(): Boolean {
        val model = ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 6, arrayOf<Class<*>>(), Boolean::class.java)
        if (model.on) return model.result as Boolean
        MethodTrace.begin("onCreate", "com/dalveren/app/util/FacebookSettingsContentProvider", "provider")
        // The same companion executor, built once when the class initializes, is handed to the
        // SDK.
        FacebookSdk.setExecutor(executor)
        MethodTrace.end("onCreate", "com/dalveren/app/util/FacebookSettingsContentProvider", "provider")
        // Returning true reports that the provider loaded successfully.
        return true
    }

    /**
     * No data is served. Every operation records which call was made for launch-type tracking and
     * then returns an empty result.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        if (perfEntry != null) {
            val os = ShPerfB.perf(arrayOf<Any?>(uri, projection, selection, selectionArgs, sortOrder), this, perfEntry,
                    false, 7, arrayOf<Class<*>>(Uri::class.java, Array<String>::class.java, String::class.java,
                    Array<String>::class.java, String::class.java), Cursor::class.java)
            if (os[0] as Boolean) return os[1] as Cursor?
        }
        // A second hook with its own id may also short-circuit the call before tracking runs.
        val model = ShPerfA.perf(arrayOf<Any?>(this, uri, projection, selection, selectionArgs, sortOrder), null,
                perfEntry, true, 536649, arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java,
                Array<String>::class.java, String::class.java, Array<String>::class.java, String::class.java),
                Cursor::class.java)
        if (model.on) return model.result as Cursor?
        LaunchTypeTracker.Companion.track(ComponentCall.of(this, "query"))
        return null
    }

    override fun insert(uri: Uri, p1: ContentValues?): Uri? {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(uri, p1), this, perfEntry, false, 5,
                        arrayOf<Class<*>>(Uri::class.java, ContentValues::class.java), Uri::class.java)) {
            return ShPerfC.perf(arrayOf<Any?>(uri, p1), this, perfEntry, false, 5,
                    arrayOf<Class<*>>(Uri::class.java, ContentValues::class.java), Uri::class.java) as Uri?
        }
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(this, uri, p1), null, perfEntry, true, 536648,
                        arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java,
                                ContentValues::class.java), Uri::class.java)) {
            return ShPerfC.perf(arrayOf<Any?>(this, uri, p1), null, perfEntry, true, 536648,
                    arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java,
                            ContentValues::class.java), Uri::class.java) as Uri?
        }
        LaunchTypeTracker.Companion.track(ComponentCall.of(this, "insert"))
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?): Int {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(uri, values, where, args), this, perfEntry,
                        false, 8, arrayOf<Class<*>>(Uri::class.java, ContentValues::class.java, String::class.java,
                        Array<String>::class.java), Int::class.java)) {
            return ShPerfC.perf(arrayOf<Any?>(uri, values, where, args), this, perfEntry, false, 8,
                    arrayOf<Class<*>>(Uri::class.java, ContentValues::class.java, String::class.java,
                            Array<String>::class.java), Int::class.java) as Int
        }
        if (perfEntry != null) {
            val os = ShPerfB.perf(arrayOf<Any?>(this, uri, values, where, args), null, perfEntry, true, 536650,
                    arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java,
                            ContentValues::class.java, String::class.java, Array<String>::class.java), Int::class.java)
            if (os[0] as Boolean) return os[1] as Int
        }
        LaunchTypeTracker.Companion.track(ComponentCall.of(this, "update"))
        // Reports zero rows affected.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val model = ShPerfA.perf(arrayOf<Any?>(uri, selection, selectionArgs), this, perfEntry, false, 3,
                arrayOf<Class<*>>(Uri::class.java, String::class.java, Array<String>::class.java), Int::class.java)
        if (model.on) return model.result as Int
        val model1 = ShPerfA.perf(arrayOf<Any?>(this, uri, selection, selectionArgs), null, perfEntry, true, 536646,
                arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java, String::class.java,
                        Array<String>::class.java), Int::class.java)
        if (model1.on) return model1.result as Int
        LaunchTypeTracker.Companion.track(ComponentCall.of(this, "delete"))
        // Reports zero rows deleted.
        return 0
    }

    override fun getType(uri: Uri): String? {
        if (perfEntry != null) {
            val os = ShPerfB.perf(arrayOf<Any?>(uri), this, perfEntry, false, 4, arrayOf<Class<*>>(Uri::class.java),
                    String::class.java)
            if (os[0] as Boolean) return os[1] as String?
        }
        if (perfEntry != null) {
            val os = ShPerfB.perf(arrayOf<Any?>(this, uri), null, perfEntry, true, 536647,
                    arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, Uri::class.java), String::class.java)
            if (os[0] as Boolean) return os[1] as String?
        }
        LaunchTypeTracker.Companion.track(ComponentCall.of(this, "getType"))
        return null
    }

    /**
     * Unlike the other operations, this one falls through to the base implementation when no hook
     * handles it.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val model = ShPerfA.perf(arrayOf<Any?>(method, arg, extras), this, perfEntry, false, 536652,
                arrayOf<Class<*>>(String::class.java, String::class.java, Bundle::class.java), Bundle::class.java)
        if (model.on) return model.result as Bundle?
        val result: Bundle?
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(this, method, arg, extras), null, perfEntry,
                        true, 536651, arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, String::class.java,
                        String::class.java, Bundle::class.java), Bundle::class.java)) {
            result = ShPerfC.perf(arrayOf<Any?>(this, method, arg, extras), null, perfEntry, true, 536651,
                    arrayOf<Class<*>>(FacebookSettingsContentProvider::class.java, String::class.java,
                            String::class.java, Bundle::class.java), Bundle::class.java) as Bundle?
        } else {
            // Tracking runs before the nested hook, so the call is recorded even if that hook
            // returns early.
            LaunchTypeTracker.Companion.track(ComponentCall.of(this, "call"))
            if (perfEntry != null) {
                val os = ShPerfB.perf(arrayOf<Any?>(method, arg, extras), this, perfEntry, false, 536653,
                        arrayOf<Class<*>>(String::class.java, String::class.java, Bundle::class.java),
                        Bundle::class.java)
                if (os[0] as Boolean) return os[1] as Bundle?
            }
            result = super.call(method, arg, extras)
        }
        return result
    }

    companion object {
        @JvmField
        val executor: FacebookExecutor
        @JvmField
        var perfEntry: IAFz3z? = null

        init {
            // The processor count can be 1 on some devices, which the bounds below handle.
            val NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()

            // We want at least 2 threads and at most 4 threads in the core pool,
            // preferring to have 1 less than the CPU count
            val corePoolSize = Math.max(2, Math.min(NUMBER_OF_CORES - 1, 4))
            // Example: 1 core gives a core size of max(2, min(0, 4)) = 2 and a max of 3. 4 cores
            // give 3 and 9. 8 cores give 4 and 17.
            val maxPoolSize = NUMBER_OF_CORES * 2 + 1
            val keepAliveSeconds = 30
            // Because this queue is bounded, threads beyond the core size start only after 128
            // tasks are already waiting.
            val workQueue = LinkedBlockingQueue<Runnable>(128)
            val threadFactory = object : ThreadFactory {
                // The counter is atomic because the pool may create threads concurrently. Names
                // run "FB-AsyncTask #1", "#2" and so on.
                private val counter = AtomicInteger(1)
                private var perfEntry: IAFz3z? = null

                override fun newThread(runnable: Runnable): Thread {
                    if (perfEntry != null) {
                        val os = ShPerfB.perf(arrayOf<Any>(runnable), this, perfEntry, false, 1,
                                arrayOf<Class<*>>(Runnable::class.java), Thread::class.java)
                        if (os[0] as Boolean) return os[1] as Thread
                    }
                    if (perfEntry != null) {
                        val os = ShPerfB.perf(arrayOf<Any>(this, runnable), null, perfEntry, true, 536674,
                                arrayOf<Class<*>>(javaClass, Runnable::class.java), Thread::class.java)
                        if (os[0] as Boolean) return os[1] as Thread
                    }
                    val result: Thread
                    if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(runnable), this, perfEntry, false,
                                    536675, arrayOf<Class<*>>(Runnable::class.java), Thread::class.java)) {
                        result = ShPerfC.perf(arrayOf<Any>(runnable), this, perfEntry, false, 536675,
                                arrayOf<Class<*>>(Runnable::class.java), Thread::class.java) as Thread
                    } else {
                        result = Thread(runnable, "FB-AsyncTask #" + counter.getAndIncrement())
                    }
                    // If the thread fix fails, the failure is only reported and the thread is
                    // still returned, so the executor keeps working.
                    try {
                        val enabled = AndroidxThreadFix.isEnabled()
                        if (enabled) {
                            AndroidxThreadFix.fixThread(result)
                        }
                    } catch (throwable: Throwable) {
                        ApmErrorReporter.getInstance().report(throwable)
                    }
                    return result
                }

            }

            executor = FacebookExecutor(
                    corePoolSize,
                    maxPoolSize,
                    keepAliveSeconds.toLong(),
                    TimeUnit.SECONDS,
                    workQueue,
                    threadFactory)

            // Core threads also end after 30 idle seconds, so the pool can shrink to zero threads
            // when idle.
            executor.allowCoreThreadTimeOut(true)
        }
    }
}
