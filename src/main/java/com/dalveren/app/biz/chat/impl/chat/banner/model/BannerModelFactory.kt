/*
 * Turns a chat API banner answer into a BannerMessageModel, or returns null when the answer has no
 * banner.
 */
package com.dalveren.app.biz.chat.impl.chat.banner.model

import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoData

/** Makes the banner model of a chat API answer; null when the answer holds no banner. */
interface BannerModelFactory {
    fun create(data: GetBannerInfoData): BannerMessageModel?
}
