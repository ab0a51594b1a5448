package com.dalveren.app.container.web;

import android.app.Dialog;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for a web page; owns dialogs shown over it.
 */
public interface WebPagePresenter {

    String getCurrentUrl();

    WebPageView getView();

    void showDialog(@NotNull Dialog dialog);

    void dismissDialog();

    void reload();
}
