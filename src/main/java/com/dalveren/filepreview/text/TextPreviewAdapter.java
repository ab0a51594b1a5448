package com.dalveren.filepreview.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.filepreview.databinding.TextLineBinding;
import com.dalveren.vn.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TextPreviewAdapter extends RecyclerView.Adapter {

    @NotNull
    public final List<String> items;

    public static final class TextViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final TextLineBinding binding;

        public TextViewHolder(@NotNull TextLineBinding textLineBinding) {
            super(textLineBinding.rootView);
            this.binding = textLineBinding;
        }
    }

    public TextPreviewAdapter(@NotNull List<String> list) {
        this.items = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        ((TextViewHolder) viewHolder).binding.textView.setText(this.items.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text_line, viewGroup, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) view;
        TextLineBinding textLineBinding = new TextLineBinding(textView, textView);
        return new TextViewHolder(textLineBinding);
    }
}
