/*
 * The hooks come in pairs: unregister undoes register, and unregisterUI undoes registerUI.
 */
package com.ixtefen.android.appkit.eventbus

/** Listeners of one owner that join the network bus (register) and the UI bus (registerUI) together. */
interface Registrable {
    fun register()

    fun unregister()

    fun registerUI()

    fun unregisterUI()
}
