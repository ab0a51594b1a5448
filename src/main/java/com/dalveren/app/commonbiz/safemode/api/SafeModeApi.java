/*
 * Two asynchronous entry points that differ only in the kind of error. Neither returns a value, so
 * any outcome reaches the caller only through the callback.
 */
package com.dalveren.app.commonbiz.safemode.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Safe mode as other parts reach it through the service router: errors of the React Native
 * container that may put the app into safe mode. The callback, when given, is told whether safe
 * mode handled the error.
 */
public interface SafeModeApi {
    void handleReactPushExceptionAsync(Throwable throwable, Function1<? super Boolean, Unit> callback);

    void handleRnExceptionAsync(Throwable throwable, Function1<? super Boolean, Unit> callback);
}
