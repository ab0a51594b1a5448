/*
 * Parses /proc/self files on every call, with no caching. fdLimit takes the first number after
 * "Max open files", the soft-limit column. For example, "Max open files   32768   32768   files"
 * gives 32768.
 */
package com.dalveren.luban.common.utils.system

import android.os.Build
import android.os.Process
import java.io.File

/** The process's own figures, read from /proc/self (sizes in KB); 0 where a figure cannot be read. */
object SystemStats {
    /** The process's VmRSS, VmSize, VmPeak (KB) and thread count. */
    class ProcessStats(val rss: Long, val vss: Long, val peakVss: Long, val threadCount: Int)

    /** Whether this process runs 64-bit. */
    @JvmStatic
    fun is64Bit(): Boolean = if (Build.VERSION.SDK_INT >= 23) Process.is64Bit() else false

    /**
     * Below API 23 is64Bit gives false, so every process there counts as 32-bit.
     */
    @JvmStatic
    fun is32BitProcess(): Boolean = !is64Bit()

    /** The largest Java heap the app may use, in bytes. */
    @JvmStatic
    fun getAppMaxHeapSize(): Long = Runtime.getRuntime().maxMemory()

    @JvmStatic
    fun processStats(): ProcessStats {
        // Each line is split at its first ':' and only the first word of the value is kept; e.g.
        // "VmRSS:   123456 kB" maps "VmRSS" to "123456".
        val fields = File("/proc/self/status").readLines().associate { line ->
            line.substringBefore(':') to line.substringAfter(':').trim().substringBefore(' ')
        }
        // A missing or non-numeric field gives 0.
        fun value(name: String) = fields[name]?.toLongOrNull() ?: 0L
        // Threads is a count, so its Long value is narrowed to Int.
        return ProcessStats(value("VmRSS"), value("VmSize"), value("VmPeak"), value("Threads").toInt())
    }

    /** Open file descriptors of the process. */
    @JvmStatic
    fun fdCount(): Int = File("/proc/self/fd").list()?.size ?: 0

    /** The process's soft limit of open files. */
    @JvmStatic
    fun fdLimit(): Int = File("/proc/self/limits").readLines()
        .firstOrNull { it.startsWith("Max open files") }
        ?.removePrefix("Max open files")?.trim()?.substringBefore(' ')?.toIntOrNull() ?: 0
}
