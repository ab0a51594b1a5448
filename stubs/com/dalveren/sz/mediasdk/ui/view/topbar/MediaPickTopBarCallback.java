package com.dalveren.sz.mediasdk.ui.view.topbar;

/**
 * Stand-in for the media SDK's pick top bar callback (the SDK is not in the tree): the back button
 * and the folder title.
 */
public interface MediaPickTopBarCallback {
    void onBackClick();

    void onLibraryClick();

    /** The second-version bar's information button; callers that have none ignore it. */
    default void onInformationClick() { }

    /** The second-version bar's draft button; callers that have none ignore it. */
    default void onDraftClick() { }
}
