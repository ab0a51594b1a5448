/*
 * A Callable that reads the loader's cached server data as text each time it is called.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import java.util.concurrent.Callable

/** The fetch's first step: the homepage data cached by the last fetch, as text ("" when none). */
class FetchSupplier : Callable<String> {
    /**
     * The text is read at call time, not when the object is built.
     */
    override fun call(): String = DSLDataLoader.cachedServerDataText()
}
