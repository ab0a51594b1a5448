package com.dalveren.markdownview.base.plugins;

/**
 * Wraps the original list item factory and produces BulletItemSpan for bullet items only.
 */
public final class BulletListItemFactory implements io.noties.markwon.SpanFactory {
   public final io.noties.markwon.SpanFactory delegate;

   public BulletListItemFactory(io.noties.markwon.SpanFactory delegate) {
      this.delegate = delegate;
   }

   // Bullet items get their own span; every other list item goes to the original factory.
   @Override
   public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
      return io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE.require(props) == io.noties.markwon.core.CoreProps.ListItemType.BULLET
            ? new com.dalveren.markdownviewv2.base.plugins.ListBulletSpan(configuration.theme(), ((Number) io.noties.markwon.core.CoreProps.BULLET_LIST_ITEM_LEVEL.require(props)).intValue())
            : this.delegate.getSpans(configuration, props);
   }
}
