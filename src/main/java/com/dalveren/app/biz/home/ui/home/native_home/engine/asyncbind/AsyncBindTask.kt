package com.dalveren.app.biz.home.ui.home.native_home.engine.asyncbind

import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.dataparser.concrete.Card

/**
 * Creates and pre-binds the views of the first cells of the given cards.
 */
class AsyncBindTask(val engine: TangramEngine, val cards: List<Card>) : () -> Unit {

    /**
     * The end marker sits in finally so the span closes even when bind throws. The instance is
     * created first so it exists before each marker is recorded.
     */
    override fun invoke() {
        try {
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AlphaStartAspect.begin(
                "Home_Native_View_AsyncBind",
                "com/dalveren/app/biz/home/apm/launch/HomepageLaunchInfo#onNativeViewAsyncBindBegin"
            )
            bind()
        } finally {
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AlphaStartAspect.end(
                "Home_Native_View_AsyncBind",
                "com/dalveren/app/biz/home/apm/launch/HomepageLaunchInfo#onNativeViewAsyncBindEnd"
            )
        }
    }

    private fun bind() {
        // asyncBindState records why binding was skipped: -1 when disabled, -2 when the content
        // view already has more than three children.
        if (ScanSourceUtil.isAsyncBindDisabled) {
            ScanSourceUtil.asyncBindState = -1
            return
        }

        val contentView = engine.contentView
        if (contentView != null && contentView.childCount > 3) {
            // skip when the content view already holds more than three children
            ScanSourceUtil.asyncBindState = -2
            return
        }
        // Makes sure an adapter exists before any cell view is created.
        if (engine.groupBasicAdapter == null) {
            engine.prepareAdapter()
        }

        // At most 8 cells in total are created, taken in card order; later cells are left for
        // normal binding.
        var count = 8
        loop@ for (card in cards) {
            for (item in card.cells) {
                if (count <= 0) {
                    break@loop
                }

                val view = ScanSourceUtil.reactContext.createView(item, engine)
                // Views that are not AsyncBindable are still created and still count toward the 8.
                if (view is AsyncBindable) {
                    view.preBind(item)
                }
                count--
            }
        }
    }
}
