package com.dalveren.markdownview.base.plugins;

import kotlin.jvm.functions.Function2;

/**
 * Builds a spacing span from the owner's level on every call.
 */
public final class ParagraphSpanFactory implements Function2 {
   public final ParagraphPlugin owner;

   @Override
   public final Object invoke(Object p1, Object p2) {
      return new com.dalveren.markdownviewv2.base.plugins.FixedLineHeightSpan(this.owner.level, 0);
   }

   public ParagraphSpanFactory(ParagraphPlugin owner) {
      this.owner = owner;
   }
}
