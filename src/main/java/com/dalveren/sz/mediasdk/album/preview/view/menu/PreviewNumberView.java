package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.PreviewPageHost;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewBarState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewItemState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewSelectionState;
import com.dalveren.sz.mediasdk.album.preview.view.PreviewMenuItem;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.DimenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Menu item that shows the 1-based position of the current media in the selection, blank when it
 * is not selected; it never reports itself as selectable.
 */
public final class PreviewNumberView extends RobotoTextView implements PreviewMenuItem {
   public PreviewPage previewView;

   @Override
   public void applyBarState(@NotNull PreviewBarState state) {
   }

   @Override
   public void bindState(@NotNull PreviewItemState state) {
      // selectedIndex is 0-based, so index 0 shows "1"; an unselected item shows empty text rather
      // than a number.
      String text = state.selected ? String.valueOf(state.selectedIndex + 1) : "";
      setText(text);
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
         // Only a real Boolean under this key hides the view; a missing key or a value of any
         // other type leaves it visible. 8 is GONE and 0 is VISIBLE.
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
      PreviewPageHost persistence = this.previewView;
      // Without a bound page there is no view model to look the index up in, so the view keeps its
      // last text.
      if (persistence == null) {
         return;
      }
      SSZLocalMedia currentMedia = state.media;
      if (currentMedia == null) {
         return;
      }

      boolean selected = state.selected;
      // The index comes from the view model's selection order, not from the state, so the number
      // tracks reordering; a result of -1 would show "0".
      String text = selected ? String.valueOf(persistence.getViewModel().indexOfSelected(currentMedia) + 1) : "";

      setText(text);
      setSelected(selected);
   }

   @NotNull
   @Override
   public View getView() {
      return this;
   }

   /**
    * Size 28dp square with an 18dp end margin assumes the parent is a LinearLayout, since those
    * params are created here.
    */
   public PreviewNumberView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      ViewGroup.MarginLayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                  DimenUtils.dpToPx(28, getContext()),
                  DimenUtils.dpToPx(28, getContext()));
      layoutParams.setMarginEnd(DimenUtils.dpToPx(18, getContext()));
      setLayoutParams(layoutParams);
      int paddingValue = DimenUtils.dpToPx(2, getContext());
      setPadding(paddingValue, paddingValue, paddingValue, paddingValue);

      setBackgroundResource(R.drawable.media_sdk_preview_nums_select_icon);
      setTextSize(14f);
      // -1 is the int form of opaque white.
      setTextColor(-1);
      setGravity(Gravity.CENTER);
      setOnClickListener(new NumberClickListener(this));
   }
}
