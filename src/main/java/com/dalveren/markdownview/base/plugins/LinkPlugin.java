package com.dalveren.markdownview.base.plugins;

import com.dalveren.markdownview.base.LinkStyle;

import io.noties.markwon.image.m;
import io.noties.markwon.l;

import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.jetbrains.annotations.NotNull;

public final class LinkPlugin extends io.noties.markwon.a {
   @NotNull
   public final LinkStyle config;
   @NotNull
   public final LinkCallback callback;

   @Override
   public void b(@NotNull io.noties.markwon.j.a builder) {
      io.noties.markwon.t spanFactory = new LinkSpanFactory(this);
      io.noties.markwon.k.a builderImpl = (io.noties.markwon.k.a) builder;
      // Link factories are replaced, but the image span is appended so that the existing image
      // rendering is kept.
      builderImpl.b(Link.class, spanFactory);
      builderImpl.a(Image.class, new LinkImageFactory(this));
   }

   @Override
   public void d(@NotNull l.b builder) {
      // Without a configured image url the default link visitor is left unchanged.
      final String url = this.config.url;
      if (url == null) {
         return;
      }

      // Places the configured image right after each link's text.
      l.c linkVisitor = new l.c() {
         @Override
         public void a(l visitor, Node node) {
            Link link = (Link) node;
            io.noties.markwon.o visitorImpl = (io.noties.markwon.o) visitor;
            // The start of the link is recorded before its children are visited, so that the link
            // span covers both the text and the appended image.
            int length = visitorImpl.e();
            visitorImpl.j(link);
            final int start = visitorImpl.e();
            io.noties.markwon.u spannable = visitorImpl.c;
            // The object replacement character is the placeholder that the image span draws over.
            spannable.a('\ufffc');
            io.noties.markwon.g props = visitorImpl.a;
            io.noties.markwon.image.b loader = props.b;
            // The image height is resolved from the "markdown-line-height" unit, so the icon
            // matches the line height; the width is left unset.
            m.a height = new m.a(0.0F, "markdown-line-height");
            final m imageSize = new m(height, (m.a) null);
            io.noties.markwon.image.n sizeResolver = props.f;
            io.noties.markwon.image.a drawable = new io.noties.markwon.image.a(url, loader, sizeResolver, imageSize);
            io.noties.markwon.core.r theme = props.a;
            // The image span covers only the placeholder character; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            spannable.e(new io.noties.markwon.image.h(theme, drawable, 0, false), start, visitorImpl.e(), 33);
            io.noties.markwon.p destinationProp = io.noties.markwon.core.q.e;
            String destination = link.getDestination();
            // The destination has to be set in the render props before setSpansForNode so that the
            // link factory can read it.
            visitorImpl.b.b(destinationProp, destination);
            visitorImpl.h(link, length);
         }
      };
      ((io.noties.markwon.o.a) builder).a(Link.class, linkVisitor);
   }

   @Override
   public void e(@NotNull io.noties.markwon.core.r.a builder) {
      LinkStyle config = this.config;
      builder.a = config.color;
      builder.b = config.underlined;
   }

   public LinkPlugin(@NotNull LinkStyle config, @NotNull LinkCallback callback) {
      this.config = config;
      this.callback = callback;
   }
}
