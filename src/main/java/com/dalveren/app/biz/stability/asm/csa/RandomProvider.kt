/*
 * Hands out one shared Random; a source assigned from any thread is seen at once by readers.
 */
package com.dalveren.app.biz.stability.asm.csa

import java.util.Random

/** The random source of the sampling decisions; tests may set their own [source]. */
object RandomProvider {
    @JvmStatic
    @Volatile
    var source: Random = Random()

    @JvmStatic
    fun random(): Random = source
}
