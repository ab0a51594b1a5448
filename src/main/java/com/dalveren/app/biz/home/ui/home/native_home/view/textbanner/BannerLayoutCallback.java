package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper;

/**
 * One-shot layout listener that draws a deferred icon and then unregisters itself.
 */
public final class BannerLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final PrefillTextAdapter banner;
    public final TextView textView;
    /**
     * Holds the url passed in by BannerImageCallback, not the cache key.
     */
    public final String key;
    public final Drawable drawable;
    
    public BannerLayoutCallback(final PrefillTextAdapter banner, final TextView textView, final String key, final Drawable drawable) {
        this.banner = banner;
        this.textView = textView;
        this.key = key;
        this.drawable = drawable;
    }
    
    @Override
    public void onGlobalLayout() {
        final PrefillTextAdapter banner = this.banner;
        final TextView textView = this.textView;
        // Drawn before the listener is removed, so the first layout pass after registration always
        // draws once.
        banner.setTextWithIcon(textView, this.key, this.drawable);
        final ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        AsmFixHelper.INSTANCE.handleGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        // Removal keeps later layout passes from redrawing the same icon.
        viewTreeObserver.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
    }
}
