package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import kotlin.jvm.functions.Function1;

/**
 * Adapter so a static helper can be passed where a Kotlin Function1 over a WorkToken is expected;
 * the argument must be a WorkToken.
 */
public final class ViewportWorkTokenFunction implements Function1 {
  @Override
  public final Object invoke(Object token) {
    return SraRecyclerV2NViewportController.alwaysOwned((WorkToken) token);
  }
}
