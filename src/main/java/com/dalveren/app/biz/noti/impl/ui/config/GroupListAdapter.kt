package com.dalveren.app.biz.noti.impl.ui.config

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dalveren.vn.R
import kotlin.jvm.internal.Ref

/**
 * Lists group keys from a shared holder so filtering can swap the list without a new adapter.
 */
class GroupListAdapter(
    private val items: Ref.ObjectRef<List<String?>>,
    private val activity: NotiFzConfigActivity,
    private val groupCounts: Map<String, Int>,
) : BaseAdapter() {
    override fun getCount(): Int = items.element.size

    override fun getItem(position: Int): Any? = items.element[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when given one.
        val row = convertView ?: activity.layoutInflater.inflate(R.layout.noti_fz_cfg_group_row, parent, false)
        val groupKey = items.element[position]
        val active = groupKey == activity.groupFilter
        // A null key is the "All" row, which counts every item
        val keyCount = groupKey?.let { groupCounts[it] ?: 0 } ?: activity.allItems.size
        val nameView = row.findViewById<TextView>(R.id.noti_fz_cfg_group_row_name)

        nameView.text = groupKey ?: "All ${activity.state.groupLabel.lowercase()}s"
        // Real keys show in monospace; the "All" label keeps the default font.
        nameView.typeface = if (groupKey == null) Typeface.DEFAULT else Typeface.MONOSPACE
        nameView.setTextColor(Color.parseColor(if (active) "#1A73E8" else "#1F1F1F"))
        row.findViewById<TextView>(R.id.noti_fz_cfg_group_row_count).text = if (keyCount == 1) "1 key" else "$keyCount keys"
        // INVISIBLE rather than GONE, so rows keep the same width whether or not checked.
        row.findViewById<View>(R.id.noti_fz_cfg_group_row_check).visibility =
            if (active) View.VISIBLE else View.INVISIBLE
        return row
    }
}
