package com.dalveren.markdownview.base.plugins;

import com.dalveren.markdownview.base.LinkStyle;

import io.noties.markwon.image.ImageSize;
import io.noties.markwon.MarkwonVisitor;

import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.jetbrains.annotations.NotNull;

public final class LinkPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
   @NotNull
   public final LinkStyle config;
   @NotNull
   public final LinkCallback callback;

   @Override
   public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
      io.noties.markwon.SpanFactory spanFactory = new LinkSpanFactory(this);
      io.noties.markwon.MarkwonSpansFactory.Builder builderImpl = builder;
      // Link factories are replaced, but the image span is appended so that the existing image
      // rendering is kept.
      builderImpl.setFactory(Link.class, spanFactory);
      builderImpl.appendFactory(Image.class, new LinkImageFactory(this));
   }

   @Override
   public void configureVisitor(@NotNull MarkwonVisitor.Builder builder) {
      // Without a configured image url the default link visitor is left unchanged.
      final String url = this.config.url;
      if (url == null) {
         return;
      }

      // Places the configured image right after each link's text.
      MarkwonVisitor.NodeVisitor<Link> linkVisitor = new MarkwonVisitor.NodeVisitor<Link>() {
         @Override
         public void visit(MarkwonVisitor visitor, Link node) {
            Link link = (Link) node;
            MarkwonVisitor visitorImpl = visitor;
            // The start of the link is recorded before its children are visited, so that the link
            // span covers both the text and the appended image.
            int length = visitorImpl.length();
            visitorImpl.visitChildren(link);
            final int start = visitorImpl.length();
            io.noties.markwon.SpannableBuilder spannable = visitorImpl.builder();
            // The object replacement character is the placeholder that the image span draws over.
            spannable.append('\ufffc');
            io.noties.markwon.MarkwonConfiguration props = visitorImpl.configuration();
            io.noties.markwon.image.AsyncDrawableLoader loader = props.asyncDrawableLoader();
            // The "markdown-line-height" unit sits in the first slot, where the size resolver reads
            // it, so the icon matches the line height.
            ImageSize.Dimension lineHeight = new ImageSize.Dimension(0.0F, "markdown-line-height");
            final ImageSize imageSize = new ImageSize(lineHeight, null);
            io.noties.markwon.image.ImageSizeResolver sizeResolver = props.imageSizeResolver();
            io.noties.markwon.image.AsyncDrawable drawable = new io.noties.markwon.image.AsyncDrawable(url, loader, sizeResolver, imageSize);
            io.noties.markwon.core.MarkwonTheme theme = props.theme();
            // The image span covers only the placeholder character; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            io.noties.markwon.SpannableBuilder.setSpans(spannable, new io.noties.markwon.image.AsyncDrawableSpan(theme, drawable, 0, false), start, visitorImpl.length());
            io.noties.markwon.Prop<String> destinationProp = io.noties.markwon.core.CoreProps.LINK_DESTINATION;
            String destination = link.getDestination();
            // The destination has to be set in the render props before setSpansForNode so that the
            // link factory can read it.
            visitorImpl.renderProps().set(destinationProp, destination);
            visitorImpl.setSpansForNodeOptional(link, length);
         }
      };
      builder.on(Link.class, linkVisitor);
   }

   @Override
   public void configureTheme(@NotNull io.noties.markwon.core.MarkwonTheme.Builder builder) {
      LinkStyle config = this.config;
      builder.linkColor(config.color);
      builder.isLinkUnderlined(config.underlined);
   }

   public LinkPlugin(@NotNull LinkStyle config, @NotNull LinkCallback callback) {
      this.config = config;
      this.callback = callback;
   }
}
