package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.R
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.biz.home.ui.home.native_home.engine.asyncbind.AsyncBindConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.asyncbind.AsyncBindable
import com.dalveren.app.biz.home.ui.home.native_home.view.BaseWalletBarView
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView2
import com.dalveren.app.biz.home.ui.home.native_home.view.flashsales.CornerFrameLayout
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.TangramViewMetrics

class WalletBarViewContainer2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle, AsyncBindable, IWalletBarViewContainer {

    private val walletBarView: BaseWalletBarView
    var leftBgView: ImageView? = null
    var rightBgView: ImageView? = null
    var middleBgView: ImageView? = null
    var cornerFrameLayout: CornerFrameLayout? = null
    var borderBgView: View? = null
    private var revampFlag: Boolean = false

    init {
        // The implementation is chosen once per instance, so toggling the config affects only
        // newly created containers.
        walletBarView = if (HomePageConfigure.isKotlinMigrationPhase2Enabled()) {
            WalletBarView2(context)
        } else {
            WalletBarView(context)
        }
        walletBarView.container = this
        addView(walletBarView.contentView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The fallback drawable is shown until a custom background is loaded on top of it.
        background = ResourcesCompat.getDrawable(resources, R.drawable.bg_walletbar_container_fallback, null)
    }

    override fun createCustomBg(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        // Rebuilds the whole background stack if any piece is missing, so a partial set left by
        // removeCustomBg is never reused. If everything already exists, the new margins are
        // ignored.
        if (leftBgView == null || rightBgView == null || middleBgView == null || cornerFrameLayout == null || borderBgView == null) {
            removeView(cornerFrameLayout)
            leftBgView = ImageView(context)
            rightBgView = ImageView(context)
            middleBgView = ImageView(context)
            borderBgView = CornerFrameLayout(context)
            cornerFrameLayout = CornerFrameLayout(context)
            // Kept hidden until displayIfCan has all three images, which avoids showing an empty
            // white rounded box.
            cornerFrameLayout?.visibility = View.GONE
            cornerFrameLayout?.addView(leftBgView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
            cornerFrameLayout?.addView(middleBgView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))
            cornerFrameLayout?.addView(rightBgView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
            cornerFrameLayout?.addView(borderBgView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Index 0 puts the background below the wallet bar content added in init, so it draws
            // behind it.
            addView(cornerFrameLayout, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val params = cornerFrameLayout?.layoutParams as? LayoutParams
            params?.setMargins(marginLeft, marginTop, marginRight, marginBottom)
            cornerFrameLayout?.layoutParams = params
        }
    }

    abstract class SimpleImageLoadListener : ImageLoaderListener {
        override fun onStart() {}
        override fun onProgressUpdate(progress: Float) {}
        override fun onFailure() {}
        override fun onCancel() {}
    }

    override fun displayCustomBg(leftIconUrl: String, middleIconUrl: String, rightIconUrl: String, backgroundColor: String) {
        TangramImageHandler.doLoadImageUrl(
            object : SimpleImageLoadListener() {
                override fun onSuccess(drawable: Drawable?) {
                    // removeCustomBg may have nulled the views while the load was in flight, so a
                    // late result is dropped instead of being parked on a detached view.
                    if (leftBgView == null) return
                    leftBgView?.tag = drawable
                    displayIfCan()
                }
            },
            leftIconUrl
        )
        TangramImageHandler.doLoadImageUrl(
            object : SimpleImageLoadListener() {
                override fun onSuccess(drawable: Drawable?) {
                    if (middleBgView == null) return
                    middleBgView?.tag = drawable
                    displayIfCan()
                }
            },
            middleIconUrl
        )
        TangramImageHandler.doLoadImageUrl(
            object : SimpleImageLoadListener() {
                override fun onSuccess(drawable: Drawable?) {
                    if (rightBgView == null) return
                    rightBgView?.tag = drawable
                    displayIfCan()
                }
            },
            rightIconUrl
        )
        // The color string is stored as a tag and parsed only at display time. An unparsable or
        // null value falls back to a white stroke rather than aborting the display.
        borderBgView?.tag = backgroundColor
    }

    // Shows the custom background once all three images have been loaded into the views' tags
    internal fun displayIfCan() {
        // The three image callbacks can finish in any order, so each one calls this and only the
        // last arrival passes this check. Tags double as the hand-off slot between load and
        // display.
        if (leftBgView?.tag != null && middleBgView?.tag != null && rightBgView?.tag != null) {
            try {
                cornerFrameLayout?.visibility = View.VISIBLE
                leftBgView?.scaleType = ImageView.ScaleType.FIT_START
                middleBgView?.scaleType = ImageView.ScaleType.FIT_CENTER
                rightBgView?.scaleType = ImageView.ScaleType.FIT_END
                leftBgView?.setImageDrawable(leftBgView?.tag as? Drawable)
                rightBgView?.setImageDrawable(rightBgView?.tag as? Drawable)
                middleBgView?.setImageDrawable(middleBgView?.tag as? Drawable)
                cornerFrameLayout?.setBackgroundColor(Color.WHITE)
                // The border's corner radius matches this 8dp clip so the 0.5dp stroke follows the
                // rounded edge.
                cornerFrameLayout?.setCornerRadius(Style.dp2px(8.toDouble()))
                val drawable = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    setStroke(
                        Style.dp2px(0.5),
                        try {
                            Color.parseColor(borderBgView?.tag as? String)
                        } catch (e: Exception) {
                            Logger.logException(e)
                            Color.WHITE
                        }
                    )
                    cornerRadius = Style.dp2px(8.toDouble()).toFloat()
                    shape = GradientDrawable.RECTANGLE
                }
                borderBgView?.background = drawable
                // Tags are cleared after use so that a later callback, or a repeat call, does not
                // redraw with stale drawables. The next displayCustomBg must load all three again.
                leftBgView?.tag = null
                middleBgView?.tag = null
                rightBgView?.tag = null
                borderBgView?.tag = null
                walletBarView.onCustomBgShown()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * The views are only nulled here, not detached from cornerFrameLayout. That is enough because
     * the whole layout is removed from this container.
     */
    override fun removeCustomBg() {
        cornerFrameLayout?.let {
            try {
                removeView(it)
            } catch (e: Exception) {}
            cornerFrameLayout = null
        }
        leftBgView = null
        middleBgView = null
        rightBgView = null
    }

    override fun cellInited(cell: BaseCell<*>) {
        walletBarView.cellInited(cell)
    }

    override fun postBindView(cell: BaseCell<*>) {
        // uiStyle 1 selects the revamped, shorter bar: 59dp tall instead of 68dp, always at full
        // screen width.
        revampFlag = cell.optIntParam("uiStyle") == 1
        // Layout params are replaced on every bind, so any margins or size set elsewhere are
        // overwritten.
        layoutParams = if (revampFlag) {
            LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(59.0))
        } else {
            LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(68.0))
        }
        walletBarView.postBindView(cell)
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        walletBarView.postUnBindView(cell)
    }

    override fun preBind(cell: BaseCell<*>?) {
        // Prebinding is a no-op unless async binding is globally enabled, and a null cell is
        // skipped.
        if (!AsyncBindConfig.enabled) {
            return
        }
        cell?.let { walletBarView.preBind(it) }
    }
}
