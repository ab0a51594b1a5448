package com.dalveren.sz.mediasdk.ui.view.gallery;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media SDK's selection gallery (the SDK is not in the tree): it holds the
 * selected media, up to a maximum count, and tells its listener each time the selection changes.
 *
 * @param <T> the bottom bar item type the gallery feeds
 */
public class MediaGallery<T> {
    public static IAFz3z perfEntry;

    /** Hears the new selection after each change. */
    public interface MediaListener {
        void onSelectionChanged(ArrayList<SSZLocalMedia> selected);
    }

    /** Hears a request to preview a media of a folder. */
    public interface PreviewListener {
        void onPreview(SSZLocalMediaFolder folder, List<SSZLocalMedia> list, SSZLocalMedia media, int position);
    }

    /** Hears the limits the selection reached. */
    public interface TipListener {
        void onMaxCount(int maxCount);

        void onDuration(long minSeconds, long maxSeconds);

        void onVideoSizeExceeded(int maxVideoSize);
    }

    public int mode;
    public int maxSelectNum = 9;
    public final ArrayList<SSZLocalMedia> selectedItems = new ArrayList<>();
    public List<SSZLocalMedia> data = selectedItems;
    public MediaListener mediaListener;
    public PreviewListener previewListener;
    public TipListener tipListener;

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public int getTotalSelectCount() {
        return selectedItems.size();
    }

    public boolean checkIsContain(String path) {
        for (SSZLocalMedia media : selectedItems) {
            if (media.getPath() != null && media.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** Whether one more media may be selected; tells the tip listener when the maximum is reached. */
    public boolean checkBeforeSelect(SSZLocalMedia media) {
        if (selectedItems.size() >= maxSelectNum) {
            showMaxCountTip(maxSelectNum);
            return false;
        }
        return true;
    }

    public void selectMedia(int position, SSZLocalMedia media) {
        if (checkIsContain(media.getPath()) || !checkBeforeSelect(media)) {
            return;
        }
        media.position = position;
        selectedItems.add(media);
        notifyChanged();
    }

    public void unselectMedia(int position, SSZLocalMedia media) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getPath().equals(media.getPath())) {
                selectedItems.remove(i);
                notifyChanged();
                return;
            }
        }
    }

    public void previewMedia(SSZLocalMediaFolder folder, List<SSZLocalMedia> list, SSZLocalMedia media, int position) {
        if (previewListener != null) {
            previewListener.onPreview(folder, list, media, position);
        }
    }

    public void showMaxCountTip(int maxCount) {
        if (tipListener != null) {
            tipListener.onMaxCount(maxCount);
        }
    }

    public void showDurationTip(long minSeconds, long maxSeconds) {
        if (tipListener != null) {
            tipListener.onDuration(minSeconds, maxSeconds);
        }
    }

    private void notifyChanged() {
        if (mediaListener != null) {
            mediaListener.onSelectionChanged(new ArrayList<>(selectedItems));
        }
    }
}
