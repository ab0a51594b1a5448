/*
 * Asks HomeComponents for the component on every call and keeps nothing itself.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components

import com.dalveren.app.biz.home.dagger.HomeComponent
import com.dalveren.app.biz.home.dagger.HomeComponents

/** Gives the home component, which the tab factory's lazy holder keeps once made. */
class ComponentInitializer : () -> HomeComponent {
    override fun invoke(): HomeComponent = HomeComponents.getHomeComponent()
}
