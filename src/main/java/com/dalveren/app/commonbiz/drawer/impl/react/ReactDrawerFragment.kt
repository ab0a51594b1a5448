package com.dalveren.app.commonbiz.drawer.impl.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.facebook.react.bridge.ReactContext
import com.google.gson.JsonObject
import com.dalveren.app.commonbiz.baseui.ui.base.PageInfo
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.dalveren.app.commonbiz.drawer.impl.BaseDrawerFragment
import com.dalveren.app.commonbiz.drawer.impl.DrawerActivity
import com.dalveren.app.commonbiz.drawer.impl.DrawerData
import com.dalveren.app.container.rn.api.ProductDetailBridge
import com.dalveren.app.container.rn.api.ReactEventEmitter
import com.dalveren.app.container.rn.api.ReactRouterService
import com.dalveren.app.container.rn.base.ReactTabView2
import com.dalveren.app.container.rn.perf.ReactPerfTracker
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.utils.QueryStringUtils
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.rncompat.compat.ReactContainerModule
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.react.ReactViewHandle

/**
 * Hosts a React module inside a drawer, forwarding lifecycle, results and drawer events to the
 * React view.
 */
class ReactDrawerFragment : BaseDrawerFragment() {

    var reactViewHandle: ReactViewHandle? = null

    var reactTab: ReactTabView2? = null

    override val pageInfo: PageInfo
        get() = PageInfo(2, reactTab?.getModuleName() ?: "", reactViewHandle?.getReactTag().toString())

    override fun getTrackingName(): String = ReactDrawerFragment::class.java.simpleName + '/' + reactTab?.getModuleName()

    /**
     * Any failure while building the view yields null instead of throwing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            // A tab already built is reused so a recreated view does not start a second React
            // module.
            reactTab?.let {
                return (it as? View)
            }
            val reactData: DrawerData.React = arguments?.getParcelable("extra_data")!!
            val moduleName = reactData.module
            reactViewHandle = ShopeeSdk.getInstance().reactModule.createViewHandle(requireActivity())
            val pushData = GsonProvider.getGson()
                .fromJson<PushData>(reactData.params, PushData::class.java)
            // Props are read as JSON first; if that fails, the text after '?' is parsed as a query
            // string, and anything left failing gives empty props.
            val props = try {
                GsonProvider.getGson().fromJson<JsonObject>(pushData?.propsString, JsonObject::class.java) ?: JsonObject()
            } catch (e: Exception) {
                try {
                    val queryString = pushData!!.propsString!!.substringAfter('?')
                    QueryStringUtils.parseQueryString(queryString) ?: JsonObject()
                } catch (e1: Exception) {
                    JsonObject()
                }
            }
            // Set before the props are serialized, so both the prefetch and the tab see it.
            props.addProperty("__screen_mode__", 1)
            val productDetailBridge = ServiceRouter.instance.get(ProductDetailBridge::class.java)!!
            if (productDetailBridge.enablePrefetchFromNavigator(moduleName)) {
                ReactPerfTracker.prefetch(moduleName, null, props.toString(), null)
            }
            val reactRouter = ServiceRouter.instance.get(ReactRouterService::class.java)!!
            val tab = reactRouter.createReactTabView(requireContext(), reactData.module, props.toString(),
                true,
                ReactTabCallback(this, props))
            // The handle is attached before reactTab is set, so the lifecycle callbacks below only
            // find a tab that is attached.
            reactViewHandle?.attachView(tab as View)
            reactTab = tab
            tab as? View
        } catch (e: Throwable) {
            null
        }
    }

    override fun getPageTracking(): PageTracking? {
        return reactTab?.getPageTracking()
    }

    override fun forwardActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
            it.onActivityResult(requireActivity(), requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
        }
        reactTab?.onDestroy()
        reactViewHandle?.onDestroy()
        reactTab = null
        reactViewHandle = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab may be created after the fragment has already started or resumed; these calls
        // bring it up to the current state.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            reactTab?.onStart()
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            reactViewHandle?.onResume()
            reactTab?.onResume()
        }

        // Bound to the view lifecycle so the callback goes away with the view; back presses are
        // routed to the activity's React container.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as DrawerActivity?)?.reactContainer?.value?.onBackPressed()
            }
        })
    }

    /**
     * The tab is started before super.onStart, while onResume below runs super first and then
     * resumes the handle before the tab.
     */
    override fun onStart() {
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
        }
        reactTab?.onStart()
        super.onStart()
    }

    override fun onStop() {
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
        }
        reactTab?.onStop()
        super.onStop()
    }

    override fun onPause() {
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
        }
        reactTab?.onPause()
        reactViewHandle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        reactViewHandle?.let {
            val reactTag = it.getReactTag()
        }
        reactViewHandle?.onResume()
        reactTab?.onResume()
    }

    override fun emitDismissEvent() {
        // A reactTag of 0 is sent when no handle exists.
        ServiceRouter.instance.get(ReactEventEmitter::class.java)?.emitEvent("onDrawerDismiss", JsonObject().let {
            it.addProperty("reactTag", reactViewHandle?.getReactTag() ?: 0)
            it.toString()
        })
    }

    override fun emitDragEvent() {
        ServiceRouter.instance.get(ReactEventEmitter::class.java)?.emitEvent("onDrawerDrag", JsonObject().let {
            it.addProperty("reactTag", reactViewHandle?.getReactTag() ?: 0)
            it.toString()
        })
    }

    private class ReactTabCallback(
        val drawer: ReactDrawerFragment,
        val props: JsonObject
    ) : ReactTabView2.ReactTabViewCallback {
        override fun onReactContextInitialized() {
            super.onReactContextInitialized()
            // Returns quietly if the tab is not hosted in a ReactContext.
            val reactContext: ReactContext = ((drawer.reactTab as? View)?.context as? ReactContext) ?: return
            reactContext.currentActivity?.runOnUiThread {
                // Checked on the UI thread because the catalyst instance may be gone by the time
                // the posted block runs.
                if (reactContext.hasActiveCatalystInstance()) {
                    reactContext.getJSModule(ReactContainerModule::class.java).startContainer(drawer.reactViewHandle?.getReactTag() ?: 0, props.toString())
                }
            }
        }

        /**
         * Tells the wrapper the first content has rendered; ignored when the parent is not a
         * ReactDrawerWrapper.
         */
        override fun onFirstContentRender() {
            super.onFirstContentRender()
            (drawer.parentFragment as? ReactDrawerWrapper)?.setHasRendered()
        }
    }
}
