package com.dalveren.dre.sra.container.recycler.v2

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 适配器组合结构。
 *
 * 组合顺序是业务列表、底部 footer 视图和覆盖层视图。Footer 和覆盖层视图通过单视图适配器包装，
 * 让框架视图的可见性、插入和移除动画复用 `ConcatAdapter` 的 `RecyclerView` 契约。
 *
 * @property businessAdapter 承载业务的真实 cell 列表适配器。
 */
internal class SraRecyclerAdapterComposition(
    val businessAdapter: SraRecyclerAdapter,
    footerView: View,
    overlayView: View
) {
    /**
     * Starts hidden, so it adds no adapter position until isFooterEnabled is set to true.
     */
    private val footerAdapter = SingleViewAdapter(
        view = footerView,
        viewType = FOOTER_VIEW_TYPE,
        initialVisible = false
    )
    /**
     * Starts visible, so the overlay always takes the last adapter position from the first layout.
     */
    private val overlayAdapter = SingleViewAdapter(
        view = overlayView,
        viewType = OVERLAY_VIEW_TYPE,
        initialVisible = true
    )

    /**
     * 附加到 RecyclerView 的组合适配器，用于保持业务、底部视图和覆盖层的声明顺序。
     */
    val concatAdapter: ConcatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            // 各子适配器共享 view type 空间，框架视图使用固定的负数 view type。
            .setIsolateViewTypes(false)
            // 使用分区稳定 ID 映射器支持框架视图使用单独的固定 ID。
            .setStableIdMode(
                ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS
            )
            .build(),
        businessAdapter,
        footerAdapter,
        overlayAdapter
    )

    /**
     * 当前业务 cell 数量。
     */
    val businessItemCount: Int
        get() = businessAdapter.businessItemCount

    /**
     * 底部视图位置（适配器中），紧随业务 cell 之后。
     */
    val footerPosition: Int
        get() = businessItemCount

    /**
     * 覆盖视图位置（适配器中），位于业务 cell 和底部视图项之后。
     */
    val overlayPosition: Int
        get() = businessItemCount + footerAdapter.itemCount

    /**
     * 启用或禁用底部视图项。
     */
    var isFooterEnabled: Boolean
        get() = footerAdapter.isVisible
        set(enabled) {
            // Changing this shifts overlayPosition by one, for example from 5 to 6 with five
            // business cells.
            footerAdapter.isVisible = enabled
        }

    /**
     * 承载框架视图的容器。
     *
     * 真实 view 由调用方拥有；创建 holder 时只验证它尚未被 attach 到其他父视图。
     */
    private class InfrastructureHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * 通过单视图适配器托管单个基础设施视图。 不需要绑定。
     */
    private class SingleViewAdapter(
        private val view: View,
        private val viewType: Int,
        initialVisible: Boolean
    ) : RecyclerView.Adapter<InfrastructureHolder>() {
        var isVisible: Boolean = initialVisible
            set(value) {
                // Repeating the current value returns early, because a second insert or remove
                // notification at position 0 would desync RecyclerView from getItemCount.
                if (field == value) return
                field = value
                // The notification is sent after the field is updated, so getItemCount already
                // reports 1 or 0 when RecyclerView queries it.
                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }

        init {
            // Stable IDs are required because the ConcatAdapter uses a stable ID mode, which
            // expects every child adapter to report them.
            setHasStableIds(true)
        }

        private companion object {
            /**
             * A single constant ID is enough because this adapter holds at most one item;
             * ISOLATED_STABLE_IDS keeps it distinct from business IDs.
             */
            const val SINGLE_ITEM_ID = 0L
        }

        override fun getItemCount(): Int = if (isVisible) 1 else 0

        override fun getItemViewType(position: Int): Int = viewType

        override fun getItemId(position: Int): Long = SINGLE_ITEM_ID

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): InfrastructureHolder {
            // The same View instance is handed to every holder, so a second holder can only be
            // created once the previous one has released the view.
            check(view.parent == null) {
                "infrastructure host already has a parent"
            }
            return InfrastructureHolder(view)
        }

        override fun onBindViewHolder(
            holder: InfrastructureHolder,
            position: Int
        ) = Unit
    }

    private companion object {
        /**
         * Negative values at the bottom of the Int range are used because view types are shared,
         * so business view types must never take these values.
         */
        const val FOOTER_VIEW_TYPE = Int.MIN_VALUE
        const val OVERLAY_VIEW_TYPE = Int.MIN_VALUE + 1
    }
}
