package com.dalveren.markdownview.base.plugins;

import kotlin.jvm.functions.Function2;

import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.jetbrains.annotations.NotNull;

public final class ParagraphPlugin extends io.noties.markwon.a {
   public final int level;

   @Override
   public void b(@NotNull io.noties.markwon.j.a builder) {
      Function2 spanFactory = new ParagraphSpanFactory(this);
      // The same factory is added for both paragraphs and list items, and it is appended with
      // a(...) rather than replacing the existing factory.
      io.noties.markwon.t paragraphFactory = spanFactory::invoke;
      io.noties.markwon.k.a builderImpl = (io.noties.markwon.k.a) builder;
      builderImpl.a(Paragraph.class, paragraphFactory);
      builderImpl.a(ListItem.class, spanFactory::invoke);
   }

   public ParagraphPlugin(int level) {
      this.level = level;
   }
}
