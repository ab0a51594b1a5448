package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.addon.widgetcheckin.utils.CoroutineContextUtils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Supplies the coroutine scope for banner work on the main dispatcher, with the banner presenter's
 * exception handler added.
 */
public final class BannerCoroutineScopeProvider implements Function0 {

  @Override
  public final Object invoke() {
    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
    // The main dispatcher is passed twice to the job context helper.
    CoroutineContext context = CoroutineContextUtils.createJobContext(null, 1, null, mainDispatcher, "context", mainDispatcher);
    CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
    // The handler is added to the context so uncaught failures in banner coroutines reach it.
    return CoroutineScopeKt.CoroutineScope(context.plus(new BannerPresenter.ExceptionHandler(handlerKey)));
  }
}
