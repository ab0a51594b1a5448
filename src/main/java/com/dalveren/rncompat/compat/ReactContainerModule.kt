package com.dalveren.rncompat.compat

import com.facebook.react.bridge.JavaScriptModule

/** The JS side's container module: starts the page of a React tab, by its root's tag, with its props as JSON. */
interface ReactContainerModule : JavaScriptModule {
    fun startContainer(reactTag: Int, props: String)
}
