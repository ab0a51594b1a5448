package com.dalveren.markdownview.base.plugins;

import io.noties.markwon.image.l;

/**
 * Attaches a click span to images, carrying the image destination and the plugin's callback.
 */
public final class LinkImageFactory implements io.noties.markwon.t {
   public final LinkPlugin owner;

   @Override
   public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
      return new LinkClickableSpan(l.a.a(props), this.owner.callback);
   }

   public LinkImageFactory(LinkPlugin owner) {
      this.owner = owner;
   }
}
