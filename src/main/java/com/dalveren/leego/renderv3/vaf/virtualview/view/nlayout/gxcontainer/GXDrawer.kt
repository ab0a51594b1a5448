package com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.view.children

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.renderv3.R
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREFlexBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv3.vaf.virtualview.event.EventData
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node.GXTemplateNode

class GXDrawer(
    context: VafContext?,
    cache: DREViewCache?,
) : GXContainer(context, cache) {
    var gxDrawerImpl: GXDrawerImpl? = null

    var LastitemKey: Any = ""

    var itemContainer: GXItemContainer? = null

    private var mStartX = -1
    private var mStartY = -1

    private val childVisibleRect = Rect()

    val uiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 标记当前Drawer是否为点击展开
     */
    var isOpenByClick = false

    var lastOpenTime = 0L
    var lastCloseTime = 0L

    var lastIsOpen = false

    /**
     * Scroll 管理，抬起切换展开 或者关闭
     */
    val idleRunnable =
        Runnable {
            val nativeView = getNativeView()
            val isViewAttached =
                if (nativeView == null) {
                    // With no native view yet the check passes and the work stops at the child
                    // lookup below instead.
                    true
                } else {
                    nativeView.isAttachedToWindow
                }

            if (!isViewAttached || this@GXDrawer.context == null) {
                return@Runnable
            }

            val firstVVChild = getFirstVVChild() ?: return@Runnable

            val visiableWidth = getVisiableWidth()

            // Snaps to the nearer end when scrolling goes idle: over half of the first child's
            // width showing opens it, otherwise it closes. At 0 px visible nothing is done, so a
            // drawer already closed is not scrolled again.
            if (visiableWidth > firstVVChild.measuredWidth / 2) {
                openDrawer()
            } else if (visiableWidth > 0) {
                closeDrawer()
            }
        }

    override fun handleEvent(
        eventType: Int,
        eventValue: Int,
    ): Boolean {
        super.handleEvent(eventType, eventValue)

        // Claims the event only while more than 50 px of the first child is on screen; a drawer
        // that is closed or almost closed lets the event pass to other handlers.
        return getVisiableWidth() > 50
    }

    override fun parseContainerConfig(): Boolean {
        // A drawer scrolls horizontally in a fixed way, so template container config is not
        // applied.
        direction = 0
        return false
    }

    override fun createNativeView(context: Context?) {
        if (templateNode != null) {
            // Reuses a native view already kept for this node path before creating a new one; only
            // a new one adds to the page view count.
            gxDrawerImpl = mContext.viewManager.getNativeView(nodePath) as GXDrawerImpl?
        }
        if (DETAIL_TRACE) Trace.beginSection("new GXDrawerImpl")
        if (gxDrawerImpl == null) {
            mContext.pageContext.totalViewCount.getAndIncrement()
            gxDrawerImpl = GXDrawerImpl(context!!)
        }
        if (DETAIL_TRACE) Trace.endSection()
        gxDrawerImpl?.setVirtualView(this)

        // 确保在主线程运行完成
        ThreadUtils.runOnUiThread {
            gxDrawerImpl?.overScrollMode = View.OVER_SCROLL_NEVER
            gxDrawerImpl?.background?.alpha = 1
            gxDrawerImpl?.setScrollViewListener(
                GXDrawerCreateNativeViewClosure1x1(this),
            )
            gxDrawerImpl?.isHorizontalScrollBarEnabled = false
        }
    }

    override fun setNativeView(view: View?) {
        gxDrawerImpl = view as GXDrawerImpl?
    }

    override fun getNativeView(): View? {
        return gxDrawerImpl
    }

    fun openDrawer() {
        val firstVVChild = getFirstVVChild()
        // A drawer that has no child yet is built here, but it does not open on this call because
        // firstVVChild still holds the result from before the build.
        if (firstVVChild == null) {
            initChildren()
        }
        if (firstVVChild != null) {
            gxDrawerImpl?.smoothScrollTo(firstVVChild.measuredWidth, 0)
            gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            gxDrawerImpl?.isFocusableInTouchMode = true
        }
    }

    fun closeDrawer() {
        gxDrawerImpl?.smoothScrollTo(0, 0)
        // Descendants are blocked from taking focus while the drawer is closed, so hidden inputs
        // cannot hold focus or keep the keyboard up.
        gxDrawerImpl?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        gxDrawerImpl?.isFocusableInTouchMode = true
        // 隐藏键盘
        gxDrawerImpl?.clearFocus()
        if (gxDrawerImpl != null) {
            val inputMethodManager =
                context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(gxDrawerImpl?.windowToken, 0)
        }
    }

    override fun setLayoutManager() {
        // 不调用父类的多布局管理
    }

    override fun setAdapterToNative() {
        // 不调用父类的设置
    }

    override fun setPaddingAndSpacing() {
        // Drawer 不需要处理 padding
    }

    override fun createAdapter(): GXDrawerAdapter {
        val adapter = GXDrawerAdapter(this)
        return adapter
    }

    override fun setOnTouchListenerNullWhenActionDataNotSet(): Boolean {
        return false
    }

    override fun updateNodeValue(map: PropertyMap?) {
        super.updateNodeValue(map)
        // The drawer config is only updated when optimized rendering is on.
        if (!mContext.optRender()) {
            return
        }
        if (map != null) {
            val drawerConfigFinal = templateNode.drawerConfigFinal
            drawerConfigFinal?.update(map)
        }
    }

    /**
     * 获取第一个child View
     */
    fun getFirstVVChild(): View? {
        val contentView = gxDrawerImpl?.let { it.children.firstOrNull() }
        val container = if (contentView is GXItemContainer) contentView else null
        return container?.let { it.children.firstOrNull() }
    }

    /**
     * 展示 Drawer
     */
    fun show() {
        ThreadUtils.runOnUiThread {
            isOpenByClick = true
            openDrawer()
        }
    }

    /**
     * 隐藏 Drawer
     */
    fun hidden() {
        ThreadUtils.runOnUiThread {
            closeDrawer()
        }
    }

    /**
     * init pre create children
     */
    fun initChildren() {
        createNativeViewIfNeeded()

        val drawerAdapter = bindingAdapter as GXDrawerAdapter?
        if (drawerAdapter == null) {
            return
        }

        // Only the data at index 0 is ever shown, so extra items are reported rather than
        // rendered.
        if (drawerAdapter.getItemCount() > 1) {
            ExceptionReporter.report(Exception("Drawer only support one child"))
        }

        val itemKey = drawerAdapter.itemType

        // Same item type as last time: the existing container is reused and only rebound to new
        // data, with no rebuild of the view tree.
        if (itemKey == LastitemKey) {
            var subVirtualView: DREFlexBase? = taskManager.getBindViewBase(itemKey)
            if (subVirtualView == null) {
                subVirtualView = taskManager.consumeByKey(itemKey)
            }

            // With no bound virtual view yet, the container is registered with the task manager so
            // the view can be attached to it when it becomes ready.
            if (subVirtualView == null) {
                taskManager.updateContainer(itemKey, itemContainer)
            }
            subVirtualView?.setVData(drawerAdapter.getItemData(0))
            return
        }

        if (itemContainer == null) {
            mContext.viewManager.viewFactory.asyncViewCreator.let {
                val view = it.getView(GXItemContainer::class.java)
                itemContainer = view as GXItemContainer?
            }
        }

        if (itemContainer == null) {
            if (DETAIL_TRACE) Trace.beginSection("new GXItemContainer")
            itemContainer = GXItemContainer(context.applicationContext)
            if (DETAIL_TRACE) Trace.endSection()
        }

        itemContainer!!.setTag(R.id.DRE_ITEM_KEY, itemKey)

        val subVirtualView = taskManager.getBindViewBase(itemKey)
        if (itemContainer!!.innerView == null && subVirtualView != null) {
            val innerView = mContext.containerService.prepareContainerForViewBase(subVirtualView)
            itemContainer?.innerView = innerView
            itemContainer?.viewBase = subVirtualView

            subVirtualView.updateViewForSubTree()
        } else if (subVirtualView == null) {
            taskManager.updateContainer(itemKey, itemContainer)
        } else {
            itemContainer?.updateViewBase(subVirtualView)
        }

        // The drawer holds exactly one item container; earlier views are removed before it is
        // added.
        gxDrawerImpl?.removeAllViews()
        gxDrawerImpl?.addItem(itemContainer!!)

        val it = gxDrawerImpl?.let { it.children.firstOrNull() }
        it?.run {
            // Left padding of one full screen width keeps the content off screen at scroll 0, so
            // scrolling by the child's width brings it into view. For example, on a 1080 px screen
            // with a 300 px child, scrolling to 300 shows the whole child at the right edge.
            setPadding(resources.displayMetrics.widthPixels, 0, 0, 0)
            background = ColorDrawable(Color.BLACK).mutate()
            background.alpha = 1
        }

        LastitemKey = itemKey
    }

    fun getVisiableWidth(): Int {
        val view = getFirstVVChild() ?: return 0
        if (view.getGlobalVisibleRect(childVisibleRect)) {
            return childVisibleRect.right - childVisibleRect.left
        }
        return 0
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down event is passed straight to the native scroll view so that it can
                // follow the drag that comes after.
                gxDrawerImpl?.onTouchEvent(event)
                mStartX = event.x.toInt()
                mStartY = event.y.toInt()
            }

            MotionEvent.ACTION_UP -> {
                if (gxDrawerImpl == null) {
                    return false
                }

                val firstVVChild = getFirstVVChild() ?: return false

                firstVVChild.getGlobalVisibleRect(childVisibleRect)

                // 遮罩区域
                if (mStartX < childVisibleRect.left) {
                    if (Math.abs(event.x - mStartX) < VafContext.SLOP &&
                        Math.abs(event.y - mStartY) < VafContext.SLOP
                    ) {
                        closeDrawer()
                    }
                }
            }

            else -> {
            }
        }

        // Always returns false so the native view keeps its own touch handling.
        return false
    }

    override fun onParseValueFinished(isSticky: Boolean) {
        super.onParseValueFinished(isSticky)
    }

    fun notifyOpen() {
        // The open event fires only on a change from closed to open, and at most once in any 500
        // ms, so scroll callbacks that repeat cannot send duplicates.
        if (lastIsOpen || System.currentTimeMillis() - lastOpenTime <= 500) {
            return
        }
        val eventData = EventData.obtainData(mContext, this)
        val isFromClick = if (isOpenByClick) 1 else 0
        eventData.paramMap["actionSource"] = isFromClick
        mContext.eventManager.emitEvent(31, eventData)
        lastOpenTime = System.currentTimeMillis()
        lastIsOpen = true
        // The click flag covers a single open, so a later swipe open is reported as not coming
        // from a click.
        isOpenByClick = false
    }

    fun notifyClose() {
        // The close event fires only after a reported open, and at most once in any 500 ms.
        if (!lastIsOpen || System.currentTimeMillis() - lastCloseTime <= 500) {
            return
        }
        mContext.eventManager.emitEvent(32, EventData.obtainData(mContext, this))
        lastCloseTime = System.currentTimeMillis()
        lastIsOpen = false
    }

    override fun bindTemplateInfo(templateNodeInfo: GXTemplateNode) {
        super.bindTemplateInfo(templateNodeInfo)

        templateNodeInfo.bindTemplateDrawerConfigInfo()
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
