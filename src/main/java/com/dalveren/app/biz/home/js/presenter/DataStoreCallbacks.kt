/*
 * Keeps script values as strings in a process-wide concurrent map, and persistent keys are also
 * mirrored in a private preferences file. Every callback answers false or null without writing
 * anything when its key is not a string.
 */
package com.dalveren.app.biz.home.js.presenter

import android.content.Context
import com.dalveren.leego.js.core.engine.base.ICallback
import java.util.concurrent.ConcurrentHashMap

/*
 * The homepage scripts' key/value store (HomeJsBridge.registerNativeFunctions): save keeps a value
 * for the app's run, savePersistent also across runs; load finds either, clear drops both.
 */
internal object JsDataStore {
    val memory = ConcurrentHashMap<String, String>()

    fun preferences() = appContext().getSharedPreferences("home_js_data_store", Context.MODE_PRIVATE)
}

class DataStoreSaveCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val key = list.firstOrNull() as? String ?: return false
        // ConcurrentHashMap accepts no null value, so a missing value returns false before the
        // put.
        JsDataStore.memory[key] = list.getOrNull(1)?.toString() ?: return false
        return true
    }
}

class DataStoreSavePersistentCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val key = list.firstOrNull() as? String ?: return false
        val value = list.getOrNull(1)?.toString() ?: return false
        JsDataStore.memory[key] = value
        // The map is written first and apply writes the file in the background, so a load right
        // after already sees the value.
        JsDataStore.preferences().edit().putString(key, value).apply()
        return true
    }
}

class DataStoreLoadCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val key = jsArgs(args).firstOrNull() as? String ?: return null
        // The map wins: after savePersistent(k, "a") and then save(k, "b"), load gives "b" for the
        // rest of this run and "a" in the next run.
        return JsDataStore.memory[key] ?: JsDataStore.preferences().getString(key, null)
    }
}

class DataStoreClearCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val key = jsArgs(args).firstOrNull() as? String ?: return false
        JsDataStore.memory.remove(key)
        JsDataStore.preferences().edit().remove(key).apply()
        return true
    }
}
