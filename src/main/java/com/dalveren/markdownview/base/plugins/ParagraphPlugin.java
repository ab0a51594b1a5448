package com.dalveren.markdownview.base.plugins;

import kotlin.jvm.functions.Function2;

import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.jetbrains.annotations.NotNull;

public final class ParagraphPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
   public final int level;

   @Override
   public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
      Function2 spanFactory = new ParagraphSpanFactory(this);
      // The same factory is added for both paragraphs and list items, and it is appended with
      // a(...) rather than replacing the existing factory.
      io.noties.markwon.SpanFactory paragraphFactory = spanFactory::invoke;
      
      builder.appendFactory(Paragraph.class, paragraphFactory);
      builder.appendFactory(ListItem.class, spanFactory::invoke);
   }

   public ParagraphPlugin(int level) {
      this.level = level;
   }
}
