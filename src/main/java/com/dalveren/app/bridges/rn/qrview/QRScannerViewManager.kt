/*
 * Gives React Native the scanner view. Each view is tied to the host's lifecycle, gets the
 * codeType and torchOn props, and sends two direct events.
 */
package com.dalveren.app.bridges.rn.qrview

import com.dalveren.rncompat.compat.ReactContextWrapper
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * "QRScannerView": the ZBar scanner view, following the host's resume/pause/destroy, with its code
 * type (0 bar codes, otherwise QR codes) and torch as props; results and cancels go to JS as events.
 */
class QRScannerViewManager : SimpleViewManager<QRScannerView>() {
    override fun getName(): String = "QRScannerView"

    override fun createViewInstance(context: ThemedReactContext): QRScannerView {
        // The wrapper's id lambda refers to the view being built, so the variable is declared
        // first; the lambda reads it only when called, after the assignment.
        lateinit var view: QRScannerView
        view = QRScannerView(context, ReactContextWrapper(context) { view.id })
        // Resume, pause and destroy of the host now reach the view, until onDropViewInstance
        // removes the listener.
        context.addLifecycleEventListener(view)
        return view
    }

    /**
     * The host is still alive when a view is dropped, so the view's destroy is called here, and
     * the listener is removed so the view gets no later callbacks.
     */
    override fun onDropViewInstance(view: QRScannerView) {
        view.onHostDestroy()
        view.reactContext.context.removeLifecycleEventListener(view)
        super.onDropViewInstance(view)
    }

    /**
     * When JS leaves out codeType, the view gets 1, which means QR codes.
     */
    @ReactProp(name = "codeType", defaultInt = 1)
    fun setCodeType(view: QRScannerView, codeType: Int) = view.setCodeType(codeType)

    @ReactProp(name = "torchOn")
    fun setTorchOn(view: QRScannerView, torchOn: Boolean) = view.setTorchOn(torchOn)

    /**
     * Each event name maps to the JS prop of the same name, as a direct event that does not
     * bubble.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.of(
            "onScanResult", MapBuilder.of("registrationName", "onScanResult"),
            "onScanCancel", MapBuilder.of("registrationName", "onScanCancel"),
        )
}
