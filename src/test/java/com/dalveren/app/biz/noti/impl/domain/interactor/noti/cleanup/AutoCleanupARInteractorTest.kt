/*
 * Seeds AR records and their messages into noti.db with chosen ages, runs NotiAutoCleanupARTask to
 * completion, and reads back the remaining ids. The feature toggle is turned on by serving it from
 * a stub server and waiting for the toggle store's sync. The retention can come from a CCMS noti
 * module. The after hook restores the base URL and clears the toggle and CCMS singletons, so each
 * test starts with no toggle and no config.
 */
package com.dalveren.app.biz.noti.impl.domain.interactor.noti.cleanup

import android.content.ContentValues
import android.content.Context
import com.dalveren.app.StubServer
import com.dalveren.app.withCcmsModules
import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.ccms.CcmsClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.ixtefen.reactpush.usage.ShadowMMKV
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The AR auto-cleanup as the start's launch task runs it, over the notification database. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AutoCleanupARInteractorTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
        FeatureToggleManager.instance = null
        CcmsClient.serverUrl = null
        CcmsConfigManager.instance = null
    }

    private val day = TimeUnit.DAYS.toMillis(1)

    /**
     * Opens the same database file each time and returns ids in ascending order, so the checks
     * compare plain lists.
     */
    private fun ids(table: String): List<Long> = RuntimeEnvironment.getApplication()
        .openOrCreateDatabase("noti.db", Context.MODE_PRIVATE, null)
        .rawQuery("SELECT id FROM $table ORDER BY id", null).use {
            val ids = ArrayList<Long>()
            while (it.moveToNext()) ids.add(it.getLong(0))
            ids
        }

    /** Stores an AR record and its message per id, each [ages] ms old. */
    private fun seed(ages: Map<Long, Long>) {
        val now = System.currentTimeMillis()
        RuntimeEnvironment.getApplication().openOrCreateDatabase("noti.db", Context.MODE_PRIVATE, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS noti_record (id INTEGER PRIMARY KEY, category INTEGER, time INTEGER)")
            execSQL("CREATE TABLE IF NOT EXISTS noti_message (id INTEGER PRIMARY KEY, content TEXT)")
            for ((id, age) in ages) {
                // The time is now minus the age, so a 50-day age puts the record 50 days back.
                insert("noti_record", null, ContentValues().apply { put("id", id); put("category", 1); put("time", now - age) })
                // Each message shares its record's id, so the tests can check that both tables
                // lose the same rows.
                insert("noti_message", null, ContentValues().apply { put("id", id); put("content", "ar $id") })
            }
        }
    }

    private fun runTheStartsTask() {
        val task = LaunchFramework.instance.tasks.single { it.name == "NotiAutoCleanupARTask" }.task
        // The task returns a Job, and joining it inside runBlocking makes the cleanup finish
        // before the ids are read.
        runBlocking { (task.onDoTask() as Job).join() }
    }

    private fun turnTheToggleOn() = StubServer().use { server ->
        AppConfig.baseUrl = server.url()
        server.body = """{"error":0,"data":[{"name":"312bc7c98320889f0b96a0705ec26b7307b86207b516e91522ba50777e619ee5","toggle":true}]}"""
        // Clearing the instance makes getInstance build a new manager that fetches from the stub's
        // URL.
        FeatureToggleManager.instance = null
        val synced = LinkedBlockingQueue<Any>()
        // The listener gets null on success, mapped to "ok", or an error. poll gives null after
        // five seconds, so a failed or missing sync fails the assertion.
        FeatureToggleManager.getInstance().store.addErrorListener { synced.add(it ?: "ok") }
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun theStartsTaskRemovesOnlyRecordsPastTheRetentionOnceTheToggleIsOn() {
        // Without a CCMS config the retention is 45 days.
        seed(mapOf(1L to 50 * day, 2L to day))

        // The toggle is off: nothing is removed.
        runTheStartsTask()
        assertEquals(listOf(1L, 2L), ids("noti_record"))

        turnTheToggleOn()
        runTheStartsTask()
        // With 45 days, record 1 at 50 days is past retention and goes, while record 2 at one day
        // stays.
        assertEquals(listOf(2L), ids("noti_record"))
        assertEquals(listOf(2L), ids("noti_message"))
    }

    @Test
    fun theRetentionIsReadFromTheCcmsConfigsJsonField() {
        withCcmsModules(
            """[{"id":1,"name":"noti","version":1,"values":""" +
                """{"D365CleanupConfig":"{\"dbSyncAnalyser\":{\"retentionDay\":10}}"}}]""",
        ) {
            seed(mapOf(1L to 20 * day, 2L to 5 * day))
            turnTheToggleOn()
            runTheStartsTask()
        }
        // The retention of 10 days comes from the JSON nested in the config value: the record 20
        // days old goes and the one 5 days old stays.
        assertEquals(listOf(2L), ids("noti_record"))
    }

    @Test
    fun aRetentionOfZeroDaysRemovesNothing() {
        withCcmsModules(
            """[{"id":1,"name":"noti","version":1,"values":""" +
                """{"D365CleanupConfig":"{\"dbSyncAnalyser\":{\"retentionDay\":0}}"}}]""",
        ) {
            seed(mapOf(1L to 20 * day, 2L to 5 * day))
            turnTheToggleOn()
            runTheStartsTask()
        }
        // Zero does not mean everything older than now; both rows, at 20 and 5 days, remain.
        assertEquals(listOf(1L, 2L), ids("noti_record"))
    }
}
