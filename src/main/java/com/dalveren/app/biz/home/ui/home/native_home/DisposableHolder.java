package com.dalveren.app.biz.home.ui.home.native_home;

import org.jetbrains.annotations.NotNull;

/**
 * A single static holder, so every disposable added to it shares one lifetime across the app.
 */
public final class DisposableHolder {
    @NotNull
    public static io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
}
