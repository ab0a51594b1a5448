/*
 * Writes the loader's three layout values into the given object under the caller's key names,
 * replacing any values already there; a null value is added as JSON null.
 */
package com.dalveren.app.biz.home.tracking

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.google.gson.JsonObject

/** Adds the homepage layout's id, type and tracking info to tracked objects. */
object HomeLayoutTracker {
    fun addLayoutInfo(loader: DSLDataLoader, viewObject: JsonObject, idKey: String, typeKey: String, trackIdKey: String) {
        viewObject.addProperty(idKey, loader.homeLayoutId)
        viewObject.addProperty(typeKey, loader.homeLayoutType)
        viewObject.addProperty(trackIdKey, loader.homeLayoutTrackInfo)
    }
}
