package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.view.View;

public final class BannerItemClickListener implements View.OnClickListener
{
    public final BannerAdapterContract provider;
    public final View view;
    public final int position;
    
    /**
     * The position is fixed at construction; rebinding the view to another item needs a new
     * listener.
     */
    public BannerItemClickListener(final BannerAdapterContract provider, final View view, final int position) {
        this.provider = provider;
        this.view = view;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        // A click goes to onItemBound, not to a separate click method.
        this.provider.onItemBound(this.position, this.view);
    }
}
