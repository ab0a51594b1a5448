package com.dalveren.app.biz.home.ui.home.native_home.template

import com.dalveren.app.biz.home.ui.home.native_home.utils.file.FileSource
import com.dalveren.app.biz.home.ui.home.native_home.utils.file.FileUtils

/** Loads the homepage's templates by type and key. */
object TemplateLoader {
    /** The type of the script bundles (the data binding bundle), compiled files shipped in the assets. */
    const val TYPE_JS_BUNDLE = 1

    /** The template of [type] under [key]: a script bundle's bytes (`key.hbc`, chosen suffix), else null. */
    fun loadTemplate(type: Int, key: String): Any? =
        if (type == TYPE_JS_BUNDLE) FileUtils.readBytes("$key.hbc", FileSource.Type.BUILT_IN) else null
}
