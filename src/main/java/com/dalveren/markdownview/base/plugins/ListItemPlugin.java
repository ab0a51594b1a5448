package com.dalveren.markdownview.base.plugins;

import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

/**
 * Swaps the registered ListItem factory for one that handles bullets itself and passes ordered
 * items to the previous factory.
 */
public final class ListItemPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
   @Override
   public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
      
      io.noties.markwon.SpanFactory original = builder.getFactory(ListItem.class);
      // A ListItem factory must already be registered, so this plugin has to be added after the
      // one that registers it.
      if (original == null) {
         throw new NullPointerException(ListItem.class.getName());
      }
      builder.setFactory(ListItem.class, new BulletListItemFactory(original));
   }
}
