package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;

/** Stand-in for one of the media SDK's album bottom bars (the SDK is not in the tree): the plain bar. */
public class MediaPreviewBottomBarViewV2 extends MediaBottomBar {
    public MediaPreviewBottomBarViewV2(Context context) {
        super(context);
    }
}
