/*
 * The fixture drives an SraRecyclerCmdProcessorThread through submit, submitWithWorker and barrier
 * calls, and takes its callbacks into blocking queues so the test thread can wait on them with
 * time limits. candidate builds a transaction candidate from a model and a version. present plays
 * the host: it acknowledges the dispatch, reports a stable layout and reports a drawn frame for a
 * batch's token. One test follows a worker-prepared mutation and a plain follow-up to their
 * commits; the other covers barriers, detaching and a render submitted while detached.
 */
package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCompiler
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPortImpl
import com.dalveren.dre.sra.container.recycler.v2.transaction.CancellationReason
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommitBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.Terminal
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkRequirements
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A list's mutations run as transactions on the command processor's own thread: a candidate is
 * compiled from the page's layout model, its cells are prepared through the render port by the
 * worker, and it commits only after the host has dispatched, laid out and drawn it.
 */
@RunWith(RobolectricTestRunner::class)
class RecyclerTransactionTest {
    /**
     * The same compiler compiles compositions and backs the presentation compiler, so both use the
     * same compiled model.
     */
    private val compiler = SraRecyclerCompositeCompiler()
    private val processor = SraRecyclerCmdProcessorThread(7L)
    /**
     * The processor calls back from its own thread, so terminals and batches pass through
     * thread-safe queues that the test polls.
     */
    private val terminals = LinkedBlockingQueue<Terminal>()
    private val commits = LinkedBlockingQueue<CommitBatch>()

    /**
     * The processor is destroyed after each test so that its thread never carries over into the
     * next test.
     */
    @After
    fun tearDown() = processor.destroy()

    private fun candidate(model: String, version: Long): SraRecyclerTransactionCandidate {
        // The model is always a JSON array here, so a null composition is a test failure.
        val composition = requireNotNull(compiler.compile(model, version))
        val plan = SraRecyclerPresentationCompiler(compiler)
            .compile(composition, SraRecyclerMeasurementStrategy.V1_COMPATIBLE)
        return SraRecyclerTransactionCandidate(composition, plan)
    }

    /** The host's part: the batch is dispatched, laid out and drawn. */
    private fun present(batch: CommitBatch) {
        // The three host signals are sent in the order dispatched, laid out, drawn, all for the
        // batch's own token.
        processor.nativeDispatchAck(batch.token)
        processor.layoutStable(batch.token)
        processor.renderCommitted(batch.token, RenderCommitQuality.FRAME_DRAWN_FALLBACK)
    }

    /**
     * This waits up to 20 s for the next terminal; a timeout gives null, which requireNotNull
     * turns into a failure.
     */
    private fun next(): Terminal = requireNotNull(terminals.poll(20, TimeUnit.SECONDS))

    @Test
    fun mutationCommitsAfterItsCellsArePreparedAndPresented() {
        val vafContext = VafContext(RuntimeEnvironment.getApplication())
        val renderPort = DreRenderPortImpl(vafContext)
        val reuse = SraRecyclerVNodeReuseRegistry()
        // The worker's prepare looks up the item whose stable key is the token's dreKey and
        // prepares it through the render port at the token's cell width; first throws if no item
        // matches.
        val worker = object : SraRecyclerWorkerExecutor.Worker {
            override fun prepare(token: com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken,
                                 candidate: SraRecyclerTransactionCandidate): DrePrepareResult {
                val item = candidate.composition.normalItems.first { it.stableKey == token.dreKey }
                return renderPort.prepareYoga(item, token.cellWidthSpecPx, token)
            }

            // On the first mutation there is no previous candidate, so the diff runs from an empty
            // list, using the fingerprints carried by the token.
            override fun diff(token: com.dalveren.dre.sra.container.recycler.v2.transaction.DiffToken,
                              previous: SraRecyclerTransactionCandidate?,
                              candidate: SraRecyclerTransactionCandidate) =
                SraRecyclerDiffPlan.calculate(previous?.composition?.normalItems.orEmpty(),
                    candidate.composition.normalItems, token.oldItemsFingerprint, token.newItemsFingerprint)
        }
        // The processor is attached before submitting, so the batch can reach the host without
        // waiting.
        processor.attach()
        // canCommit only queues the batch and does not present it, so the test can inspect the
        // prepared cells before it acts as the host. The work requirements come from the cell
        // widths at 1000 px with factor 2f, planned by the reuse registry with false as its last
        // argument.
        processor.submitWithWorker(
            source = "setLayoutModelArray",
            entry = { _, accepted ->
                assertNull(accepted)
                candidate(MODEL, 1L)
            },
            canCommit = commits::add,
            decideWorkRequirements = { token, _, target ->
                val widths = SraRecyclerPrepareConstraintPlanner.widths(target.composition, 1000, 2f)
                WorkRequirements(prepare = reuse.plan(token, target.composition.normalItems, widths, false).requirements)
            },
            worker = worker,
            onTerminal = terminals::add,
        )
        val batch = requireNotNull(commits.poll(20, TimeUnit.SECONDS))
        // The first batch has no previous committed list.
        assertNull(batch.previous)
        // Each of the three cells was prepared by the worker: the renderer's node holds the cell's data.
        assertEquals(setOf("head", "a", "b"), batch.prepareResults.keys.map { it.dreKey }.toSet())
        val cell = batch.prepareResults.keys.first { it.dreKey == "a" }
        assertTrue(batch.prepareResults.getValue(cell).preparedRootAvailable)
        // The two-column model has no gap, so each cell's width is 1000 / 2 = 500 px.
        assertEquals(500, cell.cellWidthSpecPx)
        // The prepared node is registered in the VafContext's task manager under the key the
        // artifact store derives from the cell's token.
        assertNotNull(vafContext.taskManager.getBindViewBase(
            SraRecyclerPreparedArtifactStore.preparedTaskKey(cell)))
        // No terminal exists yet: the candidate waits for the host's signals before it commits.
        assertTrue(terminals.isEmpty())

        present(batch)
        val committed = next() as Terminal.Committed
        // The committed snapshot holds the same candidate instance that the batch carried.
        assertSame(batch.candidate, processor.committedSnapshot()!!.value)

        // The next mutation builds on the accepted list and its batch names the committed one.
        processor.submit("update", { _, accepted ->
            assertEquals(committed.committed.token, accepted!!.token)
            // The same model under a new version is still a new mutation, and it gets its own
            // batch.
            candidate(MODEL, 2L)
        }, commits::add, terminals::add)
        val second = requireNotNull(commits.poll(20, TimeUnit.SECONDS))
        // The second batch's previous is the list the first transaction committed.
        assertEquals(committed.committed.current, second.previous)
        present(second)
        assertTrue(next() is Terminal.Committed)
    }

    @Test
    fun barrierSeesTheCommittedListAndIsCancelledWhenTheHostDetaches() {
        processor.attach()
        // Passing present as canCommit sends the host signals as soon as the batch is ready, so
        // the submit runs through to its terminal without the test stepping in.
        processor.submit("setLayoutModelArray", { _, _ -> candidate(MODEL, 1L) }, ::present, terminals::add)
        val committed = (next() as Terminal.Committed).committed.current

        // A query barrier runs against the committed list and ends when completed.
        processor.submitBarrier(source = "getAsyncItemBound", entry = { batch ->
            assertEquals(committed, batch.committed)
            processor.completeBarrier(batch.token)
        }, onTerminal = terminals::add)
        // Completing the barrier inside its entry ends it with a Completed terminal that carries
        // the same committed list.
        assertEquals(committed, (next() as Terminal.Completed).committed)

        // A barrier still open when the host goes away is cancelled, and a stale token does nothing.
        val open = LinkedBlockingQueue<WorkToken>()
        // This entry only hands its token out and does not complete, so the barrier is still open
        // when the host detaches.
        processor.submitBarrier(source = "scrollToPosition", entry = { open.add(it.token) }, onTerminal = terminals::add)
        val token = requireNotNull(open.poll(20, TimeUnit.SECONDS))
        processor.detach()
        assertEquals(Terminal.Cancelled(token, CancellationReason.HOST_DETACHED), next())
        // The barrier was already cancelled, so completing it now adds no terminal; the final
        // empty-queue check shows this.
        processor.completeBarrier(token)
        // A render submitted while detached waits for the host before it is dispatched.
        processor.submit("update", { _, _ -> candidate(MODEL, 2L) }, commits::add, terminals::add)
        // While the processor is detached, no batch reaches canCommit within 300 ms.
        assertNull(commits.poll(300, TimeUnit.MILLISECONDS))
        // Attaching again releases the waiting batch to canCommit.
        processor.attach()
        present(requireNotNull(commits.poll(20, TimeUnit.SECONDS)))
        assertTrue(next() is Terminal.Committed)
        // Only one terminal came from the update, and the stale completion added none.
        assertTrue(terminals.isEmpty())
    }

    private companion object {
        /**
         * The model is the banner and cards "a" and "b" with no gap, which gives the 500 px cell
         * width checked above.
         */
        const val MODEL = "[" +
            "{\"type\":\"container-oneColumn\",\"items\":[{\"dreKey\":\"head\",\"type\":\"banner\",\"style\":{\"height\":50}}]}," +
            "{\"type\":\"container-twoColumn\",\"items\":[" +
            "{\"dreKey\":\"a\",\"type\":\"card\",\"style\":{\"height\":100}}," +
            "{\"dreKey\":\"b\",\"type\":\"card\",\"style\":{\"height\":100}}]}]"
    }
}
