package com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn

/** The React Native bundle a tab opens and the props (a JSON object's text) it is given. */
class RnTabContent(val moduleName: String, val props: String)
