/*
 * The name returned by getName is the key React Native matches against the JavaScript component
 * name, so renaming it breaks the lookup. Each instance is created in the themed context of the
 * page that mounts it.
 */
package com.dalveren.filepreview.rn

import android.view.View
import com.dalveren.app.commonbiz.baseutils.ui.filepreview.FRPreviewUi
import com.dalveren.filepreview.FilePreviewInfo
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the PDF preview. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class PdfPreviewViewManager(private val info: FilePreviewInfo, private val previewUi: FRPreviewUi) : SimpleViewManager<View>() {
    override fun getName(): String = "PdfPreviewView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
