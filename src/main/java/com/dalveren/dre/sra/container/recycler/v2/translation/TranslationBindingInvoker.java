package com.dalveren.dre.sra.container.recycler.v2.translation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Invoker for TranslationBindingAdapter.noOpCallback
 */
public final class TranslationBindingInvoker implements Function0<Object> {
    /**
     * Takes no argument and returns whatever noOpCallback returns.
     */
    @Override
    public Object invoke() {
        TranslationBindingAdapter.noOpCallback();
  return Unit.INSTANCE;
    }
}
