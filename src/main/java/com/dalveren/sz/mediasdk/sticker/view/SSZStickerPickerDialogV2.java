/*
 * A dialog that shows the picker manager's stickers in a four-column grid. The opener must set
 * picker, and may set dismissListener, before the view is created. onCreateView makes the list and
 * adapter. The host binds them with the selected ids saved for this picker id, or those of a fresh
 * PickerState when none is saved. The manager then loads the icons into the adapter. pickerStates
 * is static and shared by every dialog in the process.
 */
package com.dalveren.sz.mediasdk.sticker.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.sticker.PickerState;
import com.dalveren.sz.mediasdk.sticker.StickerPickerV2Manager;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIconAdapter;

import java.util.HashMap;

/**
 * The sticker picker's dialog: a grid of the picker's stickers, bound by its host and loaded by its
 * manager; its dismissal goes to the manager's dismiss listener.
 */
public class SSZStickerPickerDialogV2 extends DialogFragment {
    /** The states of the open pickers by picker id; a picker's state goes as it is dismissed. */
    public static final HashMap<String, PickerState> pickerStates = new HashMap<>();

    public StickerPickerV2Manager picker;
    /**
     * Not kept across recreation; a rebuilt dialog dismisses itself with this field null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public RecyclerView listView;
    public StickerIconAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (picker == null) {
            // restored without its manager: nothing to show
            dismissAllowingStateLoss();
            return null;
        }
        listView = new RecyclerView(requireContext());
        listView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        // The adapter reports shown and tapped icons to picker.host, the same host that binds the
        // list.
        adapter = new StickerIconAdapter(picker.host);
        // Keyed by picker id, so a picker reopened while its state is still stored gets its
        // earlier selection back.
        PickerState state = pickerStates.get(picker.pickerId);
        picker.host.bindStickerList(listView, adapter, state == null ? new PickerState().selectedIds : state.selectedIds);
        picker.load(requireContext(), adapter);
        return listView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The super call runs first, so the dialog's own dismissal has been handled before the
        // listener hears of it.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
