package com.dalveren.luban.module.portal

import java.io.File

object MZipFileFilter : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    // Case-sensitive suffix match, so "_m.zip" or "_M.ZIP" names are rejected.
    return file.name.endsWith("_M.zip")
  }
}
