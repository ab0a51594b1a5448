// Stands for the short-video SDK's mix tab live data (not in the tree): its data source and the
// priorities of the requests made; there is no feed server.
package com.dalveren.sz.bizcommon.mixtab.livedata

class MixTabLiveData {
    @JvmField val requests = mutableListOf<Int>()

    fun request(priority: Int, params: Any?, callback: Any?) {
        requests.add(priority)
    }

    companion object {
        @JvmField val instance = MixTabLiveData()
        @JvmField var dataSource: Any? = null
    }
}
