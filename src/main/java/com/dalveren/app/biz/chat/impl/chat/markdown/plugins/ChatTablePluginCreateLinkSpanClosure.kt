package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.commonbiz.baseui.util.ContextHelper
import com.dalveren.app.commonbiz.baseutils.util.RemoteConfig
import com.dalveren.vn.R

/**
 * Link span for markdown table cells that opens the URL through RemoteConfig instead of the
 * default URLSpan intent, styled to match chat text links.
 */
class ChatTablePluginCreateLinkSpanClosure(val url: String) : URLSpan(url) {
    override fun onClick(v: View) {
        val context = v.context
        // An empty URL does nothing on tap.
        if (url.isNotEmpty()) {
            RemoteConfig.of(ContextHelper.getActivity(context)).openUrl(url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ResourceHelper.getColor(R.color.chat_remote_link_in_text_color)
        // Runs after super so the color and no-underline choice override the default link styling.
        ds.isUnderlineText = false
    }
}
