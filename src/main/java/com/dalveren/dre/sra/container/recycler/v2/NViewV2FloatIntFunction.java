package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Function2 adapter. The first argument must be an Integer and the second a Float.
 */
public final class NViewV2FloatIntFunction implements Function2 {
 @Override
 public final Object invoke(Object currentWidth, Object scroll) {
  // A null first argument throws NullPointerException when it is unboxed to int.
  int currentWidth1 = (Integer) currentWidth;
  // The delegate takes the Float first and the int second, the reverse of invoke's order.
  SraRecyclerNViewV2.noOpContentWidthAction((Float) scroll, currentWidth1);
  return Unit.INSTANCE;
 }
}
