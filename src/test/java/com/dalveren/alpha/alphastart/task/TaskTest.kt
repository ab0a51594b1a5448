package com.dalveren.alpha.alphastart.task

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A launch task of the start framework. */
@RunWith(RobolectricTestRunner::class)
class TaskTest {

    @Test
    fun aTaskRunsWithoutThrowing() {
        object : Task<String>("home", false) {}.run()
    }
}
