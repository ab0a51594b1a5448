package com.dalveren.dre.sra.container.recycler.v2

/**
 * Geometry version, bounds and unbind reason are optional and default to null.
 */
internal data class SraRecyclerItemLifecycleEvent(
    val type: Type,
    val token: SraRecyclerNativeBindingRegistry.Token,
    val geometryVersion: Long? = null,
    val bounds: SraRecyclerItemLifecycleFact.Bounds? = null,
    val unbindReason: SraRecyclerNativeBindingRegistry.UnbindReason? = null,
) {
    /**
     * Each type carries the callback name it is delivered under, for example UNBIND as "onUnBind".
     */
    enum class Type(
        val callbackName: String,
    ) {
        BIND(callbackName = "onBind"),
        LAYOUT(callbackName = "onLayout"),
        DISPLAY(callbackName = "onDisplay"),
        UNBIND(callbackName = "onUnBind"),
    }
}
