/*
 * Bridge through which a native screen forwards its resume, pause, destroy and activity-result
 * callbacks to an attached React root view.
 */
package com.dalveren.sdk.modules.ui.react;

import android.view.View;

/**
 * A React Native root view owned by a native screen, driven by that screen's lifecycle.
 */
public interface ReactViewHandle {
    int getReactTag();

    void attachView(View view);

    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, android.content.Intent data);
}
