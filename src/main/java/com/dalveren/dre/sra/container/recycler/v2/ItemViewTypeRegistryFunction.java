package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Function2 adapter. The first argument must be an Integer and the second a
 * SraRecyclerItemHolderType.
 */
public final class ItemViewTypeRegistryFunction implements Function2 {
 @Override
 public final Object invoke(Object runtimeType, Object holderType) {
  SraRecyclerItemViewTypeRegistry.registerHolderType((Integer) runtimeType, (SraRecyclerItemHolderType) holderType);
  return Unit.INSTANCE;
 }
}
