package com.dalveren.markdownview.base.plugins;

/**
 * Creates a link span that has the link's destination and a click handler bound to the owning
 * plugin.
 */
public final class LinkSpanFactory implements io.noties.markwon.SpanFactory {
   public final LinkPlugin owner;

   @Override
   public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
      return new SpLinkSpan(configuration.theme(), io.noties.markwon.core.CoreProps.LINK_DESTINATION.require(props), new LinkClickHandler(this.owner));
   }

   public LinkSpanFactory(LinkPlugin owner) {
      this.owner = owner;
   }
}
