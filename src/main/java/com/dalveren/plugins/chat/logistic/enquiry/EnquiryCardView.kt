/*
 * Fills the shared logistics card frame for enquiries: the title comes from the enquiry
 * description through LogisticsCardHelper, the content step loads the product image and labels the
 * second button, and only the secondary action exists. The second button navigates with the
 * enquiry id as the case id, and read-only messages skip the navigation.
 */
package com.dalveren.plugins.chat.logistic.enquiry

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.amulyakhare.textie.f
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.logistic.LogisticsCardHelper
import com.dalveren.plugins.chat.logistic.LogisticsCardView
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsCardCommonInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsIssueEnquiryCardInfo
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.vn.R

/**
 * The logistics issue enquiry card (type 1091): the enquiry as its title, the order's product image
 * and, when the enquiry has a case id, a button that opens the case's progress.
 */
@SuppressLint("ViewConstructor")
internal class EnquiryCardView(
    context: Context,
    val appContext: CoreContext,
) : LogisticsCardView<ChatLogisticsIssueEnquiryCardInfo>(context, Resources.ID_NULL) {

    /**
     * A getter, so the title is rebuilt from the current data on every read.
     */
    override val titleStyle: f?
        get() = LogisticsCardHelper.buildEnquiryPreview(context, data.enquiry_info).first

    override fun bindSdkMessage(sdkMessage: ChatMessage2) {
        // A card without its common part is drawn as one about nobody's order.
        commonInfo = data.common_info ?: ChatLogisticsCardCommonInfo.Builder().build()
    }

    override fun bindContent() {
        loadProductImage(appContext)
        secondActionButton.setText(R.string.sp_view_progress)
    }

    override fun hasPrimaryAction(): Boolean = false

    override fun hasSecondaryAction(): Boolean = data.enquiry_info?.enquiry_id != null

    override fun onSecondActionClicked() {
        // The base handling runs first, even when the message is read-only and nothing opens.
        super.onSecondActionClicked()
        if (sdkMessage?.isReadOnly == true) return
        // An enquiry id of 42 opens the case-tracking DETAIL page with caseId=42; a null id
        // returns quietly.
        val caseId = (data.enquiry_info?.enquiry_id ?: return).toLong()
        ShopeeSdk.getInstance().navigator.navigate(
            context as Activity,
            NavigationPath.of("rn/@shopee-rn/case-tracking/DETAIL?caseId=$caseId"),
        )
    }
}
