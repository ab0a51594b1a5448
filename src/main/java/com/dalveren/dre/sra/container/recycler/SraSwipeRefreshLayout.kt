package com.dalveren.dre.sra.container.recycler

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The list's pull-to-refresh frame: the recycler is its one child; hosts subclass it.
 */
open class SraSwipeRefreshLayout(context: Context) : SwipeRefreshLayout(context)
