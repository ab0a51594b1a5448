package com.dalveren.markdownview.base.plugins;

import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

/**
 * Swaps the registered ListItem factory for one that handles bullets itself and passes ordered
 * items to the previous factory.
 */
public final class ListItemPlugin extends io.noties.markwon.a {
   @Override
   public void b(@NotNull io.noties.markwon.j.a builder) {
      io.noties.markwon.k.a builderImpl = (io.noties.markwon.k.a) builder;
      io.noties.markwon.t original = (io.noties.markwon.t) ((HashMap) builderImpl.a).get(ListItem.class);
      // A ListItem factory must already be registered, so this plugin has to be added after the
      // one that registers it.
      if (original == null) {
         throw new NullPointerException(ListItem.class.getName());
      }
      builderImpl.b(ListItem.class, new BulletListItemFactory(original));
   }
}
