package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.view.View
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.vn.R

/**
 * Tags the view with its cell's parent id, or null when there is no cell, so it can later be
 * matched to its container.
 */
fun ITangramViewLifeCycle.setCompId(view: View, cell: BaseCell<*>?) {
    view.setTag(R.id.comp_parent_id, cell?.parentId)
}

fun View.setCompId(cell: BaseCell<*>?) {
    this.setTag(R.id.comp_parent_id, cell?.parentId)
}
