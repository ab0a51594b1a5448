package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;

/**
 * Stand-in for the media SDK's album top bar (the SDK is not in the tree): the pick top bar whose
 * title arrow points up while the folder window is open.
 */
public class MediaPickTopBar extends PickTopBarLayout {
    public boolean folderArrowUp;

    public MediaPickTopBar(Context context) {
        super(context);
    }

    public void setFolderArrowUp(boolean up) {
        folderArrowUp = up;
        titleIv.setRotation(up ? 180f : 0f);
    }
}
