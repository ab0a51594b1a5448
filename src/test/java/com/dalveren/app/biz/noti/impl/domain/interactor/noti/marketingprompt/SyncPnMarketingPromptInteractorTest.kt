/*
 * Drives the PN marketing prompt sync against a stub server. It runs once through the interactor
 * from the noti service registry and once through NotiPnMarketingPromptSyncTask in the launch
 * list. It checks the notification calls and the saved flag in the KeyValueStore. Before each test
 * it waits for the launch report so the start's own run is over. Afterwards it resets the base URL
 * and the session's user id.
 */
package com.dalveren.app.biz.noti.impl.domain.interactor.noti.marketingprompt

import com.dalveren.addon.datastore.KeyValueStore
import com.dalveren.app.StubServer
import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.infra.AppConfig
import com.dalveren.core.servicerouter.ServiceRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The prompt sync from the noti component the start registers, against a stand-in back end. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [com.ixtefen.reactpush.usage.ShadowMMKV::class])
class SyncPnMarketingPromptInteractorTest {
    private val liveBaseUrl = AppConfig.baseUrl

    /** The start runs the sync too (for no user); its run is over once the launch report is made. */
    @Before
    fun awaitTheStartsRun() {
        // Waits at most ten seconds; if no report comes, the test goes on anyway.
        val deadline = System.currentTimeMillis() + 10000
        while (LaunchFramework.instance.report == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
        UserSessionManager.instance.userId = 0
    }

    @Test
    fun aRequiredPromptSetsAndResetsTheToggleOnceAFailedCallIsRetried() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            UserSessionManager.instance.userId = 42
            val interactor = NotiServiceRegistry.get().syncPnMarketingPromptInteractor
            // The result is keyed per user: user 42 reads pn_marketing_prompt_required_42.
            val store = ServiceRouter.get(KeyValueStore::class.java)!!
            // The app's start asks the server for its own configs too; only the notification calls count.
            val calls = { server.requests.filter { it.startsWith("/api/v4/notification/") } }
            // execute returns a Job, and joining it makes each run finish before its effects are
            // checked.
            val run = { runBlocking { interactor.execute(SyncPnMarketingPromptInteractor.defaultParams).join() } }

            // The server fails: nothing is saved, so the next run asks again.
            server.status = 500
            run()
            // A 500 answer leaves the key unset, which is what makes the next run ask the server
            // again.
            assertNull(store.load("pn_marketing_prompt_required_42"))

            server.status = 200
            server.body = """{"error":0,"data":{"required":true}}"""
            run()
            // Two checks, the failed one and the retry, then a required answer leads to set_toggle
            // followed by reset_toggle.
            assertEquals(
                listOf(
                    "/api/v4/notification/is_pn_marketing_prompt_required",
                    "/api/v4/notification/is_pn_marketing_prompt_required",
                    "/api/v4/notification/set_toggle",
                    "/api/v4/notification/reset_toggle",
                ),
                calls(),
            )
            // Once the toggle calls have run, the flag is saved as the string false, not the
            // server's true.
            assertEquals("false", store.load("pn_marketing_prompt_required_42"))

            // Synced for this user: a later run asks nothing.
            run()
            // Still four calls: with a value stored for user 42, the run makes no request.
            assertEquals(4, calls().size)
        }
    }

    @Test
    fun theStartsLaunchTaskRunsTheSyncForTheSessionsUser() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            UserSessionManager.instance.userId = 43
            server.body = """{"error":0,"data":{"required":false}}"""
            val task = LaunchFramework.instance.tasks.single { it.name == "NotiPnMarketingPromptSyncTask" }
            // The test does not take the task to be finished on return, so it polls the store for
            // up to five seconds.
            task.task.onDoTask()
            val store = ServiceRouter.get(KeyValueStore::class.java)!!
            val deadline = System.currentTimeMillis() + 5000
            while (store.load("pn_marketing_prompt_required_43") == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }
            assertEquals("false", store.load("pn_marketing_prompt_required_43"))
            // An answer of required false is saved with no set_toggle or reset_toggle calls.
            assertEquals(listOf("/api/v4/notification/is_pn_marketing_prompt_required"), server.requests.filter { it.startsWith("/api/v4/notification/") })
        }
    }
}
