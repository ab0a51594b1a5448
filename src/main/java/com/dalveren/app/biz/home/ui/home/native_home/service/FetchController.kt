/*
 * A single-method contract that hands a request to whatever performs the fetch.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.service.data.NativeHomeRequest

/** Starts a homepage fetch. */
interface FetchController {
    fun fetch(request: NativeHomeRequest)
}
