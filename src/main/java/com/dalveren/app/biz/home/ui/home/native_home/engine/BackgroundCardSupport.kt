package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView

import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.cell.TopCropImageView
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.infra.utils.ext.DimenExt
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.support.CardSupport
import com.dalveren.vn.R

class BackgroundCardSupport(
    val drawableFactory: DrawableFactory
) : CardSupport() {

    override fun onBindBackgroundView(bgView: View?, card: Card?) {
        val bg = bgView as? ImageView ?: return
        // A non-empty backgrounds array takes priority over the single background object and the
        // image URL.
        if ((card?.style?.backgrounds?.length() ?: 0) > 0) { //set background-array
            try {
                // The tag caches a hash of the backgrounds JSON so an unchanged card is not
                // rebuilt on each rebind.
                val key = card?.style?.backgrounds.hashCode()
                val cachedHash = bg.getTag(R.id.bg_image_tag) as? Int
                if (cachedHash == null || key != cachedHash) {
                    // Keys are drawables, so each created drawable gets its own layer, in
                    // insertion order.
                    val drawableArray = mutableMapOf<Drawable, Array<Int>>()
                    val arraySize = card?.style?.backgrounds?.length() ?: 0
                    for (i in 0 until arraySize) {
                        val jsonObj = card?.style?.backgrounds?.optJSONObject(i)
                        if (jsonObj != null) {
                            drawableFactory.createDrawable(bg, jsonObj)?.let { drawable ->
                                val inset = arrayOf(0, DimenExt.dp(jsonObj.optInt("top_inset")), 0, 0)
                                drawableArray[drawable] = inset
                            }
                        }
                    }
                    LayerDrawable(drawableArray.keys.toTypedArray()).let { layerDrawable ->
                        var layerInset = 0
                        for (item in drawableArray) {
                            // Layer index follows map iteration order, which matches the order
                            // drawables were added.
                            layerDrawable.setLayerInset(
                                layerInset++,
                                item.value[0],
                                item.value[1],
                                item.value[2],
                                item.value[3]
                            )
                        }
                        bg.scaleType = ImageView.ScaleType.FIT_START
                        bg.setImageDrawable(layerDrawable)
                    }
                    // The tag is written only after a successful build, so a failed build retries
                    // on the next bind.
                    bg.setTag(R.id.bg_image_tag, card?.style?.backgrounds.hashCode())
                }
            } catch (e: Exception) {
                HomepageLogUtil.log("SKIN BACKGROUND ERROR : ${e.message}")
            }
        } else { //set background-object
            card?.style?.let { s ->
                s.background?.let { bgObj ->
                    try {
                        val key = bgObj.hashCode()
                        val cachedHash = bg.getTag(R.id.bg_image_tag) as? Int
                        if (cachedHash == null || key != cachedHash) {
                            // If the factory returns null, the tag is left unchanged and the
                            // previous image stays.
                            drawableFactory.createDrawable(bg, bgObj)?.let { drawable ->
                                bg.scaleType = ImageView.ScaleType.FIT_START
                                bg.setImageDrawable(drawable)
                                bg.setTag(R.id.bg_image_tag, bgObj.hashCode())
                            }
                        }
                    } catch (e: Exception) {
                        HomepageLogUtil.log("SKIN BACKGROUND ERROR : ${e.message}")
                    }
                    // Returning here keeps a present background object from falling back to the
                    // image URL.
                    return
                } ?: run { // set background-image
                    s.bgImgUrl?.let { bgImgUrl ->
                        if (bg.getTag(R.id.bg_image_tag) == bgImgUrl) {
                            return
                        }
                        // Width is set to the full screen width before sizing and loading.
                        bg.layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
                        (bg as? TopCropImageView)?.setTopCrop()
                        TangramImageHandler.setOptimalSize(
                            bg,
                            s.bgEstimateWidth ?: 0,
                            s.bgEstimateHeight ?: 0
                        )
                        TangramImageHandler.doLoadBgImageUrl(
                            view = bg,
                            url = bgImgUrl,
                        )
                        bg.setTag(R.id.bg_image_tag, bgImgUrl)
                        return
                    }
                }
            }
        }
    }
}
