/*
 * Each click target carries a fixed int, LINK 1 and IMAGE 2, for callers that need a number. title
 * lacks the @NotNull that target and url carry.
 */
package com.dalveren.markdownview.base.plugins;

import org.jetbrains.annotations.NotNull;

/**
 * Told when a link or an image of the rendered markdown is tapped, with its url and text.
 */
public interface LinkCallback {
   enum LinkClickTarget {
      LINK(1),
      IMAGE(2);

      private final int num;

      LinkClickTarget(int num) {
         this.num = num;
      }

      public final int getNum() {
         return this.num;
      }
   }

   void onLinkClick(@NotNull LinkClickTarget target, @NotNull String url, String title);
}
