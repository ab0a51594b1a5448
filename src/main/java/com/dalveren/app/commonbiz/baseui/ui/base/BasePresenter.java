/*
 * getView returns null until takeView runs, and after that the last view handed in. Both lifecycle
 * hooks stay empty until a subclass overrides them.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

/**
 * A presenter of one view: the view hands itself in ({@link #takeView}) and tells the presenter when
 * it is attached to a window and when it goes away.
 */
public abstract class BasePresenter<V> {
    private V view;

    public void takeView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onAttachedToWindow() {
    }

    public void onDestroy() {
    }
}
