package com.dalveren.markdownviewv2.base

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.core.net.toUri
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
                val uri = url.toUri()
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (_: Throwable) {
            }
        }
    }

    fun createMarkwon(): io.noties.markwon.e {
        val builder = io.noties.markwon.e.a(context)

        builder.b(ThemeStylePlugin(
            codeStyle = styles.code,
            thematicStyle = styles.thematicBreak,
            dividerHeight = DimensionUtils.dpToPx(1, context)
        ))

        builder.b(io.noties.markwon.ext.strikethrough.a())

        val tableThemeBuilder = io.noties.markwon.ext.tables.m.e(context)
        tableThemeBuilder.f = styles.table.headerColor
        tableThemeBuilder.b = styles.table.borderColor
        val tablePlugin = TablePlugin(
            io.noties.markwon.ext.tables.m(tableThemeBuilder),
            styles.table.textColor
        )
        builder.b(tablePlugin)

        // Without a loader context, Markwon's own image plugin with a network handler loads
        // images; otherwise the app image loader does, with a 4dp value passed in.
        val loaderContext = this.imageLoaderContext
        if (loaderContext == null) {
            builder.b(io.noties.markwon.image.q().also { plugin ->
                plugin.a.b(io.noties.markwon.image.network.a())
            })
        } else {
            builder.b(ImagePlugin(
                DimensionUtils.dpToPx(4, context),
                context.resources,
                RequestManagerImageAdapter(ImageLoaderManager.with(loaderContext).with(this.context))
            ))
        }

        builder.b(ImageBlockPlugin(
            MarkdownImageSizeResolver(
                DimensionUtils.dpToPx(styles.image.minWidth, context),
                DimensionUtils.dpToPx(styles.image.minHeight, context),
                DimensionUtils.dpToPx(styles.image.maxWidth, context),
                DimensionUtils.dpToPx(styles.image.maxHeight, context),
                DimensionUtils.dpToPx(8, context),
                DimensionUtils.dpToPx(4, context)
            ),
            styles.image.columns.coerceAtLeast(1)
        ))

        builder.b(ListItemPlugin())

        builder.b(ParagraphPlugin(DimensionUtils.dpToPx(styles.text.lineHeight, context)))

        builder.b(HeadingPlugin(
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

        builder.b(QuotePlugin(
            styles.quote.color,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                styles.quote.textSize.toFloat(),
                this.context.resources.displayMetrics
            ).roundToInt(),
            DimensionUtils.dpToPx(styles.quote.lineHeight, context),
            styles.quote.stripeColor,
            DimensionUtils.dpToPx(styles.quote.stripeWidth, context),
            DimensionUtils.dpToPx(styles.quote.padding, context)
        ))

        // Linkify runs before MarkdownViewPlugin, so detected links also get the configured link
        // style and handler.
        builder.b(LinkifyPlugin())

        builder.b(MarkdownViewPlugin(
            styles.link,
            this.linkHandler
        ))

        return builder.a()
    }
}
