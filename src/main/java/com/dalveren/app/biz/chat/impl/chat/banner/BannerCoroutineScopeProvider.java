package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.addon.widgetcheckin.utils.CoroutineContextUtils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.i0;
import kotlinx.coroutines.internal.u;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.k2;
import kotlinx.coroutines.n0;

/**
 * Supplies the coroutine scope for banner work on the main dispatcher, with the banner presenter's
 * exception handler added.
 */
public final class BannerCoroutineScopeProvider implements Function0 {

  @Override
  public final Object invoke() {
    i0 dispatcher = d1.a;
    k2 mainDispatcher = u.a;
    // The main dispatcher is passed twice to the job context helper.
    CoroutineContext context = CoroutineContextUtils.createJobContext(null, 1, null, mainDispatcher, "context", mainDispatcher);
    j0.a handlerKey = j0.a.a;
    // The handler is added to the context so uncaught failures in banner coroutines reach it.
    return n0.a(context.v0(new BannerPresenter.ExceptionHandler(handlerKey)));
  }
}
