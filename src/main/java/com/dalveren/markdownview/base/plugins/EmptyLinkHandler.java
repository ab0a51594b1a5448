package com.dalveren.markdownview.base.plugins;

import android.view.View;

/**
 * Click handler that does nothing; it reads the flags value and ignores it.
 */
public final class EmptyLinkHandler implements io.noties.markwon.LinkResolver {
   @Override
   public final void resolve(View view, String link) {
      int flags = SpLinkSpan.DEFAULT_FLAGS;
   }
}
