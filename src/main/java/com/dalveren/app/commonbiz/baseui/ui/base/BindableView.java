/*
 * One method only; each implementing view fixes its data type T.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

/**
 * A view that shows one item of data handed to it by its list or page.
 */
public interface BindableView<T> {

    void bind(T data);
}
