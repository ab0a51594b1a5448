package com.dalveren.sz.mediasdk.ui.view.topbar;

/**
 * Stand-in for the media SDK's pick top bar callback (the SDK is not in the tree): the back button
 * and the folder title.
 */
public interface MediaPickTopBarCallback {
    void onBackClick();

    void onLibraryClick();
}
