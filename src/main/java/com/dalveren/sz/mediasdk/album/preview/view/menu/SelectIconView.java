package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewBarState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewItemState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewSelectionState;
import com.dalveren.sz.mediasdk.album.preview.view.PreviewMenuItem;
import com.dalveren.sz.mediasdk.mediautils.utils.DimenUtils;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Tick-style menu item that mirrors whether the current media is selected and hides while the bar
 * is in editing mode.
 */
public final class SelectIconView extends AppCompatImageView implements PreviewMenuItem {
   public PreviewPage previewView;

   @Override
   public void applyBarState(@NotNull PreviewBarState state) {
      // Hidden (GONE) while editing and shown otherwise, which can override the hide flag applied
      // in setPreviewView.
      setVisibility(state.editing ? View.GONE : View.VISIBLE);
   }

   @Override
   public void bindState(@NotNull PreviewItemState state) {
      setSelected(state.selected);
   }

   @Override
   public void onPageChanged(int index) {
   }

   @Override
   public void setHighlighted(boolean highlighted) {
   }

   @Override
   public void setIsCaptionPage(boolean isCaption) {
   }

   @Override
   public boolean isSelectable() {
      return false;
   }

   @Override
   public void onSelectionCountChanged(int selectedCount) {
   }

   @Override
   public void setPreviewView(PreviewPage v) {
      this.previewView = v;

      if (v != null) {
         // A non-Boolean or absent value counts as "do not hide"; 8 is GONE and 0 is VISIBLE.
         Object raw = v.getViewModel().extras.get("KEY_HIDE_SELECTED_BTN");
         Boolean hide = null;
         if (raw instanceof Boolean) {
            hide = (Boolean) raw;
         }
         setVisibility((hide != null ? hide.booleanValue() : false) ? View.GONE : View.VISIBLE);
      }
   }

   @Override
   public void setShown(boolean shown) {
   }

   @Override
   public void updateSelection(@NotNull PreviewSelectionState state) {
      setSelected(state.selected);
   }

   @NotNull
   @Override
   public View getView() {
      return this;
   }

   public SelectIconView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      ViewGroup.MarginLayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                  DimenUtils.dpToPx(28, getContext()),
                  DimenUtils.dpToPx(28, getContext()));
      layoutParams.setMarginEnd(DimenUtils.dpToPx(18, getContext()));
      setLayoutParams(layoutParams);
      int paddingValue = DimenUtils.dpToPx(2, getContext());
      setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
      // Size and margins match the number view so the two icons line up in the same row.
      setImageResource(R.drawable.media_sdk_preview_select_icon);
      setOnClickListener(new SelectClickListener(this));
   }
}
