/*
 * Reads the session's shipping address, saved as JSON under the address key. A missing key and
 * unparsable text both give null.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.local

import android.content.Context
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite.UserShippingAddress
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder

/** The shipping address chosen for this session (JSON in the "session_address_store" preferences). */
class SessionAddressStore(private val context: Context) {

    fun address(): UserShippingAddress? = runCatching {
        context.getSharedPreferences("session_address_store", Context.MODE_PRIVATE)
            .getString("address", null)
            ?.let { GsonProvider.gson().fromJson(it, UserShippingAddress::class.java) }
    }.getOrNull()

    companion object {
        // Built on first access and then shared. It reads the preferences on every address call
        // and keeps no copy.
        @JvmField
        val instance: Lazy<SessionAddressStore> = lazy { SessionAddressStore(AppContextHolder.getInstance().context) }
    }
}
