/*
 * The first getter is declared non-null; the second, for the other React Native package, may
 * return null.
 */
package com.dalveren.app.plugin.definitions

/** The React hosts whose contexts plugins' native modules and view managers join. */
interface ReactInstanceHolder {
    fun getReactInstanceManager(): com.facebook.react.ReactInstanceManager

    fun getReactInstanceManagerV2(): com.facebook.shopee.react.ReactInstanceManager?
}
