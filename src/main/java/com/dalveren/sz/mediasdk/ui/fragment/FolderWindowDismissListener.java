/*
 * Keeps the picker fragment and, when the popup closes, points the arrow down only if the
 * fragment's top bar is a MediaPickTopBar; any other top bar is left alone.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.widget.PopupWindow;

import com.dalveren.sz.mediasdk.ui.view.topbar.MediaPickTopBar;

/** Turns the album picker's title arrow back down when the folder window closes. */
public class FolderWindowDismissListener implements PopupWindow.OnDismissListener {
    private final SSZNewMediaFragment fragment;

    public FolderWindowDismissListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.topBar instanceof MediaPickTopBar) {
            ((MediaPickTopBar) fragment.topBar).setFolderArrowUp(false);
        }
    }
}
