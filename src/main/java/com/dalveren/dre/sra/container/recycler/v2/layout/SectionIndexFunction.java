package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function1;

/**
 * Function1 view of boxIndex; the argument must be a boxed Integer.
 */
public final class SectionIndexFunction implements Function1 {
  @Override
  public final Object invoke(Object index) {
    // A null argument fails when the Integer is unboxed.
    return SectionSpatialIndex.boxIndex((Integer) index);
  }
}
