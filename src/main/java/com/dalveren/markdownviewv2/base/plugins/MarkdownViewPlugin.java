package com.dalveren.markdownviewv2.base.plugins;

import io.noties.markwon.image.ImageSize;
import io.noties.markwon.MarkwonVisitor;

import com.dalveren.markdownviewv2.base.LinkStyle;

import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.jetbrains.annotations.NotNull;

public final class MarkdownViewPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @NotNull
    public final LinkEventListener listener;
    @NotNull
    public final LinkStyle config;

    public MarkdownViewPlugin(@NotNull final LinkStyle config, @NotNull final LinkEventListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void configureSpansFactory(@NotNull final io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        final LinkSpanFactory linkSpanFactory = new LinkSpanFactory(this);
        final io.noties.markwon.MarkwonSpansFactory.Builder spansBuilder = builder;
        spansBuilder.setFactory(Link.class, linkSpanFactory);
        spansBuilder.appendFactory(Image.class, new ImageSpanFactory(this));
    }

    @Override
    public void configureTheme(@NotNull final io.noties.markwon.core.MarkwonTheme.Builder builder) {
        builder.linkColor(config.color);
        builder.isLinkUnderlined(config.underline);
    }

    @Override
    public void configureVisitor(@NotNull final MarkwonVisitor.Builder builder) {
        final String iconUrl = config.iconUrl;
        if (iconUrl == null) {
            return;
        }
        // renders the link, then appends the icon image sized to the line height
        final MarkwonVisitor.NodeVisitor<Link> linkVisitor = new MarkwonVisitor.NodeVisitor<Link>() {
            @Override
            public void visit(MarkwonVisitor visitor, Link node) {
                final Link link = (Link) node;
                final MarkwonVisitor v = visitor;
                // Start offset of the link, needed to apply the link span over text and icon
                // together.
                final int length = v.length();
                v.visitChildren(link);

                final int end = v.length();
                final io.noties.markwon.SpannableBuilder spannable = v.builder();
                // An object replacement character is the placeholder the icon image span covers.
                spannable.append('\ufffc');
                final io.noties.markwon.MarkwonConfiguration configuration = v.configuration();

                // The "markdown-line-height" size key makes the size resolver scale the icon to
                // one text line.
                final io.noties.markwon.image.AsyncDrawable drawable = new io.noties.markwon.image.AsyncDrawable(
                        iconUrl,
                        configuration.asyncDrawableLoader(), configuration.imageSizeResolver(),
                        new ImageSize(new ImageSize.Dimension(0.0F, "markdown-line-height"), null)
                );
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
                // absorbed.
                io.noties.markwon.SpannableBuilder.setSpans(spannable, new io.noties.markwon.image.AsyncDrawableSpan(configuration.theme(), drawable, 0, false), end, v.length());

                final String s = link.getDestination();
                // The destination must be stored before the link spans are set, since span
                // factories read it from props.
                v.renderProps().set(io.noties.markwon.core.CoreProps.LINK_DESTINATION, s);
                v.setSpansForNodeOptional(link, length);
            }
        };
        builder.on(Link.class, linkVisitor);
    }
}
