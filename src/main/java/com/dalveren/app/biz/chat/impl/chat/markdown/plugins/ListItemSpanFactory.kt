/*
 * Wraps an optional earlier list-item span factory and adds a colour span to whatever it produces.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.text.style.ForegroundColorSpan
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory

/**
 * A list item's spans: those of the factory registered before ([defaultFactory], if any) and the
 * item's text in [color].
 */
class ListItemSpanFactory(private val color: Int, private val defaultFactory: SpanFactory?) : SpanFactory {
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any {
        val spans = ArrayList<Any>()
        // The earlier factory may return nothing, a single span or an array. Arrays are flattened
        // with their nulls dropped, so the result is always a flat array.
        when (val base = defaultFactory?.getSpans(configuration, props)) {
            null -> Unit
            is Array<*> -> base.filterNotNull().forEach { spans.add(it) }
            else -> spans.add(base)
        }
        // The colour span is added last, after every span from the earlier factory.
        spans.add(ForegroundColorSpan(color))
        return spans.toTypedArray()
    }
}
