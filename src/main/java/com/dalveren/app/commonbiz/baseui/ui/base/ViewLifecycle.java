/*
 * ScopeManager calls these on every attached member, in attach order.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

/** A screen's content view, told by its screen when it shows, hides and goes away. */
public interface ViewLifecycle {
    void onShow();

    void onHide();

    void onDestroy();
}
