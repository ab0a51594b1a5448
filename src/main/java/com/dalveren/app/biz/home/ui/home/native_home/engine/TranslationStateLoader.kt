package com.dalveren.app.biz.home.ui.home.native_home.engine

import com.google.gson.JsonParser
import com.dalveren.addon.datastore.DataStore
import com.dalveren.core.servicerouter.ServiceRouter

class TranslationStateLoader(val owner: NativeHomeEngine) : () -> Unit {
    override fun invoke() {
        try {
            // A missing DataStore throws here and is swallowed, leaving the state unchanged.
            val dataStore = ServiceRouter.instance.get(DataStore::class.java)!!
            val stateStr = dataStore.load("dynamicTranslationState")
            // No stored state leaves the defaults and emits nothing.
            if (stateStr.isNullOrEmpty()) return
            val jsonObj = JsonParser.parseString(stateStr).asJsonObject
            if (jsonObj.has("isTranslated")) {
                // A non-boolean value throws before any field changes, so the three updates happen
                // together or not at all.
                owner.isTranslated = jsonObj.get("isTranslated").asBoolean
                // Initialize initialTranslated as well
                owner.initialTranslated = owner.isTranslated
                // Subscribers are notified only after both fields hold the loaded value.
                owner.translatedSubject.onNext(owner.isTranslated)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
