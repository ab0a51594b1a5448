/*
 * Points the CCMS client at a local stub server that serves the given modules, and resets the
 * manager's singleton so it loads again. It waits up to 5 seconds, idling the main looper every 25
 * ms, until the manager has modules. The block runs even if the deadline passes with the modules
 * still empty.
 */
package com.dalveren.app

import android.os.Looper
import android.provider.Settings
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.ccms.CcmsClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs [block] with the CCMS manager loaded from a stub server that answers [modulesJson]; the server is closed after. */
fun withCcmsModules(modulesJson: String, block: () -> Unit) = StubServer().use { server ->
    server.body = """{"modules":$modulesJson}"""
    CcmsClient.serverUrl = server.url()
    // Clearing the singleton makes getInstance build a new manager, which loads from the stub URL
    // set above.
    CcmsConfigManager.instance = null
    // The CCMS client starts only on a device with an id.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    val manager = CcmsConfigManager.getInstance()
    val deadline = System.currentTimeMillis() + 5000
    while (manager.allModules.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
    block()
}
