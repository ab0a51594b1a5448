package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's album bottom bar API (the SDK is not in the tree): the bar shows the
 * selected media and the next button.
 */
public interface BottomBarView {
    void init(int albumMode, int pickMode, int remainCount, int fromSource, boolean aiVideoSelect,
            boolean oneClip, boolean multiPhotoUpdate, SSZMediaGlobalConfig config, String subPageName);

    void setOnBottomEventCallBack(OnBottomEventCallBack callBack);

    void setData(ArrayList<SSZLocalMedia> selected, SSZMediaGlobalConfig config);

    void updateSelectedMedia(List<SSZLocalMedia> selected, SSZMediaGlobalConfig config);

    void setNextText(int count);

    void refresh();

    void refreshState();

    void reset();

    View getView();
}
