/*
 * Click handler for the number badge; the badge's own selected state decides which action goes to
 * the preview page.
 */
package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;

/** Toggles the selection of the previewed media from its number badge, as the select icon does. */
public final class NumberClickListener implements View.OnClickListener {
    public final PreviewNumberView numberView;

    public NumberClickListener(PreviewNumberView numberView) {
        this.numberView = numberView;
    }

    @Override
    public void onClick(View view) {
        PreviewPage page = numberView.previewView;
        if (page != null) {
            // Sends the opposite of the badge's current state, so a selected badge asks to
            // deselect; until a page is set, clicks do nothing.
            page.dispatchAction("ACTION_SELECT", !view.isSelected());
        }
    }
}
