/*
 * Listener contract with one method for every connectivity change, reporting availability and type
 * together.
 */
package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.constant.NetworkType

/** Told when the device's network becomes available or lost, or changes type. */
interface NetworkChangeListener {
    fun onNetworkChanged(available: Boolean, networkType: NetworkType)
}
