/*
 * Lets the shown page be swapped without recreating the activity, by re-running ReactActivity's
 * startPage on the same root view.
 */
package com.dalveren.app.container.rn.react;

/**
 * A React page screen whose page can be replaced in place: set screenName, containerType and
 * propsEvent, then reloadContainer().
 */
public class ReactTabContainerActivity extends ReactActivity {

    /** Unmounts the shown page and runs the one now named by screenName. */
    public void reloadContainer() {
        // This only works after onCreate, which creates rootView. startPage then reads whatever
        // screenName and propsEvent hold at that moment.
        rootView.unmountReactApplication();
        startPage();
    }
}
