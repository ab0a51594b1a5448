package com.dalveren.dre.sra.container.recycler.v2

/**
 * Descriptor-only recycler lifecycle fact. It carries no View or adapter data.
 */
internal sealed class SraRecyclerItemLifecycleFact {

  sealed class Binding : SraRecyclerItemLifecycleFact() {
    data class Bound(
      val token: SraRecyclerNativeBindingRegistry.Token,
    ) : Binding()

    /**
     * The reason travels with the token so consumers can tell why a binding ended.
     */
    data class Unbound(
      val token: SraRecyclerNativeBindingRegistry.Token,
      val reason: SraRecyclerNativeBindingRegistry.UnbindReason,
    ) : Binding()

    /**
     * Holds both tokens so a consumer can move state keyed by previous over to current.
     */
    data class Rebound(
      val previous: SraRecyclerNativeBindingRegistry.Token,
      val current: SraRecyclerNativeBindingRegistry.Token,
    ) : Binding()

    data class Rehosted(
      val previous: SraRecyclerNativeBindingRegistry.Token,
      val current: SraRecyclerNativeBindingRegistry.Token,
    ) : Binding()
  }

  /**
   * Not a fact itself: it does not extend the sealed class and only serves as the geometry value
   * inside Presentation.
   */
  data class Bounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
  )

  data class Presentation(
    val token: SraRecyclerNativeBindingRegistry.Token,
    val geometryVersion: Long,
    val bounds: Bounds,
    val visible: Boolean,
  ) : SraRecyclerItemLifecycleFact()

  /**
   * Carries no token, so it concerns the whole host rather than one binding.
   */
  data object HostDetached : SraRecyclerItemLifecycleFact() {
    override fun toString(): String = "HostDetached"
  }
}
