package com.dalveren.markdownviewv2.base.plugins;

// Bullet list items get a ListBulletSpan; other list items use the original factory
public final class ListItemSpanFactory implements io.noties.markwon.SpanFactory {
    /**
     * Only the bullet case is handled here. Ordered items still go through the earlier factory, so
     * their numbering is kept.
     */
    public final io.noties.markwon.SpanFactory delegate;

    public ListItemSpanFactory(io.noties.markwon.SpanFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
        return io.noties.markwon.core.CoreProps.LIST_ITEM_TYPE.require(props) == io.noties.markwon.core.CoreProps.ListItemType.BULLET
                ? new ListBulletSpan(configuration.theme(), ((Number) io.noties.markwon.core.CoreProps.BULLET_LIST_ITEM_LEVEL.require(props)).intValue())
                : delegate.getSpans(configuration, props);
    }
}
