package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's album bottom bar (the SDK is not in the tree): it shows how many
 * media are selected and a next button, enabled once one is; a tap on next or on the count (the
 * first selected item) goes to the callback.
 */
public class MediaBottomBar extends LinearLayout implements BottomBarView {
    public final TextView countView;
    public final TextView nextView;
    public final List<SSZLocalMedia> selected = new ArrayList<>();
    public OnBottomEventCallBack callBack;
    public int remainCount;

    public MediaBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 16, 24, 16);
        countView = new TextView(context);
        addView(countView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        nextView = new TextView(context);
        nextView.setText(R.string.media_sdk_album_next);
        nextView.setPadding(24, 12, 24, 12);
        addView(nextView);
        nextView.setOnClickListener(v -> {
            if (callBack != null && !selected.isEmpty()) {
                callBack.onNextClick();
            }
        });
        countView.setOnClickListener(v -> {
            if (callBack != null && !selected.isEmpty()) {
                callBack.onMediaItemClick(new MediaEditBottomBarEntity(selected.get(0)), 0);
            }
        });
    }

    @Override
    public void init(int albumMode, int pickMode, int remainCount, int fromSource, boolean aiVideoSelect,
            boolean oneClip, boolean multiPhotoUpdate, SSZMediaGlobalConfig config, String subPageName) {
        this.remainCount = remainCount;
    }

    @Override
    public void setOnBottomEventCallBack(OnBottomEventCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setData(ArrayList<SSZLocalMedia> list, SSZMediaGlobalConfig config) {
        updateSelectedMedia(list, config);
    }

    @Override
    public void updateSelectedMedia(List<SSZLocalMedia> list, SSZMediaGlobalConfig config) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        refresh();
    }

    @Override
    public void setNextText(int count) {
        nextView.setText(count > 0
                ? getContext().getString(R.string.media_sdk_album_next) + " (" + count + ")"
                : getContext().getString(R.string.media_sdk_album_next));
    }

    @Override
    public void refresh() {
        countView.setText(getContext().getString(R.string.media_sdk_album_selected_count, selected.size()));
        setNextText(selected.size());
        refreshState();
    }

    @Override
    public void refreshState() {
        nextView.setEnabled(!selected.isEmpty());
    }

    @Override
    public void reset() {
        selected.clear();
        refresh();
    }

    @Override
    public View getView() {
        return this;
    }
}
