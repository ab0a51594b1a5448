/*
 * A chat item view that rebuilds its product rows on every render: renderMessage clears the
 * container, maps each product info into a RecommendProductViewModel with defaults for missing
 * fields, and adds one inflated row per product. Each row loads its thumbnail at imageSize pixels
 * and, on tap, opens the product page through the SDK navigator with the shop and item ids as
 * data.
 */
package com.dalveren.plugins.chat.recommendproductlist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgRecommendItemList
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.vn.R
import com.google.gson.JsonObject

/**
 * The recommended products card in a chat: a title and one row per product (thumbnail, name,
 * price, why it is recommended); a tap on a row opens that product's page.
 */
@SuppressLint("ViewConstructor")
class RecommendProductListFactory(
    context: Context,
    private val appContext: CoreContext,
) : ChatItemView<ChatMsgRecommendItemList>(context) {
    private val productContainer: LinearLayout

    init {
        // Inflated without attaching so it can be added explicitly; the container is looked up
        // once and reused by every render.
        val root = LayoutInflater.from(context).inflate(R.layout.msg_chat_recommend_product_list, this, false)
        addView(root)
        productContainer = root.findViewById(R.id.recommend_product_container)
    }

    override fun renderMessage(message: ChatMessage2, content: ChatMsgRecommendItemList?, cacheData: Any?) {
        // Clearing first keeps a reused view from stacking rows from an earlier message; a null
        // content or product list leaves the card empty.
        productContainer.removeAllViews()
        content?.chat_product_infos?.forEach { info ->
            val product = RecommendProductViewModel(
                shopId = info.shopid ?: 0L,
                id = info.itemid ?: 0L,
                name = info.name.orEmpty(),
                price = info.price.orEmpty(),
                thumbnailUrl = info.thumbUrl.orEmpty(),
                recommendationInfo = info.recommendation_info.orEmpty(),
                recommendationAlgorithm = info.recommendation_algorithm,
            )
            // Rows are added in list order, so the card shows products in the order the message
            // lists them; missing ids become 0 and missing texts "".
            productContainer.addView(createRow(product))
        }
    }

    /**
     * Inflated against the container for its layout params but not attached; renderMessage adds
     * it.
     */
    private fun createRow(product: RecommendProductViewModel) =
        LayoutInflater.from(context).inflate(R.layout.msg_chat_recommend_product_item, productContainer, false).apply {
            findViewById<TextView>(R.id.product_name).text = product.name
            findViewById<TextView>(R.id.product_price).text = product.price
            findViewById<TextView>(R.id.product_recommendation_info).text = product.recommendationInfo
            ImageLoaderManager.with(appContext)
                .with(context)
                .load(product.thumbnailUrl)
                .placeholder(R.drawable.ic_product_placeholder)
                .centerCrop()
                .override(imageSize, imageSize)
                .into(findViewById<ImageView>(R.id.product_thumbnail))
            setOnClickListener { openProduct(product) }
        }

    private fun openProduct(product: RecommendProductViewModel) {
        // A context that is not an Activity, or a missing navigator, makes a tap do nothing.
        val activity = context as? Activity ?: return
        val data = JsonObject().apply {
            addProperty("shopid", product.shopId)
            addProperty("itemid", product.id)
        }
        ShopeeSdk.getInstance().navigator?.navigate(
            activity,
            NavigationPath.fromPath("rn/@shopee-rn/product-page/PRODUCT_PAGE"),
            data,
        )
    }

    /**
     * imageSize uses the system density and is computed once: density 2.75 gives 56 × 2.75 = 154
     * px, and 1.5 gives 84.
     */
    companion object {
        /** The thumbnails' square side in pixels (56dp); image preloads use the same size. */
        @JvmStatic
        val imageSize: Int = (56 * Resources.getSystem().displayMetrics.density).toInt()
    }
}
