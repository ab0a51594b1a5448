/*
 * Shows the sticker picker dialog and loads its icons. show creates the dialog, registers a fresh
 * PickerState under pickerId and notifies the host. load reads the media store on the host's
 * executor, then passes the icons to the adapter on the main thread. Errors go to the host with
 * code -1.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumMediaStore;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIconAdapter;
import com.dalveren.sz.mediasdk.sticker.view.SSZStickerPickerDialogV2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the sticker picker for its host. The picker offers the pictures of the device's media
 * store (the uploaded-sticker tab), read on the host's executor; a tapped one goes to the host.
 */
public class StickerPickerV2Manager {
    public final StickerPickerHost host;
    /**
     * Used both as the key into the dialog's shared pickerStates map and as the fragment tag.
     */
    public final String pickerId;
    /**
     * Non-null while a dialog has been shown through this manager, and show returns early while it
     * is set.
     */
    public Fragment pickerFragment;
    /**
     * Holds the latest load subscription, and each call to load overwrites it.
     */
    public Disposable disposable;

    public StickerPickerV2Manager(StickerPickerHost host, String pickerId) {
        this.host = host;
        this.pickerId = pickerId;
    }

    /** Shows the picker dialog unless it already shows. */
    public void show(FragmentManager fragmentManager) {
        if (pickerFragment != null) {
            return;
        }
        LogUtil.log("SSZStickerPickerV2", "PickerDialogV2 show");
        SSZStickerPickerDialogV2 dialog = new SSZStickerPickerDialogV2();
        dialog.picker = this;
        dialog.dismissListener = new PickerDismissListener(this, fragmentManager);
        // Puts a fresh, empty state before showing, which replaces any state left under the same
        // id.
        SSZStickerPickerDialogV2.pickerStates.put(pickerId, new PickerState());
        // Set before showNow so that a show call made while the dialog is being committed returns
        // early.
        pickerFragment = dialog;
        // showNow commits synchronously, so the dialog is attached before the host is told the
        // picker opened.
        dialog.showNow(fragmentManager, pickerId);
        host.onPickerOpened();
    }

    /** Reads the picker's stickers on the host's executor and hands them to the adapter on the main thread. */
    public void load(Context context, StickerIconAdapter adapter) {
        // Uses the application context so the background read does not hold on to the caller's
        // activity.
        Context app = context.getApplicationContext();
        disposable = Flowable.fromCallable(() -> icons(app))
                .subscribeOn(Schedulers.from(host.getExecutor()))
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(app)))
                .subscribe(adapter::setIcons, e -> host.onStickerLoadFailed(-1, String.valueOf(e.getMessage())));
    }

    /**
     * Runs on the host's executor. Each media's path becomes both values of its StickerIcon.
     */
    private static List<StickerIcon> icons(Context context) {
        List<StickerIcon> icons = new ArrayList<>();
        Cursor cursor = AlbumMediaStore.queryAll(context, 1);
        // The finally block closes the cursor even when reading throws; a null cursor is skipped.
        try {
            for (SSZLocalMedia media : AlbumMediaStore.read(cursor)) {
                icons.add(new StickerIcon(media.getPath(), media.getPath()));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return icons;
    }
}
