/*
 * A RecyclerView adapter that keeps its own copy of the icon list and builds square image cells a
 * quarter of the screen wide. Each cell is bound from the icon's file path. Selection is read from
 * selectedIds at bind time, so a change to that set shows only after the items are rebound. Each
 * bind reports the shown icon to the host, and each tap passes the icon to it.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.sticker.StickerPickerHost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The picker's grid of sticker icons: each shows its picture, marked selected when its id is among
 * the chosen ones, and a tap hands the icon to the picker host.
 */
public class StickerIconAdapter extends RecyclerView.Adapter<StickerIconAdapter.IconHolder> {
    public final StickerPickerHost host;
    public final List<StickerIcon> icons = new ArrayList<>();
    /**
     * Read only in onBindViewHolder; after changing it, notify the adapter so the marks refresh.
     */
    public HashSet<String> selectedIds = new HashSet<>();

    public StickerIconAdapter(StickerPickerHost host) {
        this.host = host;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the grid until
     * setIcons is called again.
     */
    public void setIcons(List<StickerIcon> list) {
        icons.clear();
        icons.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // A quarter of the screen width, for example 270 px on a 1080 px screen.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        StickerIcon icon = icons.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageURI(Uri.fromFile(new File(icon.path)));
        view.setSelected(selectedIds.contains(icon.id));
        // The listener is set again on every bind, so a recycled cell reports the icon it now
        // shows.
        view.setOnClickListener(v -> host.onStickerIconClicked(icon));
        // Called on every bind, including rebinds of the same position, with 0 for the last two
        // arguments.
        host.onStickerIconShown(icon, position, 0, 0);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public IconHolder(ImageView view) {
            super(view);
        }
    }
}
