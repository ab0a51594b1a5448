// Stand-in for the StackLens native sampler (libstacklens, device code that does not run on the
// JVM): it samples nothing. start answers 0 (started) and stop ends the session; a dump finds no
// samples and answers -1, so no dump files are written or reported.
package com.dalveren.luban.stacklens

object StackLens {
    @Volatile
    private var sampling = false

    @JvmStatic
    fun start(config: NativeStartConfig): Long {
        sampling = true
        return 0L
    }

    @JvmStatic
    fun stop(): Int {
        sampling = false
        return 0
    }

    @JvmStatic
    fun isSampling(): Boolean = sampling

    @JvmStatic
    fun captureOneSampleManually(skipFrame: Boolean) {}

    @JvmStatic
    fun dump(type: Int, dirPath: String): Int = -1

    @JvmStatic
    fun dumpWindow(type: Int, windowMs: Long, endTicket: Long?, dirPath: String): Int = -1

    /** The sampler's current sample ticket; 0 while it is not sampling. */
    @JvmStatic
    fun currentDumpTicket(): Long = if (sampling) System.nanoTime() else 0L
}
