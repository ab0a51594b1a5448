/*
 * Checks that ChatDetectMeasurementIntentionInteractor returns the size profile cards of a
 * successful answer, and null for an error code or an HTTP failure. The test points
 * AppConfig.baseUrl at a local StubServer before taking the chat API from the component. It then
 * changes the server's body and status between runs of the same interactor. @After puts the saved
 * base URL back.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor

import com.dalveren.app.StubServer
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.infra.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Measurement intention asked through the chat component's HTTP API, against a stand-in back end. */
@RunWith(RobolectricTestRunner::class)
class ChatDetectMeasurementIntentionInteractorTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
    }

    @Test
    fun cardsOfASuccessfulAnswerAndNullOnAnErrorOrAFailedCall() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            val api = (ChatComponentHolder.chatComponent2 as ChatComponent2).chatApi()
            val interactor = ChatDetectMeasurementIntentionInteractor(Dispatchers.IO, api)
            val params = ChatDetectMeasurementIntentionInteractor.Params("what size am I?", null, 5L, 0L)
            // Each call runs the suspending execute to completion on the test thread and returns
            // only the cards.
            val run = { runBlocking { interactor.execute(params).cards } }

            server.body = """{"error":0,"data":{"size_profile_card":[{},{}]}}"""
            // Two empty objects in size_profile_card give two cards.
            assertEquals(2, run()!!.size)
            assertTrue(server.requests.last().startsWith("/api/v4/chat/detect_measurement_intention"))

            server.body = """{"error":4,"error_msg":"no intention"}"""
            // A nonzero error code gives null cards even though the HTTP call itself succeeded.
            assertNull(run())

            server.status = 500
            // An HTTP 500 also gives null instead of an exception.
            assertNull(run())
        }
    }
}
