/*
 * Checks SendVideoChatInteractor from end to end. On success it caches the thumbnail, uploads the
 * video to the test server and posts the sent message on the UI bus. When the thumbnail is missing
 * it posts an error and uploads nothing. The fields create the server, set AppConfig.baseUrl and
 * build the interactor when the test instance is created, so the URL is already set when the
 * component hands out the interactor. @After closes the server and restores the URL and the bus
 * handlers. ShadowMMKV lets settings reads backed by MMKV run under Robolectric.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor

import android.graphics.Bitmap
import android.os.Looper
import com.dalveren.app.StubServer
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.eventbus.ChatEventBus
import com.dalveren.app.biz.chat.impl.network.request.chat.SendChatMessageRequest
import com.dalveren.app.commonbiz.baseui.manager.image.ImageCacheManager
import com.dalveren.app.infra.AppConfig
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceShopReference
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.ixtefen.reactpush.usage.ShadowMMKV
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** A chat video sent through the chat component's use case, against a stand-in back end (the CCMS settings read MMKV). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SendVideoChatInteractorTest {
    private val liveBaseUrl = AppConfig.baseUrl
    /**
     * Created with the test instance, so AppConfig.baseUrl already names this server when the
     * interactor below is built.
     */
    private val server = StubServer().also { AppConfig.baseUrl = it.url() }
    private val events = ArrayList<Any?>()
    private val handler = EventHandler { events.add(it.data) }
    /**
     * Every call on this proxy returns false, so each boolean the interactor reads from ChatParams
     * is false.
     */
    private val chatParams = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatParams::class.java)) { _, _, _ -> false } as ChatParams
    private val interactor = (ChatComponentHolder.chatComponent2 as ChatComponent2).sendVideoChatInteractor(chatParams)

    @After
    fun restore() {
        server.close()
        AppConfig.baseUrl = liveBaseUrl
        EventBus.unregister("CHAT_MESSAGE", handler, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_ERROR", handler, EventBus.BusType.UI_BUS)
    }

    private fun send(request: SendChatMessageRequest, videoUri: String?, thumbUri: String?) {
        // Registered on each send, so @After can unregister the same handler from both keys.
        EventBus.register("CHAT_MESSAGE", handler, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_ERROR", handler, EventBus.BusType.UI_BUS)
        // Sends to user 9 with the given video and thumbnail URIs; the remaining arguments are the
        // same for both tests.
        interactor.execute(SendVideoChatInteractor.SendVideoParams(request, 9L, videoUri, thumbUri, 2600L, 0L, 3L, 0L, 1,
            true, null, 0, ChoiceShopReference(0L)))
        // Idling the main looper delivers the events posted on the UI bus before the asserts run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cachesTheScaledThumbnailUploadsTheVideoAndPostsTheMessage() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val thumb = File(dir, "thumb.png").apply {
            // Writes an 800 by 400 PNG as the thumbnail source file.
            outputStream().use { Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val video = File(dir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val request = SendChatMessageRequest()

        send(request, "file://${video.path}", "file://${thumb.path}")

        assertTrue(server.requests.contains("/video/upload"))
        val message = (events.single() as ChatEventBus.MessageEvent).data as ChatMessage
        // The posted message has type 18, is addressed to user 9 and carries the request's id,
        // which ties it to the SendChatMessageRequest passed in.
        assertEquals(18, message.type)
        assertEquals(9L, message.toUserId)
        assertEquals(request.id.asString(), message.requestId)
        // Exactly one file lands in the images/0 folder of the cache dir, and its name ends in
        // _dynamic.
        val cached = File(dir, "images/0").listFiles()!!.single()
        assertTrue(cached.name.endsWith("_dynamic"))
    }

    @Test
    fun aMissingThumbnailPostsTheErrorEventAndSendsNothing() {
        // A null thumbnail URI stops the send before any upload, and the only event posted is an
        // ErrorEvent.
        send(SendChatMessageRequest(), "file:///none.mp4", null)
        assertTrue(events.single() is ChatEventBus.ErrorEvent)
        assertTrue(server.requests.none { it.startsWith("/video/upload") })
    }
}
