package com.dalveren.luban.base.filecache.extension

import java.io.File

/** Makes the folder when it is missing; true when it is there afterwards. */
fun File.ensureDirExists(): Boolean = isDirectory || mkdirs()

/** The folder's entries (none for a missing folder or a file). */
fun File.listFilesSequence(): Sequence<File> = listFiles()?.asSequence() ?: emptySequence()
