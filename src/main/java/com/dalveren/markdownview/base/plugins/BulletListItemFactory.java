package com.dalveren.markdownview.base.plugins;

/**
 * Wraps the original list item factory and produces BulletItemSpan for bullet items only.
 */
public final class BulletListItemFactory implements io.noties.markwon.t {
   public final io.noties.markwon.t delegate;

   public BulletListItemFactory(io.noties.markwon.t delegate) {
      this.delegate = delegate;
   }

   // Bullet items get their own span; every other list item goes to the original factory.
   @Override
   public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
      return io.noties.markwon.core.q.a.a(props) == ((io.noties.markwon.core.q.a) null).BULLET
            ? new BulletItemSpan(configuration.a, ((Number) io.noties.markwon.core.q.b.a(props)).intValue())
            : this.delegate.a(configuration, props);
   }
}
