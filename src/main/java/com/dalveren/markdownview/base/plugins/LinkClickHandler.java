package com.dalveren.markdownview.base.plugins;

public final class LinkClickHandler implements ClickHandler {
   public final LinkPlugin owner;

   public LinkClickHandler(LinkPlugin owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(String link, String text) {
      this.owner.callback.onLinkClick(LinkCallback.LinkClickTarget.LINK, link, text);
   }
}
