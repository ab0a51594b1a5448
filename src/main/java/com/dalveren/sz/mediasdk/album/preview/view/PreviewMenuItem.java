/*
 * Each menu bar item takes the preview's state in separate pieces. These are the bar mode, the
 * shown item's selection, the page index, the highlight and caption flags, the selection count and
 * selection changes. It is also given the page it sends actions to, and it supplies the View to
 * lay out.
 */
package com.dalveren.sz.mediasdk.album.preview.view;

import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewBarState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewItemState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewSelectionState;

/** An item of the album preview's menu bar, driven by the preview's states. */
public interface PreviewMenuItem {
    void applyBarState(PreviewBarState state);

    void bindState(PreviewItemState state);

    void onPageChanged(int index);

    void setHighlighted(boolean highlighted);

    void setIsCaptionPage(boolean isCaption);

    boolean isSelectable();

    void onSelectionCountChanged(int selectedCount);

    void setPreviewView(PreviewPage page);

    void setShown(boolean shown);

    void updateSelection(PreviewSelectionState state);

    View getView();
}
