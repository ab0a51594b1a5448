/*
 * A mutable record with no logic of its own, filled in by the partial updater over the course of
 * one fetch.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import org.json.JSONObject

/**
 * What the partial updater knows of one fetch: its data, the component counts still to come (-1
 * until the first answer), the components done, failed, or to drop.
 */
internal class ServerDataState {
    var serverData: JSONObject? = null
    var firstScreenCount = -1
    var totalCount = -1
    var firstScreenDone = false
    val successIds = ArrayList<String>()
    val pendingIds = ArrayList<String>()
    val errorMap = HashMap<String, Map<String, Throwable>>()
}
