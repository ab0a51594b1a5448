package com.dalveren.markdownviewv2.base.plugins;

// Bullet list items get a ListBulletSpan; other list items use the original factory
public final class ListItemSpanFactory implements io.noties.markwon.t {
    /**
     * Only the bullet case is handled here. Ordered items still go through the earlier factory, so
     * their numbering is kept.
     */
    public final io.noties.markwon.t delegate;

    public ListItemSpanFactory(io.noties.markwon.t delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
        return io.noties.markwon.core.q.a.a(props) == ((io.noties.markwon.core.q.a) null).BULLET
                ? new ListBulletSpan(configuration.a, ((Number) io.noties.markwon.core.q.b.a(props)).intValue())
                : delegate.a(configuration, props);
    }
}
