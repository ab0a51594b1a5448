// Stand-in for the impression SDK's list scroll listener (the SDK is not in this tree): when a
// scroll ends it asks the page's impression service to check which items are visible.
package com.dalveren.impression.dre;

import androidx.recyclerview.widget.RecyclerView;

public class ImpressionScrollListener extends RecyclerView.OnScrollListener {
    private final ScanSourceUtil scanSource;

    public ImpressionScrollListener(ScanSourceUtil scanSource) {
        this.scanSource = scanSource;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scanSource.checkVisibleItems();
        }
    }
}
