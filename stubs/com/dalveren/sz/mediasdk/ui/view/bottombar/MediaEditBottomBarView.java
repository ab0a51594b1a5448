package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;

/** Stand-in for one of the media SDK's album bottom bars (the SDK is not in the tree): the plain bar. */
public class MediaEditBottomBarView extends MediaBottomBar {
    public MediaEditBottomBarView(Context context) {
        super(context);
    }

    public com.dalveren.sz.mediasdk.template.oneclip.TemplateOneClipButtonGuideHelper guideHelper;

    public void setTemplateOneClipButtonGuideHelper(com.dalveren.sz.mediasdk.template.oneclip.TemplateOneClipButtonGuideHelper helper) {
        this.guideHelper = helper;
    }
}
