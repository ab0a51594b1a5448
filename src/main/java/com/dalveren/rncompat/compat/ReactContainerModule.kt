/*
 * A JavaScriptModule interface: the bridge routes calls on it to the JS module of the same name.
 */
package com.dalveren.rncompat.compat

import com.dalveren.app.container.rn.base.ReactTabView2
import com.facebook.react.bridge.JavaScriptModule
import com.google.gson.JsonObject

/** The JS side's container module: starts the page of a React tab with its props. */
interface ReactContainerModule : JavaScriptModule {
    fun startContainer(tab: ReactTabView2?, props: JsonObject)
}
