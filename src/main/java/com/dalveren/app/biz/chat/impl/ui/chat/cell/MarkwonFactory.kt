/*
 * Builds and caches one markdown renderer for all chat cells, setting Markwon up with the chat's
 * plugins and its image loading. getMarkwon is the entry point. ImageRequester connects the image
 * plugin to the app's request manager, which loads an image by its URL and clears a target when
 * the load is cancelled.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.content.Context
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownRenderer
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.BlockQuotePlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.BlockSpacingPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ChatImagePlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ChatTableRowPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.HeadingPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.LinkClickHandler
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.LinkPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ListItemColorPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ListSpacingPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.TaskListPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ThematicBreakPlugin
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ThemePlugin
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.image.AsyncDrawable
import okhttp3.OkHttpClient
import com.dalveren.core.imageloader.RequestManager
import com.dalveren.core.imageloader.target.Target

/**
 * The chat's markdown renderer, built once: Markwon's core with strikethrough and task lists
 * (parsed by Markwon's task list extension), then the chat plugins (theme, links tapped through
 * [LinkClickHandler], headings, rules, quotes, list colour and spacing, block line height, task
 * list check icons, images through the app's image loader ([ImageRequester]), then [ChatTableRowPlugin]: taps through the chat's movement method, images outside
 * tables opened as links).
 */
object MarkwonFactory {
    /**
     * Marked volatile so that a thread reading a renderer set by another thread sees it fully
     * built without taking the lock.
     */
    @Volatile
    private var renderer: MarkdownRenderer? = null

    /**
     * Double-checked locking: the fast path returns the cached renderer, and the second check
     * inside the lock lets only the first caller build it. The context passed on later calls is
     * ignored.
     */
    @JvmStatic
    fun getMarkwon(context: Context): MarkdownRenderer = renderer ?: synchronized(this) {
        // Only the application context goes in, because the renderer lives for the whole process
        // and would otherwise keep the first caller's activity alive. The image loader and its
        // OkHttpClient are made once, here, together with the renderer.
        renderer ?: MarkdownRenderer(
            Markwon.builder(context.applicationContext)
                .usePlugin(StrikethroughPlugin.create())
                .usePlugin(io.noties.markwon.ext.tasklist.TaskListPlugin.create(context.applicationContext))
                .usePlugin(ThemePlugin())
                .usePlugin(LinkPlugin())
                .usePlugin(HeadingPlugin())
                .usePlugin(ThematicBreakPlugin())
                .usePlugin(BlockQuotePlugin())
                .usePlugin(ListItemColorPlugin())
                .usePlugin(ListSpacingPlugin())
                .usePlugin(BlockSpacingPlugin())
                .usePlugin(TaskListPlugin())
                .usePlugin(ChatImagePlugin(ImageRequester(RequestManager(context.applicationContext, OkHttpClient()))))
                .usePlugin(ChatTableRowPlugin())
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Sets LinkClickHandler as the configuration's link resolver, the object
                        // that tapped links are handed to.
                        builder.linkResolver(LinkClickHandler())
                    }
                })
                .build()
        ).also { renderer = it }
    }

    /** Markdown images: loaded by URL through the app's image loader; a cancel clears the target. */
    class ImageRequester(private val requests: RequestManager) : ChatImagePlugin.ChatImageRequester {
        /**
         * Loads the drawable's destination, which is the image URL from the markdown, and returns
         * whatever the loader's load gives.
         */
        override fun requestImage(item: AsyncDrawable) = requests.load(item.destination)

        /**
         * Called when a markdown image is cancelled; the request manager is told to clear that
         * target.
         */
        override fun cancel(target: Target<*>) = requests.clear(target)
    }
}
