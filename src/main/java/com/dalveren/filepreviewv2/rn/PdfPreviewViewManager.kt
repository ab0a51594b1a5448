/*
 * Registers the same PdfPreviewView name as the first preview module, but on the second React
 * Native view manager base class, so each bridge resolves its own manager. Each instance is a
 * plain View made in the mounting page's themed context.
 */
package com.dalveren.filepreviewv2.rn

import android.view.View
import com.dalveren.app.commonbiz.baseutils.ui.filepreview.FRPreviewUiV2
import com.dalveren.filepreviewv2.FilePreviewInfoV2
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the PDF preview. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class PdfPreviewViewManager(private val info: FilePreviewInfoV2, private val previewUi: FRPreviewUiV2) : SimpleViewManager<View>() {
    override fun getName(): String = "PdfPreviewView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
