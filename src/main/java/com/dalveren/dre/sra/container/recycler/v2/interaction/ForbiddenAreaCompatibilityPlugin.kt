package com.dalveren.dre.sra.container.recycler.v2.interaction

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference

class ForbiddenAreaCompatibilityPlugin {

    data class State(
        val version: Long,
        val spec: ForbiddenAreaSpec
    )

    enum class UpdateResult {
        APPLIED,
        UNCHANGED,
        RELEASED
    }

    /**
     * Released is terminal: no update moves the state out of it.
     */
    sealed class RuntimeState(open val value: State) {
        data class Active(override val value: State) : RuntimeState(value)
        data class Released(override val value: State) : RuntimeState(value)
    }

    private val runtime = AtomicReference<RuntimeState>(
        RuntimeState.Active(State(version = 0L, spec = ForbiddenAreaSpec.EMPTY))
    )
    private val observers = CopyOnWriteArraySet<(State) -> Unit>()

    /**
     * Lock-free: retries the compare-and-set until it wins or finds the plugin released.
     */
    fun updateConfig(spec: ForbiddenAreaSpec): UpdateResult {
        // Copies the key list so later changes to the caller's list cannot change stored state.
        val normalizedSpec = ForbiddenAreaSpec(spec.dreKeys.toList())
        while (true) {
            val current = runtime.get()
            if (current is RuntimeState.Released) {
                return UpdateResult.RELEASED
            }
            val currentState = current.value
            // An equal spec keeps the version, so observers are not notified.
            if (currentState.spec == normalizedSpec) {
                return UpdateResult.UNCHANGED
            }
            val next = State(
                version = currentState.version + 1L,
                spec = normalizedSpec
            )
            val nextRuntime = RuntimeState.Active(next)
            if (runtime.compareAndSet(current, nextRuntime)) {
                publish(next)
                return UpdateResult.APPLIED
            }
        }
    }

    fun snapshot(): State = runtime.get().value

    fun observe(observer: (State) -> Unit): () -> Unit {
        observers.add(observer)
        // Gives the new observer the current state at once; its exceptions are swallowed, as in
        // publish.
        runCatching { observer(snapshot()) }
        return { observers.remove(observer) }
    }

    /**
     * Bumps the version once more with an empty spec, so observers see a final, distinct state
     * before being cleared.
     */
    fun release() {
        while (true) {
            val current = runtime.get()
            if (current is RuntimeState.Released) return
            val next = current.value
            val releasedState = State(
                version = next.version + 1L,
                spec = ForbiddenAreaSpec.EMPTY
            )
            val nextRuntime = RuntimeState.Released(releasedState)
            if (runtime.compareAndSet(current, nextRuntime)) {
                publish(releasedState)
                observers.clear()
                return
            }
        }
    }

    private fun publish(state: State) {
        observers.forEach { observer ->
            runCatching { observer(state) }
        }
    }
}
