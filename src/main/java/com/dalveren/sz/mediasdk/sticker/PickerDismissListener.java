package com.dalveren.sz.mediasdk.sticker;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.sticker.view.SSZStickerPickerDialogV2;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Dialog dismiss handler for the sticker picker: detaches the picker fragment, notifies the host,
 * drops the saved picker state, cancels the pending subscription and clears the fragment
 * reference.
 */
public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final StickerPickerV2Manager picker;
    public final FragmentManager fragmentManager;

    public PickerDismissListener(StickerPickerV2Manager picker, FragmentManager fragmentManager) {
        this.picker = picker;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FragmentManager fragmentManager = this.fragmentManager;
        StickerPickerV2Manager picker = this.picker;
        LogUtil.log("SSZStickerPickerV2", "PickerDialogV2 dismiss");
        Fragment fragment = picker.pickerFragment;
        // Only an attached fragment is removed; a failed removal is swallowed so the rest of the
        // cleanup still runs, with the trace printed only in non-public builds.
        if (fragment != null && fragment.isAdded()) {
            // remove the picker fragment that is still attached
            try {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            } catch (Exception e) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace();
                }
            }
        }
        // The host is told before the fragment reference is cleared, so it may still read
        // picker.pickerFragment here.
        picker.host.onPickerDismissed(Boolean.TRUE);
        // State is dropped by picker id only while a fragment was set, so a second dismiss leaves
        // the shared map alone.
        if (picker.pickerFragment != null) {
            HashMap<String, PickerState> pickerStates = SSZStickerPickerDialogV2.pickerStates;
            String pickerId = picker.pickerId;
            if (pickerStates.containsKey(pickerId)) {
                pickerStates.remove(pickerId);
            }
        }
        Disposable disposable = picker.disposable;
        if (disposable != null) {
            SubscriptionHelper.cancel((LambdaSubscriber<?>) disposable);
        }
        // Cleared last; the state-removal check above depends on the old value.
        picker.pickerFragment = null;
    }
}
