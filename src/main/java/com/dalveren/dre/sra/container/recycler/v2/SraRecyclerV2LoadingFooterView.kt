package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.leego.renderv3.R

/**
 * Footer row for load more; it inflates R.layout.loading_footer into itself and shows a text line.
 */
internal class SraRecyclerV2LoadingFooterView(
    context: Context,
) : FrameLayout(context) {
    private val loadingTextView: TextView

    init {
        View.inflate(context, R.layout.loading_footer, this)
        loadingTextView = requireViewById<TextView>(R.id.loading_text)
    }

    fun setLoadingText(text: String?) {
        // A null text falls back to "Loading...", so the footer never shows blank.
        loadingTextView.text = text ?: "Loading..."
    }
}
