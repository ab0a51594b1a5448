/*
 * Span factory for the block spacing plugin, which creates a new line-height span on each call so
 * that no two blocks share one span object.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatLineHeightSpan
import com.dalveren.app.infra.utils.DensityUtils
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps

/**
 * The block spacing plugin's span factory: each block's lines get the chat's line height (20 dp,
 * a value the tree does not give).
 */
class LaunchLogger : Function2<MarkwonConfiguration, RenderProps, Any?> {
    /**
     * The fixed 20 dp goes through DensityUtils.dpToPx on every call, and the props and
     * configuration are ignored.
     */
    override fun invoke(configuration: MarkwonConfiguration, props: RenderProps): Any? =
        ChatLineHeightSpan(DensityUtils.dpToPx(20))
}
