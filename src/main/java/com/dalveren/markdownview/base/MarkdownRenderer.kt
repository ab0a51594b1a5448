package com.dalveren.markdownview.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.markdownview.base.plugins.ImageBlockPlugin
import com.dalveren.markdownview.base.plugins.ImageLoaderAdapter
import com.dalveren.markdownview.base.plugins.ImageLoaderPlugin
import com.dalveren.markdownview.base.plugins.ImageSpacing
import com.dalveren.markdownview.base.plugins.LinkCallback
import com.dalveren.markdownview.base.plugins.LinkPlugin
import com.dalveren.markdownview.base.plugins.LinkifyPlugin
import com.dalveren.markdownview.base.plugins.ListItemPlugin
import com.dalveren.markdownview.base.plugins.ParagraphPlugin
import com.dalveren.markdownview.base.plugins.QuotePlugin
import com.dalveren.markdownview.base.plugins.ThemePlugin
import com.dalveren.markdownview.base.plugins.HeadingPlugin
import com.dalveren.markdownview.base.plugins.table.TablePlugin
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.network.NetworkSchemeHandler
import kotlin.math.roundToInt

/**
 * Builds a Markwon instance from the current style; later changes to style or imageContext only
 * take effect on the next buildMarkwon call.
 */
class MarkdownRenderer(private val context: Context) {

    var style: MarkdownStyles = MarkdownStyles()
    var imageContext: CoreContext? = null

    var linkHandler: LinkCallback = object : LinkCallback {
        override fun onLinkClick(target: LinkCallback.LinkClickTarget, url: String, title: String?) {
            // Failures such as having no activity for the URL are swallowed, so a tap on a bad
            // link does nothing.
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
    }

    fun buildMarkwon(): Markwon {
        val builder = Markwon.builder(context)
            .usePlugin(
                ThemePlugin(
                    style.code,
                    style.thematicBreak,
                    DimensionUtils.dpToPx(1, context),
                )
            )
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(
                TablePlugin(
                    TableTheme.buildWithDefaults(context)
                        .tableHeaderRowBackgroundColor(style.table.headerBackgroundColor)
                        .tableBorderColor(style.table.borderColor)
                        .build(),
                    textColor = style.table.headerTextColor,
                )
            )

        // Without an imageContext, images load through Markwon's own network scheme handler; with
        // one, they go through ImageLoaderManager.
        builder.usePlugin(
            if (imageContext == null) {
                ImagesPlugin.create().also { it.addSchemeHandler(NetworkSchemeHandler.create()) }
            } else {
                val requestManager = ImageLoaderManager.with(imageContext!!).with(context)
                ImageLoaderPlugin(
                    DimensionUtils.dpToPx(4, context),
                    context.resources,
                    ImageLoaderAdapter(requestManager)
                )
            }
        )

        builder.usePlugin(
            ImageBlockPlugin(
                imageConfig = ImageSpacing(
                    top = DimensionUtils.dpToPx(style.image.blockWidth, context),
                    right = DimensionUtils.dpToPx(style.image.blockHeight, context),
                    bottom = DimensionUtils.dpToPx(style.image.inlineWidth, context),
                    left = DimensionUtils.dpToPx(style.image.inlineHeight, context),
                    interParagraphSpace = DimensionUtils.dpToPx(8, context),
                    imageRadius = DimensionUtils.dpToPx(4, context),
                ),
                blockImageScale = style.image.countPerRow.coerceAtLeast(1),
            )
        )

        builder.usePlugin(ListItemPlugin())

        // lineSpacing is treated as dp; the default 20 gives 20 dp between lines.
        builder.usePlugin(ParagraphPlugin(DimensionUtils.dpToPx(style.text.lineHeight, context)))

        builder.usePlugin(
            HeadingPlugin(
                listOf(
                    style.heading.heading1, style.heading.heading2,
                    style.heading.heading3, style.heading.heading4,
                    style.heading.heading5, style.heading.heading6,
                ).map { hs ->
                    HeadingPlugin.HeadingStyle(
                        StyleUtils.loadTypeface(
                            context,
                            hs.fontWeight,
                            hs.fontFamily ?: style.text.fontFamily
                        ),
                        hs.color,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            hs.fontSize.toFloat(),
                            context.resources.displayMetrics
                        ).roundToInt(),
                        DimensionUtils.dpToPx(hs.lineHeight, context),
                    )
                }
            )
        )

        with(style.quote) {
            builder.usePlugin(
                QuotePlugin(
                    color = textColor,
                    textSizePx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSize.toFloat(),
                        context.resources.displayMetrics
                    ).roundToInt(),
                    barWidthPx = DimensionUtils.dpToPx(stripeWidth, context),
                    barColor = stripColor,
                    indentPx = DimensionUtils.dpToPx(gap, context),
                    interParagraphSpace = DimensionUtils.dpToPx(lineHeight, context),
                )
            )
        }

        // Linkify comes before LinkPlugin so links found in bare text also get the link style and
        // click handler.
        builder.usePlugin(LinkifyPlugin())
        builder.usePlugin(LinkPlugin(style.link, linkHandler))

        return builder.build()
    }
}
