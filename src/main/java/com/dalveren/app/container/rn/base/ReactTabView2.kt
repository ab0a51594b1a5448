package com.dalveren.app.container.rn.base

/**
 * A React Native screen shown as a tab or a panel inside a native page.
 */
interface ReactTabView2 {

    /** Told when the tab's React context is ready and when its first content has rendered. */
    interface ReactTabViewCallback {

        fun onReactContextInitialized() {
        }

        fun onFirstContentRender() {
        }
    }
}
