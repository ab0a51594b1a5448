package com.dalveren.dre.sra.container.recycler.v2

/**
 * Rewrites an image URL through the node's resolveImageUrl.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure8(
    private val receiver: SraRecyclerVNodeV2,
) : (String) -> String {
    override fun invoke(url: String): String = receiver.resolveImageUrl(url)
}
