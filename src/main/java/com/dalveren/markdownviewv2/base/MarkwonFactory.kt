package com.dalveren.markdownviewv2.base

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.markdownviewv2.base.plugins.HeadingPlugin
import com.dalveren.markdownviewv2.base.plugins.ImageBlockPlugin
import com.dalveren.markdownviewv2.base.plugins.ImagePlugin
import com.dalveren.markdownviewv2.base.plugins.LinkEventListener
import com.dalveren.markdownviewv2.base.plugins.LinkifyPlugin
import com.dalveren.markdownviewv2.base.plugins.ListItemPlugin
import com.dalveren.markdownviewv2.base.plugins.MarkdownImageSizeResolver
import com.dalveren.markdownviewv2.base.plugins.MarkdownViewPlugin
import com.dalveren.markdownviewv2.base.plugins.ParagraphPlugin
import com.dalveren.markdownviewv2.base.plugins.QuotePlugin
import com.dalveren.markdownviewv2.base.plugins.RequestManagerImageAdapter
import com.dalveren.markdownviewv2.base.plugins.ThemeStylePlugin
import com.dalveren.markdownviewv2.base.plugins.table.TablePlugin
import kotlin.math.roundToInt

/**
 * Builds a Markwon instance from the current styles; set styles and imageLoaderContext before
 * calling createMarkwon.
 */
class MarkwonFactory @JvmOverloads constructor(
    private val context: Context
) {
    var imageLoaderContext: CoreContext? = null
    var styles: MarkdownStyles = MarkdownStyles()
    /**
     * The default handler opens any link with ACTION_VIEW and silently ignores failures such as a
     * missing handling activity.
     */
    var linkHandler: LinkEventListener = object : LinkEventListener {
        override fun onLinkEvent(linkType: LinkEventListener.LinkType, url: String, text: String) {
            try {
                val uri = android.net.Uri.parse(url)
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (_: Throwable) {
            }
        }
    }

    fun createMarkwon(): io.noties.markwon.Markwon {
        val builder = io.noties.markwon.Markwon.builder(context)

        builder.usePlugin(ThemeStylePlugin(
            styles.code,
            styles.thematicBreak,
            DimensionUtils.dpToPx(1, context)
        ))

        builder.usePlugin(io.noties.markwon.ext.strikethrough.StrikethroughPlugin.create())

        val tableThemeBuilder = io.noties.markwon.ext.tables.TableTheme.buildWithDefaults(context)
        tableThemeBuilder.tableHeaderRowBackgroundColor(styles.table.headerColor)
        tableThemeBuilder.tableBorderColor(styles.table.borderColor)
        val tablePlugin = TablePlugin(
            tableThemeBuilder.build(),
            styles.table.textColor
        )
        builder.usePlugin(tablePlugin)

        // Without a loader context, Markwon's own image plugin with a network handler loads
        // images; otherwise the app image loader does, with a 4dp value passed in.
        val loaderContext = this.imageLoaderContext
        if (loaderContext == null) {
            builder.usePlugin(io.noties.markwon.image.ImagesPlugin.create().also { plugin ->
                plugin.addSchemeHandler(io.noties.markwon.image.network.NetworkSchemeHandler.create())
            })
        } else {
            builder.usePlugin(ImagePlugin(
                DimensionUtils.dpToPx(4, context),
                context.resources,
                RequestManagerImageAdapter(ImageLoaderManager.with(loaderContext).with(this.context))
            ))
        }

        builder.usePlugin(ImageBlockPlugin(
            MarkdownImageSizeResolver(
                DimensionUtils.dpToPx(styles.image.blockWidth, context),
                DimensionUtils.dpToPx(styles.image.blockHeight, context),
                DimensionUtils.dpToPx(styles.image.inlineWidth, context),
                DimensionUtils.dpToPx(styles.image.inlineHeight, context),
                DimensionUtils.dpToPx(8, context),
                DimensionUtils.dpToPx(4, context)
            ),
            styles.image.countPerRow.coerceAtLeast(1)
        ))

        builder.usePlugin(ListItemPlugin())

        builder.usePlugin(ParagraphPlugin(DimensionUtils.dpToPx(styles.text.lineHeight, context)))

        builder.usePlugin(HeadingPlugin(
            listOf(
                styles.heading.level1,
                styles.heading.level2,
                styles.heading.level3,
                styles.heading.level4,
                styles.heading.level5,
                styles.heading.level6
            ).map { style ->
                HeadingPlugin.HeadingStyle(
                    StyleUtils.loadTypeface(
                        context,
                        style.fontWeight,
                        style.fontFamily ?: styles.text.fontFamily
                    ),
                    style.color,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        style.textSize.toFloat(),
                        this.context.resources.displayMetrics
                    ).roundToInt(),
                    DimensionUtils.dpToPx(style.spacing, context),
                )
            }
        ))

        builder.usePlugin(QuotePlugin(
            styles.quote.textColor,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                styles.quote.textSize.toFloat(),
                this.context.resources.displayMetrics
            ).roundToInt(),
            DimensionUtils.dpToPx(styles.quote.lineHeight, context),
            styles.quote.stripeColor,
            DimensionUtils.dpToPx(styles.quote.stripeWidth, context),
            DimensionUtils.dpToPx(styles.quote.gap, context)
        ))

        // Linkify runs before MarkdownViewPlugin, so detected links also get the configured link
        // style and handler.
        builder.usePlugin(LinkifyPlugin())

        builder.usePlugin(MarkdownViewPlugin(
            styles.link,
            this.linkHandler
        ))

        return builder.build()
    }
}
