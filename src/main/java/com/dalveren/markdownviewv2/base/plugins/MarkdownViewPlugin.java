package com.dalveren.markdownviewv2.base.plugins;

import io.noties.markwon.image.m;
import io.noties.markwon.l;

import com.dalveren.markdownviewv2.base.LinkStyle;

import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.jetbrains.annotations.NotNull;

public final class MarkdownViewPlugin extends io.noties.markwon.a {
    @NotNull
    public final LinkEventListener listener;
    @NotNull
    public final LinkStyle config;

    public MarkdownViewPlugin(@NotNull final LinkStyle config, @NotNull final LinkEventListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void b(@NotNull final io.noties.markwon.j.a builder) {
        final LinkSpanFactory linkSpanFactory = new LinkSpanFactory(this);
        final io.noties.markwon.k.a spansBuilder = (io.noties.markwon.k.a) builder;
        spansBuilder.b(Link.class, linkSpanFactory);
        spansBuilder.a(Image.class, new ImageSpanFactory(this));
    }

    @Override
    public void e(@NotNull final io.noties.markwon.core.r.a builder) {
        builder.a = config.color;
        builder.b = config.underline;
    }

    @Override
    public void d(@NotNull final l.b builder) {
        final String iconUrl = config.iconUrl;
        if (iconUrl == null) {
            return;
        }
        // renders the link, then appends the icon image sized to the line height
        final l.c linkVisitor = new l.c() {
            @Override
            public void a(l visitor, Node node) {
                final Link link = (Link) node;
                final io.noties.markwon.o v = (io.noties.markwon.o) visitor;
                // Start offset of the link, needed to apply the link span over text and icon
                // together.
                final int length = v.e();
                v.j(link);

                final int end = v.e();
                final io.noties.markwon.u spannable = v.c;
                // An object replacement character is the placeholder the icon image span covers.
                spannable.a('\ufffc');
                final io.noties.markwon.g configuration = v.a;

                // The "markdown-line-height" size key makes the size resolver scale the icon to
                // one text line.
                final io.noties.markwon.image.a drawable = new io.noties.markwon.image.a(
                        iconUrl,
                        configuration.b, configuration.f,
                        new m(new m.a(0.0F, "markdown-line-height"), null)
                );
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
                // absorbed.
                spannable.e(new io.noties.markwon.image.h(configuration.a, drawable, 0, false), end, v.e(), 33);

                final String s = link.getDestination();
                // The destination must be stored before the link spans are set, since span
                // factories read it from props.
                v.b.b(io.noties.markwon.core.q.e, s);
                v.h(link, length);
            }
        };
        ((io.noties.markwon.o.a) builder).a(Link.class, linkVisitor);
    }
}
