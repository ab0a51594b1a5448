package com.dalveren.luban.module.storage2

import com.dalveren.luban.ccms.CcmsApmConfig.Storage2Monitor
import com.dalveren.luban.common.utils.storage.StorageUtils
import java.io.File
import kotlin.math.max

internal class StorageScanner(
    private val monitor: Storage2Monitor,
    private val sizeReader: (File) -> Long = FileSizeReader,
) {
    var fileCount = 0L
    var directoryCount = 0L
    var maxDepth = 0
    var stopReason = SCAN_COMPLETE

    /**
     * retainedOnly keeps just retained directory paths; omitAll drops every child. detailLevel
     * then reports 4 for omitAll, 3 for retainedOnly, 2 if anything was dropped, else 1.
     */
    fun encode(
        scan: ScanResult2,
        retainedOnly: Boolean = false,
        omitAll: Boolean = false,
    ): EncodedResult {
        val nodes = mutableListOf<EncodedNode>()
        var omitted = 0L
        var omittedBytes = 0L
        var truncated = false
        val retained = monitor.retainedDirectories.map { it.trimEnd('/') }.toSet()

        // A path matches when it is a retained directory or one of its ancestors.
        fun isRetained(
            path: String,
            rootName: String,
        ) = retained.any {
            // Paths are matched both relative to the root and prefixed with the root name, so
            // configured entries work in either form.
            it == path || it.startsWith("$path/") || it == "$rootName/$path" || it.startsWith("$rootName/$path/")
        }

        fun add(
            node: ScanNode,
            parentIndex: Int,
            path: String,
            root: Boolean,
            rootName: String,
        ) {
            // A node's index is taken before its children are added, so children always point back
            // to an earlier parent index.
            val index = nodes.size
            nodes.add(
                EncodedNode(
                    parentIndex,
                    if (node.directory) 1 else 2,
                    node.name,
                    node.bytes,
                    node.files,
                    if (node.directory) node.directories - 1 else 0,
                ),
            )
            if (!node.directory) return
            var childOmittedFiles = 0L
            var childOmittedDirectories = 0L
            var childOmittedBytes = 0L
            node.children.forEach { child ->
                val childPath = if (path.isEmpty()) child.name else "$path/${child.name}"
                // Direct children of a root are treated as retained, so top-level directories
                // survive size filtering unless omitAll is set.
                val retainedMatch = child.directory && (root || isRetained(childPath, rootName))
                val keep =
                    !omitAll &&
                        when {
                            retainedOnly -> retainedMatch
                            retainedMatch -> true
                            // Negative thresholds are clamped to 0, which keeps every child.
                            child.directory -> child.bytes >= monitor.directoryMinBytes.coerceAtLeast(0L)
                            else -> child.bytes >= monitor.fileMinBytes.coerceAtLeast(0L)
                        }
                if (keep) {
                    add(child, index, childPath, false, rootName)
                } else {
                    truncated = true
                    childOmittedFiles += child.files
                    childOmittedDirectories += child.directories
                    childOmittedBytes += child.bytes
                    omitted += child.files + child.directories
                    omittedBytes += child.bytes
                }
            }
            // Dropped children are merged into one synthetic "_omitted" node of type 3 under the
            // same parent. It is added only when at least one file or directory was dropped.
            if (childOmittedFiles + childOmittedDirectories > 0) {
                nodes.add(
                    EncodedNode(
                        index,
                        3,
                        "_omitted",
                        childOmittedBytes,
                        childOmittedFiles,
                        childOmittedDirectories,
                    ),
                )
            }
        }
        scan.roots.forEach { add(it, -1, "", true, it.name) }
        return EncodedResult(
            nodes,
            omitted,
            omittedBytes,
            when {
                omitAll -> 4
                retainedOnly -> 3
                truncated -> 2
                else -> 1
            },
        )
    }

    fun scanNode(
        file: File,
        name: String,
        depth: Int,
        deadline: Long,
        isCancelled: () -> Boolean,
    ): ScanNode {
        // The name comes from the caller, so a root can be labelled differently from its file
        // name.
        val node = ScanNode(name, file.isDirectory)
        if (isCancelled()) {
            stopReason = INTERRUPTED
            return node
        }
        // deadline is compared against System.nanoTime, so it must be on the same monotonic clock.
        if (System.nanoTime() > deadline) {
            stopReason = TIMEOUT
            return node
        }
        // The limit is clamped to at least 1, so a zero or negative limit still allows one file.
        if (fileCount >= monitor.maxEnumeratedFiles.coerceAtLeast(1L)) {
            stopReason = FILE_COUNT
            return node
        }
        if (!node.directory) {
            fileCount++
            maxDepth = max(maxDepth, depth)
            node.files = 1
            node.bytes = sizeReader(file).coerceAtLeast(0)
            return node
        }
        directoryCount++
        node.directories = 1
        // A directory's own size is counted first, then its children's bytes are added on top.
        node.bytes = sizeReader(file).coerceAtLeast(0)
        // The depth limit is clamped to 0..128; a directory at the limit is counted but not
        // listed.
        if (depth >= monitor.maxScanDepth.coerceIn(0, 128)) {
            stopReason = DEPTH_LIMIT
            return node
        }
        // listFiles returns null when a directory cannot be read, and that ends the whole scan.
        val children = file.listFiles() ?: run {
            stopReason = ENUMERATION_FAILURE
            return node
        }
        for (child in children) {
            // Any stop reason set deeper in the tree halts every enclosing loop, so partial totals
            // still roll up to the root.
            if (stopReason != SCAN_COMPLETE) break
            val childNode = scanNode(child, child.name, depth + 1, deadline, isCancelled)
            node.children.add(childNode)
            node.bytes += childNode.bytes
            node.files += childNode.files
            node.directories += childNode.directories
        }
        return node
    }

    data class ScanNode(
        val name: String,
        val directory: Boolean,
        var bytes: Long = 0,
        var files: Long = 0,
        var directories: Long = 0,
        val children: MutableList<ScanNode> = mutableListOf(),
    )

    data class ScanResult2(
        val roots: List<ScanNode>,
        val enumeratedFiles: Long,
        val enumeratedDirectories: Long,
        val maxFileDepth: Int,
        val state: Int,
    )

    data class EncodedNode(
        val parentIndex: Int,
        val nodeType: Int,
        val name: String,
        val allocatedBytes: Long,
        val subtreeFileCount: Long,
        val subtreeDirectoryCount: Long,
    )

    data class EncodedResult(
        val nodes: List<EncodedNode>,
        val omittedNodeCount: Long,
        val omittedAllocatedBytes: Long,
        val detailLevel: Int,
    )

    companion object {
        const val SCAN_COMPLETE = 2
        const val TIMEOUT = 3
        const val INTERRUPTED = 4
        const val ENUMERATION_FAILURE = 5
        const val FILE_COUNT = 7
        const val DEPTH_LIMIT = 8
    }

    private object FileSizeReader : (File) -> Long {
        override fun invoke(file: File) = StorageUtils.calculator.getDiskSize(file)
    }
}
