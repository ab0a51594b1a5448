package com.dalveren.markdownview.base.plugins;

import android.view.View;

/**
 * Click handler that does nothing; it reads the flags value and ignores it.
 */
public final class EmptyLinkHandler implements io.noties.markwon.c {
   @Override
   public final void a(View view, String link) {
      int flags = SpLinkSpan.DEFAULT_FLAGS;
   }
}
