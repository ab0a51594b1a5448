package com.dalveren.luban.module.portal

import java.io.File

object JsonFileFilter : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    // skip json files that sit inside a folder marked as deleted
    val parent = file.parent
    // A file with no parent path, such as a bare relative name, is always rejected; matching is
    // case-sensitive.
    return file.name.endsWith(".json") && parent != null && !parent.endsWith(".deleted")
  }
}
