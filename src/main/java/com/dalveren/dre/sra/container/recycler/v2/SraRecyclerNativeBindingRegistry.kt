package com.dalveren.dre.sra.container.recycler.v2

import android.view.View
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import java.util.IdentityHashMap

/**
 * Every public call asserts threadCheck first and throws IllegalStateException when it returns
 * false; the maps are not synchronized.
 */
internal class SraRecyclerNativeBindingRegistry(
    private val threadCheck: () -> Boolean = { true },
    factSink: (Fact) -> Unit = {},
) {
    // Views and DRE roots are keyed by identity, not equals, so each instance holds at most one
    // binding.
    private val byOwner = IdentityHashMap<View, BindingSnapshot>()
    private val byDreRoot = IdentityHashMap<DREViewBase, BindingSnapshot>()
    private val byDreKey = LinkedHashMap<String, BindingSnapshot>()
    private val byId = LinkedHashMap<RecyclerBindId, BindingSnapshot>()
    // Kept in insertion order so facts reach observers in subscription order; adding the same
    // lambda twice keeps one entry.
    private val factSinks = linkedSetOf<(Fact) -> Unit>(factSink)
    private var nextBindId = 1L
    private var nextPresentationId = 1L

    // True only while the binding for this id still carries exactly this token.
    fun validate(token: Token): Boolean {
        checkThread()
        return byId[token.recyclerBindId]?.token == token
    }

    fun snapshots(): List<BindingSnapshot> {
        checkThread()
        return byId.values.toList()
    }

    fun size(): Int {
        checkThread()
        return byId.size
    }

    fun observeFacts(observer: (Fact) -> Unit): () -> Unit {
        checkThread()
        factSinks += observer
        return {
            checkThread()
            factSinks -= observer
        }
    }

    fun bindingForDreKey(dreKey: String): BindingSnapshot? { checkThread(); return byDreKey[dreKey] }
    fun bindingForOwner(ownerView: View): BindingSnapshot? { checkThread(); return byOwner[ownerView] }

    fun advanceSourceVersion(dreKeys: Set<String>, sourceVersion: Long) {
        checkThread()
        // A source advance never unbinds: every touched binding stays bound with an updated token.
        byId.values.toList().forEach { snapshot ->
            if (snapshot.token.dreKey !in dreKeys || snapshot.token.sourceVersion == sourceVersion) return@forEach
            // The snapshot is removed and re-put so all four indexes point at the new copy; put
            // alone would leave byId values stale only by identity, but remove keeps the maps
            // consistent with one snapshot instance.
            remove(snapshot)
            put(snapshot.copy(token = snapshot.token.copy(sourceVersion = sourceVersion)))
        }
    }

    fun clear(reason: UnbindReason = UnbindReason.DESTROYED): List<Fact.Unbound> {
        checkThread()
        // Each binding is removed and its Unbound fact published one at a time, in bind order,
        // before the next.
        return byId.values.toList().map { snapshot ->
            remove(snapshot)
            Fact.Unbound(snapshot, reason).also(::publish)
        }
    }

    fun bind(
        ownerView: View,
        dreRoot: DREViewBase,
        dreKey: String,
        sourceVersion: Long,
        presentation: Presentation,
    ): Result {
        checkThread()
        return when {
            // Checks run in this order, so a call clashing on several indexes reports the owner
            // clash first; nothing is changed or published on rejection.
            ownerView in byOwner -> reject(Rejection.OWNER_MISMATCH, dreKey)
            dreRoot in byDreRoot -> reject(Rejection.VNODE_ALREADY_BOUND, dreKey)
            dreKey in byDreKey -> reject(Rejection.DRE_KEY_ALREADY_BOUND, dreKey)
            else -> BindingSnapshot(Token(RecyclerBindId(nextBindId++), dreKey, sourceVersion, nextPresentationId++), ownerView, dreRoot, presentation)
                .also { put(it); publish(Fact.Bound(it)) }
                .let(Result::Accepted)
        }
    }

    fun rebind(
        expected: Token,
        ownerView: View,
        dreRoot: DREViewBase,
        sourceVersion: Long,
    ): Result {
        checkThread()
        val current = exact(expected, ownerView) ?: return reject(Rejection.STALE_BINDING, expected.dreKey, expected)
        val occupant = byDreRoot[dreRoot]
        // A dreRoot held by another binding blocks the rebind; the binding's own dreRoot, or a
        // free one, is accepted, so a rebind may swap dreRoot while keeping id, owner and
        // presentationId.
        if (occupant?.token?.recyclerBindId != null && occupant.token.recyclerBindId != expected.recyclerBindId) return reject(Rejection.VNODE_ALREADY_BOUND, expected.dreKey, expected)
        remove(current)
        val next = current.copy(token = current.token.copy(sourceVersion = sourceVersion), dreRoot = dreRoot)
        put(next)
        publish(Fact.Rebound(current, next))
        return Result.Accepted(next)
    }

    fun rehost(
        expected: Token,
        currentOwner: View,
        nextOwner: View,
        presentation: Presentation,
        sourceVersion: Long,
    ): Result {
        checkThread()
        val current = exact(expected, currentOwner) ?: return reject(Rejection.STALE_BINDING, expected.dreKey, expected)
        // Moving to the same owner is allowed; any other owner already in use is refused before
        // anything is removed.
        if (nextOwner !== currentOwner && nextOwner in byOwner) return reject(Rejection.OWNER_MISMATCH, expected.dreKey, expected)
        remove(current)
        // Rehosting always issues a fresh presentationId, so tokens held for the old host stop
        // validating even when nextOwner is the same view.
        val next = current.copy(token = current.token.copy(presentationId = nextPresentationId++, sourceVersion = sourceVersion), ownerView = nextOwner, presentation = presentation)
        put(next)
        publish(Fact.Rehosted(current, next))
        return Result.Accepted(next)
    }

    fun unbind(expected: Token, ownerView: View, reason: UnbindReason): Fact.Unbound? {
        checkThread()
        // A stale token or wrong owner yields null and publishes nothing, so a repeated unbind of
        // the same binding is a no-op.
        val current = exact(expected, ownerView) ?: reject(Rejection.STALE_BINDING, expected.dreKey, expected).let { return null }
        remove(current)
        return Fact.Unbound(current, reason).also(::publish)
    }

    // A binding matches only if the whole token is equal and the owner is the same instance; an
    // older sourceVersion or presentationId counts as stale.
    private fun exact(expected: Token, ownerView: View) = byId[expected.recyclerBindId]?.takeIf { it.token == expected && it.ownerView === ownerView }

    private fun put(snapshot: BindingSnapshot) {
        byOwner[snapshot.ownerView] = snapshot
        byDreRoot[snapshot.dreRoot] = snapshot
        byDreKey[snapshot.token.dreKey] = snapshot
        byId[snapshot.token.recyclerBindId] = snapshot
    }

    private fun remove(snapshot: BindingSnapshot) {
        byOwner.remove(snapshot.ownerView)
        byDreRoot.remove(snapshot.dreRoot)
        byDreKey.remove(snapshot.token.dreKey)
        byId.remove(snapshot.token.recyclerBindId)
    }

    // Sinks are copied first so an observer may unsubscribe, or subscribe another, while a fact is
    // being delivered.
    private fun publish(fact: Fact) { factSinks.toList().forEach { it(fact) } }
    private fun reject(reason: Rejection, dreKey: String, token: Token? = null): Result.Rejected {
        return Result.Rejected(reason)
    }

    private fun checkThread() { check(threadCheck()) { "Native binding registry must run on its owning main thread" } }

    data class Token(val recyclerBindId: RecyclerBindId, val dreKey: String, val sourceVersion: Long, val presentationId: Long)
    data class BindingSnapshot(val token: Token, val ownerView: View, val dreRoot: DREViewBase, val presentation: Presentation)
    enum class Presentation { FLOW, PERMANENT_OVERLAY }
    enum class UnbindReason { REBOUND_TO_OTHER_ITEM, RECYCLED, HOST_REMOVED, DESTROYED, BIND_FAILED }
    sealed class Result { data class Accepted(val snapshot: BindingSnapshot) : Result(); data class Rejected(val reason: Rejection) : Result() }

    enum class Rejection {
        STALE_BINDING,
        OWNER_MISMATCH,
        VNODE_ALREADY_BOUND,
        DRE_KEY_ALREADY_BOUND,
    }

    sealed class Fact {
        abstract val current: BindingSnapshot
        data class Bound(override val current: BindingSnapshot) : Fact()
        data class Rebound(val previous: BindingSnapshot, override val current: BindingSnapshot) : Fact()
        data class Rehosted(val previous: BindingSnapshot, override val current: BindingSnapshot) : Fact()
        data class Unbound(override val current: BindingSnapshot, val reason: UnbindReason) : Fact()
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun passThreadCheck(): Boolean = true
        @JvmStatic
        fun discardFact(fact: Fact) {}
    }
}
