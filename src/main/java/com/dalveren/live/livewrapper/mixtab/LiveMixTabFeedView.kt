package com.dalveren.live.livewrapper.mixtab

import androidx.fragment.app.FragmentManager
import com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem
import com.dalveren.sz.bizcommon.mixtab.`in`.ILiveFeedView

/** The live wrapper's own feed view of a mix tab item, used while no live service gives one. */
class LiveMixTabFeedView(val manager: FragmentManager, val item: MixTabItem) : ILiveFeedView
