package com.dalveren.app.container.rn.ui.tabbed

import com.dalveren.app.container.rn.react.ReactActivity

/**
 * A React page screen that hosts tabs.
 */
class ReactTabHostActivity : ReactActivity()
