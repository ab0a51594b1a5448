/*
 * Exposes a file API to React Native autotest scripts. Every method goes through run, which checks
 * the autotest gate, resolves the path inside the sandbox and runs the operation. run then turns
 * the outcome into either a resolved JSON string or a rejection. The module joins
 * FileSystemControl's listeners on initialize and leaves them on invalidate, so control events
 * reach JS only while the module is live. The class is open so the v2 module can reuse every
 * method on the other React runtime.
 */
package com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1

import com.dalveren.app.apm.autotest.rn.filesystem.control.FileSystemControl
import com.dalveren.app.apm.autotest.rn.filesystem.model.FileSystemOpResult
import com.dalveren.app.apm.autotest.rn.filesystem.model.FileSystemOutcome
import com.dalveren.app.apm.autotest.rn.filesystem.model.FileSystemPathListResult
import com.dalveren.app.apm.autotest.rn.filesystem.model.FileSystemReadResult
import com.dalveren.app.apm.autotest.rn.filesystem.model.FileSystemWriteResult
import com.dalveren.app.apm.autotest.rn.filesystem.storage.SandboxPathResolver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import java.io.File

/**
 * The autotest scripts' file system: read, write, list and delete files under the app's files/
 * and cache/ folders, paths relative to the app's data folder (e.g. "files/a.txt"). Each call
 * resolves its promise with the result's JSON, or rejects it with the error code and message
 * ([ERROR_DISABLED] outside an autotest, [ERROR_PATH] for a path outside the sandbox,
 * [ERROR_IO] for a failed operation). START / STOP control broadcasts reach the script as
 * [CONTROL_EVENT] events.
 */
open class FileSystemModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context), FileSystemControl.Listener {

    /**
     * One Gson instance serializes every success result handed to a promise.
     */
    private val gson = Gson()

    override fun getName(): String = NAME

    override fun initialize() {
        super.initialize()
        // The listener joins after super.initialize and, in invalidate, leaves before
        // super.invalidate, so it is registered only while the base module is set up.
        FileSystemControl.addListener(this)
    }

    override fun invalidate() {
        FileSystemControl.removeListener(this)
        super.invalidate()
    }

    /** The folder that holds files/ and cache/. */
    private fun baseDir(): File = context.filesDir.parentFile!!

    /**
     * The gate is checked before the path is resolved, so outside an autotest even a bad path gets
     * ERROR_DISABLED. An IllegalArgumentException or IllegalStateException becomes ERROR_PATH,
     * whether it comes from the resolver or from op itself. Any other exception becomes ERROR_IO
     * with the exception's message or class name, including the NullPointerException from baseDir
     * when filesDir has no parent.
     */
    private fun run(path: String, promise: Promise, op: (File) -> FileSystemOutcome) {
        val outcome = when {
            !FileSystemControl.isEnabled() -> FileSystemOutcome.Failure(ERROR_DISABLED, "file system is off")
            else -> try {
                // The resolver gets the data folder and the caller's relative path, and op works
                // only on the File it returns.
                op(SandboxPathResolver.instance.resolveSandboxFile(baseDir(), path))
            } catch (e: IllegalArgumentException) {
                FileSystemOutcome.Failure(ERROR_PATH, e.message ?: "bad path")
            } catch (e: IllegalStateException) {
                FileSystemOutcome.Failure(ERROR_PATH, e.message ?: "bad path")
            } catch (e: Exception) {
                FileSystemOutcome.Failure(ERROR_IO, e.message ?: e.javaClass.simpleName)
            }
        }
        // Success resolves with a JSON string, not a map. Failure rejects with the numeric code as
        // text, so ERROR_PATH gives the code "2".
        when (outcome) {
            is FileSystemOutcome.Success -> promise.resolve(gson.toJson(outcome.value))
            is FileSystemOutcome.Failure -> promise.reject(outcome.code.toString(), outcome.message)
        }
    }

    /**
     * Reads the whole file as UTF-8 text; a missing file throws inside op and ends as ERROR_IO.
     */
    @ReactMethod
    fun readFile(path: String, promise: Promise) = run(path, promise) { file ->
        FileSystemOutcome.Success(FileSystemReadResult(RESULT_OK, file.readText()))
    }

    @ReactMethod
    fun writeFile(path: String, text: String, promise: Promise) = run(path, promise) { file ->
        file.parentFile?.mkdirs()
        file.writeText(text)
        FileSystemOutcome.Success(FileSystemWriteResult(RESULT_OK))
    }

    /** The paths (relative to the data folder) of the files under the folder [path]. */
    @ReactMethod
    fun listFiles(path: String, promise: Promise) = run(path, promise) { dir ->
        val base = baseDir().canonicalFile
        // Walks the folder top-down, keeps only regular files and sorts their paths as strings:
        // files/b.txt and files/a/c.txt give [files/a/c.txt, files/b.txt]. A file path yields just
        // itself and a missing path an empty list. relativeTo throws IllegalArgumentException for
        // a path it cannot make relative, and run reports that as ERROR_PATH.
        val files = dir.walkTopDown().filter { it.isFile }.map { it.relativeTo(base).path }.sorted().toList()
        FileSystemOutcome.Success(FileSystemPathListResult(RESULT_OK, files))
    }

    /**
     * Deletes a file or a whole folder tree. If any entry survives, the call rejects with
     * ERROR_IO, though entries already removed stay removed.
     */
    @ReactMethod
    fun deleteFile(path: String, promise: Promise) = run(path, promise) { file ->
        if (file.deleteRecursively()) {
            FileSystemOutcome.Success(FileSystemOpResult(RESULT_OK))
        } else {
            FileSystemOutcome.Failure(ERROR_IO, "cannot delete $path")
        }
    }

    /**
     * The Listener callback forwards type and sessionId, which may be null, to JS through the
     * device event emitter under CONTROL_EVENT.
     */
    override fun emitControlEvent(type: String, sessionId: String?) {
        val event = Arguments.createMap()
        event.putString("type", type)
        event.putString("sessionId", sessionId)
        context
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(CONTROL_EVENT, event)
    }

    /**
     * The error codes reach JS as the reject codes "1", "2" and "3". RESULT_OK is the status
     * string put into every success result.
     */
    companion object {
        const val NAME = "AutotestFileSystem"
        const val CONTROL_EVENT = "AutotestFileSystemControl"
        const val RESULT_OK = "success"
        const val ERROR_DISABLED = 1
        const val ERROR_PATH = 2
        const val ERROR_IO = 3
    }
}
