package com.dalveren.markdownview.base.plugins;

/**
 * Creates a link span that has the link's destination and a click handler bound to the owning
 * plugin.
 */
public final class LinkSpanFactory implements io.noties.markwon.t {
   public final LinkPlugin owner;

   @Override
   public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
      return new SpLinkSpan(configuration.a, io.noties.markwon.core.q.e.a(props), new LinkClickHandler(this.owner));
   }

   public LinkSpanFactory(LinkPlugin owner) {
      this.owner = owner;
   }
}
