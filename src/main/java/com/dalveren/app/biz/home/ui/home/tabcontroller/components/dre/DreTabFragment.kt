/*
 * Builds the page from the tab's bundle name and props text, passing the props to DREView by name;
 * TabComponent calls this once, on the first use of its view.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.dre

import android.content.Context
import android.view.View
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTab
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment
import com.dalveren.app.container.dre.ui.DREView

/** A DRE tab's page: the DRE container's view of the tab's bundle with its props. */
class DreTabFragment(fragment: BaseFragment, tab: RnTab) : TabComponent<RnTab>(fragment, tab) {
    override fun createView(context: Context): View =
        DREView(context, tab.content.moduleName, propsString = tab.content.props)
}
