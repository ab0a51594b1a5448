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
 * Undo button for drawing; hidden by default and shown only through setShown.
 */
public final class UndoIconView extends AppCompatImageView implements PreviewMenuItem {
   public PreviewPage previewView;

   @Override
   public void applyBarState(@NotNull PreviewBarState state) {
      // Leaving editing mode always hides it, but entering editing does not show it; that is left
      // to setShown.
      if (!state.editing) {
         setVisibility(View.GONE);
      }
   }

   @Override
   public void bindState(@NotNull PreviewItemState state) {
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
      // Binding a page resets the button to hidden regardless of its previous state.
      setVisibility(View.GONE);
   }

   @Override
   public void setShown(boolean shown) {
      setVisibility(shown ? View.VISIBLE : View.GONE);
   }

   @Override
   public void updateSelection(@NotNull PreviewSelectionState state
   ) {
   }

   @NotNull
   @Override
   public View getView() {
      return this;
   }

   public UndoIconView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      setImageResource(R.drawable.media_sdk_ic_undo_draw);
      // -2 is WRAP_CONTENT, so the size follows the drawable plus 2dp padding, unlike the fixed
      // 28dp icons.
      ViewGroup.MarginLayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                  -2,
                  -2);
      layoutParams.setMarginEnd(DimenUtils.dpToPx(22, context));
      setLayoutParams(layoutParams);
      int paddingValue = DimenUtils.dpToPx(2, context);
      setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
      setOnClickListener(new UndoClickListener(this));
   }
}
