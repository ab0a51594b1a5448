package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.transaction.CommandCancellation
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import java.util.concurrent.ConcurrentHashMap

internal object SraRecyclerV2ErrorReporter {
    private val reported = ConcurrentHashMap.newKeySet<String>()

    @Volatile internal var sink: (Throwable) -> Unit = { ExceptionReporter.report(it) }

    fun report(
        stage: String,
        throwable: Throwable,
    ) {
        // Reporting never throws to the caller.
        runCatching {
            // Cancellations and fatal VM errors are never reported.
            if (throwable is CommandCancellation || throwable.isFatalVmError()) return@runCatching
            val key = "$stage|${throwable.javaClass.name}"
            // Each stage and exception class pair is reported at most once.
            if (!reported.add(key)) return@runCatching
            runCatching { sink(SraRecyclerV2Exception(stage, throwable)) }
                .onFailure { reported.remove(key) }
        }
    }

    internal fun resetForTests() {
        reported.clear()
        sink = { ExceptionReporter.report(it) }
    }

    private fun Throwable.isFatalVmError(): Boolean =
        this is VirtualMachineError || this is ThreadDeath || this is LinkageError

    // Static forms of the class's default hooks, for the Java function adapters beside it.
    @JvmStatic
    fun reportWithDefaultSink(throwable: Throwable) = ExceptionReporter.report(throwable)

    @JvmStatic
    fun reportForTests(throwable: Throwable) = ExceptionReporter.report(throwable)
}
