package com.dalveren.markdownview.base.plugins;

import io.noties.markwon.image.ImageProps;

/**
 * Attaches a click span to images, carrying the image destination and the plugin's callback.
 */
public final class LinkImageFactory implements io.noties.markwon.SpanFactory {
   public final LinkPlugin owner;

   @Override
   public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
      return new LinkClickableSpan(ImageProps.DESTINATION.require(props), this.owner.callback);
   }

   public LinkImageFactory(LinkPlugin owner) {
      this.owner = owner;
   }
}
