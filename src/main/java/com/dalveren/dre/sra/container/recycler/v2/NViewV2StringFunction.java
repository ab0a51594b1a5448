package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a String, or null.
 */
public final class NViewV2StringFunction implements Function1 {
 @Override
 public final Object invoke(Object imageUrl) {
  return SraRecyclerNViewV2.identityImageUrl((String) imageUrl);
 }
}
