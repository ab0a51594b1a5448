/*
 * Unpacks the script argument array from args[0] and gets the application context for this
 * package's callbacks, so [["a", 1]] gives ["a", 1].
 */
package com.dalveren.app.biz.home.js.presenter

import com.dalveren.app.infra.appcontext.AppContextHolder
import android.content.Context

/** The arguments a script passes, which arrive as one array in args[0]; empty when there are none. */
internal fun jsArgs(args: Array<out Any?>): List<Any?> = (args.firstOrNull() as? Array<*>)?.toList() ?: emptyList()

internal fun appContext(): Context = AppContextHolder.getInstance().getContext()
