package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Dialog
import kotlin.jvm.internal.Ref

class SheetItemClickListener(
    private val activity: NotiFzConfigActivity,
    private val selectionState: Ref.ObjectRef<List<*>>,
    private val dialog: Dialog,
) : android.widget.AdapterView.OnItemClickListener {

    /**
     * Picks a group from the sheet's option list, applies it as the filter and rebuilds header and
     * list before closing.
     */
    override fun onItemClick(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
        val options = selectionState.element
        // Options are expected to be strings; any other element type throws here.
        val selected = options[position] as String
        activity.groupFilter = selected
        activity.updateGroupHeader()
        activity.refreshList()
        dialog.dismiss()
    }
}
