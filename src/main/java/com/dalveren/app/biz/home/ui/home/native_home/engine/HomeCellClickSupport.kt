/*
 * Opens the clicked cell's appUrl param through ComponentConfigure.openAppRL for each click the
 * leego engine routes to its SimpleClickSupport; the false result for an empty link or no activity
 * is ignored.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.view.View
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.SimpleClickSupport

/** A click on a home cell opens the cell's link ("appUrl") through the app's navigator. */
class HomeCellClickSupport : SimpleClickSupport() {
    override fun onClick(view: View, cell: BaseCell<*>) {
        ComponentConfigure.openAppRL(cell.optStringParam("appUrl"))
    }
}
