/*
 * Has no instances itself; Config holds the mode and title resource, and setMode returns the same
 * config so calls can chain. A zero titleResId leaves the title empty.
 */
package com.dalveren.app.commonbiz.baseui.ui.actionbar;

/**
 * How a screen's action bar looks: its mode and its title (a string resource, 0 for none). The
 * base activity hands a Builder to the screen's setupActionBar before the content is made.
 */
public final class ActionBarSpec {

    private ActionBarSpec() {
    }

    public static class Config {
        public int mode;
        public int titleResId;

        public Config setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    /** The same settings as the screens of the other base activity name them. */
    public static class Builder extends Config {
    }
}
