package com.dalveren.app.util

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.appsflyer.internal.interfaces.IAFz3z
import com.appsflyer.internal.model.AFz2aModel
import com.dalveren.app.startup.BaseContentProvider
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracker
import com.dalveren.luban.module.launch2.launchtype.perfInterceptMethod
import com.dalveren.monitor.trace.MethodTrace as TraceMarker
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

class ShopeeUncaughtExceptionHandlerContentProvider : BaseContentProvider() {
    // region Components Lifecycle
    override fun onCreate(): Boolean {
        // A null perfEntry skips every hook in this class, and each method runs only its own
        // fallback body.
        val entry = perfEntry
        if (entry != null) {
            val os = ShPerfB.perf(
                emptyArray<Any>(),
                this,
                entry,
                false,
                4,
                arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType
            )
            // os[0] says whether the hook handled the call. If it did, os[1] is its result and
            // must be a Boolean, or the cast throws.
            if (os[0] as Boolean) {
                return os[1] as Boolean
            }
        }
        // The begin and end markers bracket only the handler install, so hook time is not counted
        // in this trace.
        TraceMarker.begin("onCreate", "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider", "provider")
        // Providers are created before Application.onCreate, so installing the handler here covers
        // crashes thrown during the rest of app startup.
        Thread.setDefaultUncaughtExceptionHandler(ShopeeUncaughtExceptionHandler())
        TraceMarker.end("onCreate", "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider", "provider")
        return true
    }
    // endregion

    // region Unused ContentProvider APIs
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
            arrayOf<Any?>(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            ), this,
            perfEntry,
            false,
            5,
            arrayOf(
                Uri::class.java,
                Array<String>::class.java,
                String::class.java,
                Array<String>::class.java,
                String::class.java
            ),
            Cursor::class.java
        )
    ) {
        // The first hook is the instance form: this is the receiver and the arguments are passed
        // as they are. The second hook is the static form: it has a null receiver, the true flag,
        // and this as the first argument.
        ShPerfC.perf(
            arrayOf<Any?>(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            ), this,
            perfEntry,
            false,
            5,
            arrayOf(
                Uri::class.java,
                Array<String>::class.java,
                String::class.java,
                Array<String>::class.java,
                String::class.java
            ),
            Cursor::class.java
        ) as Cursor?
    } else if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
            arrayOf<Any?>(
                this,
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            ), null,
            perfEntry,
            true,
            536681,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                Uri::class.java,
                Array<String>::class.java,
                String::class.java,
                Array<String>::class.java,
                String::class.java
            ),
            Cursor::class.java
        )
    ) {
        // Both the check and the call must use the same argument array, flag and id (536681 here),
        // or the hook tested is not the one run.
        ShPerfC.perf(
            arrayOf<Any?>(
                this,
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            ), null,
            perfEntry,
            true,
            536681,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                Uri::class.java,
                Array<String>::class.java,
                String::class.java,
                Array<String>::class.java,
                String::class.java
            ),
            Cursor::class.java
        ) as Cursor?
    } else {
        // This provider serves no data, so each data method only records the intercepted call and
        // returns an empty result.
        LaunchTypeTracker.track(perfInterceptMethod(this, "query"))
        null
    }

    override fun getType(uri: Uri): String? = if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
            arrayOf(uri),
            this,
            perfEntry,
            false,
            2,
            arrayOf<Class<*>>(Uri::class.java),
            String::class.java
        )
    ) {
        // Whatever the hook returns is cast to String?, so a hook returning another type throws
        // ClassCastException here.
        ShPerfC.perf(
            arrayOf(uri),
            this,
            perfEntry,
            false,
            2,
            arrayOf<Class<*>>(Uri::class.java),
            String::class.java
        ) as String?
    } else if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
            arrayOf<Any>(
                this,
                uri
            ), null,
            perfEntry,
            true,
            536684,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                Uri::class.java
            ),
            String::class.java
        )
    ) {
        ShPerfC.perf(
            arrayOf<Any>(this, uri), null,
            perfEntry,
            true,
            536684,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                Uri::class.java
            ),
            String::class.java
        ) as String?
    } else {
        // A null MIME type tells callers that the URI has no known type.
        LaunchTypeTracker.track(perfInterceptMethod(this, "getType"))
        null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // ShPerfA returns a model instead of an array. model.on plays the role of os[0] and
        // model.result the role of os[1].
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any?>(
                uri,
                values
            ), this, perfEntry, false, 3,
            arrayOf(
                Uri::class.java,
                ContentValues::class.java
            ), Uri::class.java
        )
        if (model.on) {
            // A null result is allowed and means no row was inserted.
            return model.result as Uri?
        }
        val entry = perfEntry
        if (entry != null) {
            // The static-form hook is tried only after the instance-form hook declines.
            val os = ShPerfB.perf(
                arrayOf<Any?>(
                    this,
                    uri,
                    values
                ), null,
                entry,
                true,
                536680,
                arrayOf(
                    ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                    Uri::class.java,
                    ContentValues::class.java
                ),
                Uri::class.java
            )
            if (os[0] as Boolean) {
                return os[1] as Uri?
            }
        }
        // Returning null tells the caller that the insert did not happen.
        LaunchTypeTracker.track(perfInterceptMethod(this, "insert"))
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val entry = perfEntry
        if (entry != null) {
            val os = ShPerfB.perf(
                arrayOf<Any?>(
                    uri,
                    selection,
                    selectionArgs
                ),
                this,
                entry,
                false,
                1,
                arrayOf(
                    Uri::class.java,
                    String::class.java,
                    Array<String>::class.java
                ),
                Int::class.javaPrimitiveType
            )
            if (os[0] as Boolean) {
                // The result is cast to a non-null Int, so a hook that handles the call must
                // return a number and not null.
                return os[1] as Int
            }
        }
        val entry1 = perfEntry
        if (entry1 != null) {
            val os = ShPerfB.perf(
                arrayOf<Any?>(
                    this,
                    uri,
                    selection,
                    selectionArgs
                ),
                null,
                entry1,
                true,
                536683,
                arrayOf(
                    ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                    Uri::class.java,
                    String::class.java,
                    Array<String>::class.java
                ),
                Int::class.javaPrimitiveType
            )
            if (os[0] as Boolean) {
                return os[1] as Int
            }
        }
        LaunchTypeTracker.track(perfInterceptMethod(this, "delete"))
        // Zero rows deleted, because the provider holds no data.
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any?>(
                uri,
                values,
                selection,
                selectionArgs
            ), this, perfEntry, false, 6,
            arrayOf(
                Uri::class.java,
                ContentValues::class.java,
                String::class.java,
                Array<String>::class.java
            ), Int::class.javaPrimitiveType
        )
        if (model.on) {
            // The instance-form hook returns early. The static form (536682) is checked only when
            // it declines.
            return model.result as Int
        }
        val model1: AFz2aModel = ShPerfA.perf(
            arrayOf<Any?>(
                this,
                uri,
                values,
                selection,
                selectionArgs
            ), null, perfEntry, true, 536682,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                Uri::class.java,
                ContentValues::class.java,
                String::class.java,
                Array<String>::class.java
            ),
            Int::class.java
        )
        return if (model1.on) {
            model1.result as Int
        } else {
            // Tracking runs only when both hooks decline, and then zero rows are reported updated.
            LaunchTypeTracker.track(perfInterceptMethod(this, "update"))
            0
        }
    }

    override fun call(
        method: String,
        arg: String?,
        extras: Bundle?
    ): Bundle? {
        val entry = perfEntry
        if (entry != null) {
            // call checks up to three hooks in order: the instance form 536686, the static form
            // 536685, and, after tracking, a second instance form 536687.
            val os = ShPerfB.perf(
                arrayOf<Any?>(
                    method,
                    arg,
                    extras
                ),
                this,
                entry,
                false,
                536686,
                arrayOf(
                    String::class.java,
                    String::class.java,
                    Bundle::class.java
                ), Bundle::class.java
            )
            if (os[0] as Boolean) {
                return os[1] as Bundle?
            }
        }
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any?>(
                this,
                method,
                arg,
                extras
            ), null, perfEntry, true, 536685,
            arrayOf(
                ShopeeUncaughtExceptionHandlerContentProvider::class.java,
                String::class.java,
                String::class.java,
                Bundle::class.java
            ),
            Bundle::class.java
        )
        return if (model.on) {
            model.result as Bundle?
        } else {
            // Unlike the other methods, tracking here happens before the last hook check, so it is
            // recorded even if hook 536687 then handles the call.
            LaunchTypeTracker.track(perfInterceptMethod(this, "call"))
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                    arrayOf<Any?>(
                        method,
                        arg,
                        extras
                    ),
                    this,
                    perfEntry,
                    false,
                    536687,
                    arrayOf(
                        String::class.java,
                        String::class.java,
                        Bundle::class.java
                    ), Bundle::class.java
                )
            ) {
                ShPerfC.perf(
                    arrayOf<Any?>(
                        method,
                        arg,
                        extras
                    ),
                    this,
                    perfEntry,
                    false,
                    536687,
                    arrayOf(
                        String::class.java,
                        String::class.java,
                        Bundle::class.java
                    ), Bundle::class.java
                ) as Bundle?
            } else {
                // The base ContentProvider.call returns null, so unknown methods get no Bundle
                // back.
                super.call(method, arg, extras)
            }
        }
    }
    // endregion

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
