package com.dalveren.markdownviewv2.base.plugins;

import android.view.View;

// Link resolver that does no resolving of its own
public final class LinkHandler implements io.noties.markwon.LinkResolver {
    public LinkHandler() {
    }
    
    /**
     * Left empty, so markwon's default link opening does not happen. Taps are handled by the
     * spans.
     */
    @Override
    public final void resolve(View view, String link) {
        int markwonLinkFlags = SpLinkSpan.DEFAULT_FLAGS;
    }
}
