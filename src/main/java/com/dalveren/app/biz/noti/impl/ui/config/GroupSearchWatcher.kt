package com.dalveren.app.biz.noti.impl.ui.config

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Filters group keys by a typed query and shares the result with the adapter through the holder.
 */
class GroupSearchWatcher(
    private val filterHolder: Ref.ObjectRef<List<String?>>,
    private val allItems: List<String?>,
    private val countText: TextView,
    private val activity: NotiFzConfigActivity,
    private val adapter: GroupListAdapter,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString()?.trim().orEmpty()
        // Case-insensitive substring match; a null key (the "All" row) never matches a non-empty
        // query.
        filterHolder.element = if (query.isEmpty()) allItems else allItems.filter { it?.contains(query, ignoreCase = true) == true }
        // Empty-state text is always kept in sync with the current query
        countText.text = "No ${activity.state.groupLabel.lowercase()}s match \"$query\""
        // The adapter reads the holder directly, so only a notify is needed after reassigning it.
        adapter.notifyDataSetChanged()
    }
}
