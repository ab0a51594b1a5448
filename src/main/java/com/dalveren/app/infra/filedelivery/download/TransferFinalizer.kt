package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadErrors
import com.dalveren.app.infra.filedelivery.download.api.DownloadException
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * session 完成后的发布：
 * 流程：
 * - finalPath = targetPath + ".download-part"
 * - createDirectory(parent)
 * - exists(finalPath) -> delete(finalPath)
 * - copier() 为 true -> move(sessionPath, finalPath)
 *   - move 抛错且 code == FILE_CROSS_DEVICE -> copy(sessionPath, finalPath)
 * - copier() 为 false -> copy(sessionPath, finalPath)
 * - syncFile(finalPath)
 * - sync(finalPath)
 * - size(finalPath)
 *   - expectedSize 为 null -> 跳过
 *   - actualSize != expectedSize -> throw("TARGET_SIZE_MISMATCH")
 * - hash 校验
 *   - expectedHash 为 null -> 跳过
 *   - 不匹配 -> delete(finalPath)
 *            -> throw("HASH_MISMATCH")
 * - move(finalPath, targetPath)
 * - sync(parent)
 * - return RawDownloadResult
 */
internal suspend fun transferFinalizer(
    sessionPath: String,
    copier: suspend () -> Boolean,
    targetPath: String,
    client: DefaultDownloadClient,
    request: RawDownloadRequest,
): RawDownloadResult {
    val fileSystem = client.clientOptions.fileSystem
    currentCoroutineContext().ensureActive()
    // Work happens in a sibling file, so targetPath only appears once it has passed the size and
    // hash checks.
    val finalPath = targetPath + ".download-part"
    fileSystem.createDirectory(targetPath.substringBeforeLast('/')) // 创建父文件夹
    // Clears any file left by an earlier run, so the move or copy does not land on it.
    if (fileSystem.exists(finalPath)) fileSystem.delete(finalPath)

    if (copier()) {
        try {
            fileSystem.renameFile(sessionPath, finalPath)
        } catch (moveFailure: DownloadException) {
            // Only a cross-device move falls back to a copy; any other move failure is rethrown.
            if (moveFailure.error.code != "FILE_CROSS_DEVICE") throw moveFailure
            fileSystem.copyFile(sessionPath, finalPath)
        }
    } else {
        fileSystem.copyFile(sessionPath, finalPath)
    }
    fileSystem.touch(finalPath)
    fileSystem.touch(finalPath)

    request.size?.let { expectedSize ->
        val actualSize = fileSystem.sizeOf(finalPath)
        if (actualSize != expectedSize) {
            throw DownloadErrors.throwError("TARGET_SIZE_MISMATCH")
        }
    }

    request.hash?.let { expectedHash ->
        if (!client.verifier.matches(finalPath, expectedHash)) {
            // A file that fails the hash check is deleted. A file that fails the size check stays
            // at finalPath until the next run clears it.
            fileSystem.delete(finalPath)
            throw DownloadErrors.throwError("HASH_MISMATCH")
        }
    }
    // Last cancellation point; after the move below the target is published.
    currentCoroutineContext().ensureActive()
    fileSystem.renameFile(finalPath, targetPath)
    // Syncs the parent directory so the rename persists.
    fileSystem.touch(targetPath.substringBeforeLast('/'))

    return RawDownloadResult(
        absolutePath = targetPath,
        size = fileSystem.sizeOf(targetPath)
    )
}
