package com.dalveren.feeds.mediapick.rn.magic

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterModel
import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel
import com.dalveren.sz.mediasdk.load.LoadCallback
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerListResponse
import com.dalveren.sz.mediasdk.sticker.model.SSZStickerTabResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The rating feature's provider of filters, magic effects and stickers for the media SDK's
 * capture job: JS answers the lists, which the provider keeps per tab for the job it is bound to
 * (only a code 200 answer counts), and the one-shot tab callbacks wait for the tab lists.
 */
class MagicRatingProvider {
    var jobId: String? = null
        private set

    /** 1 photo, 2 video, or their OR. */
    var selectType: Int = 0

    var filterTabCallback: LoadCallback<ArrayList<SSZFilterTabModel>>? = null
    var magicTabCallback: LoadCallback<ArrayList<SSZMediaMagicTable>>? = null
    var stickerTabCallback: LoadCallback<SSZStickerTabResponse>? = null

    val filterLists: MutableMap<String, List<SSZFilterModel>> = ConcurrentHashMap()
    val magicLists: MutableMap<String, List<SSZMediaMagicModel>> = ConcurrentHashMap()
    val stickerLists: MutableMap<String, SSZStickerListResponse> = ConcurrentHashMap()

    /** Binds the provider to a new job; the lists of the former job are dropped. */
    fun bindJob(jobId: String?) {
        this.jobId = jobId
        filterLists.clear()
        magicLists.clear()
        stickerLists.clear()
    }

    fun applyFilterList(code: Int, tabId: String?, list: ArrayList<SSZFilterModel>?) {
        if (code == 200 && list != null) filterLists[tabId ?: ""] = list
    }

    fun applyMagicList(code: Int, tabId: String?, list: ArrayList<SSZMediaMagicModel>?) {
        if (code == 200 && list != null) magicLists[tabId ?: ""] = list
    }

    fun applyStickerList(code: Int, tabId: String?, response: SSZStickerListResponse?) {
        if (code == 200 && response != null) stickerLists[tabId ?: ""] = response
    }
}
