/*
 * Holds the picker fragment and, on a pick, writes its public fields directly: the current folder
 * first, then the title, the load and the dismiss.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderWindow;

/** Opens the folder the user picked in the album picker's folder window and closes the window. */
public class FolderSelectListener implements FolderWindow.OnFolderSelectListener {
    private final SSZNewMediaFragment fragment;

    public FolderSelectListener(SSZNewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelect(SSZLocalMediaFolder folder) {
        // Each later step is skipped on its own when its part of the fragment is null, but the
        // folder is always recorded.
        fragment.currentFolder = folder;
        if (fragment.topBar != null && fragment.topBar.getTitleTv() != null) {
            fragment.topBar.getTitleTv().setText(folder.getName());
        }
        if (fragment.presenter != null) {
            fragment.presenter.loadFolder(folder);
        }
        if (fragment.folderWindow != null) {
            fragment.folderWindow.dismiss();
        }
    }
}
