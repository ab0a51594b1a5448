package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.album.preview.PreviewEventTracker;
import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.PreviewPageHost;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewBarState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewItemState;
import com.dalveren.sz.mediasdk.album.preview.bean.PreviewSelectionState;
import com.dalveren.sz.mediasdk.album.preview.view.PreviewMenuItem;
import com.dalveren.sz.mediasdk.album.preview.viewmodel.PreviewViewModel;
import com.dalveren.sz.mediasdk.media.MediaSelectionState;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.DimenUtils;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Sound toggle shown only for video media; its selected state means sound is on.
 */
public final class SoundIconView extends AppCompatImageView implements PreviewMenuItem {
   public PreviewPage previewView;

   @Override
   public void applyBarState(@NotNull PreviewBarState state) {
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
   }

   @Override
   public void setShown(boolean shown) {
   }

   @Override
   public void updateSelection(@NotNull PreviewSelectionState state) {
      SSZLocalMedia currentMedia = state.media;
      // A null media counts as not video, so the icon is hidden (GONE).
      boolean shown = currentMedia == null ? false : currentMedia.isVideo();
      setVisibility(shown ? View.VISIBLE : View.GONE);

      PreviewPageHost persistence = this.previewView;
      PreviewViewModel viewModel = persistence != null ?
            persistence.getViewModel() : null;
      MediaSelectionState selectionState = null;
      if (viewModel != null) {
         String path = currentMedia != null ? currentMedia.getPath() : null;
         if (path == null) {
            // A media without a path is looked up under an empty string rather than skipped.
            path = "";
         }
         selectionState = viewModel.findMediaState(path);
      }

      // With no stored state for this media, sound defaults to on, matching the constructor's
      // initial setSelected(true).
      boolean on = selectionState == null ? true : selectionState.soundEnabled;
      setSelected(on);

      // An impression is tracked on every update while the icon is visible, so repeated updates
      // for the same video each emit one.
      if (this.getVisibility() == View.VISIBLE) {
         PreviewPageHost host = this.previewView;
         if (host != null) {
            PreviewViewModel viewModel1 = host.getViewModel();
            if (viewModel1 != null) {
               PreviewEventTracker eventTracker = viewModel1.eventTracker;
               if (eventTracker != null) {
                  eventTracker.trackEvent("ACTION_IMPRESSION_FUNCTION_BUTTON", "sound");
               }
            }
         }
      }
   }

   @NotNull
   @Override
   public View getView() {
      return this;
   }

   public SoundIconView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      setImageResource(R.drawable.media_sdk_preview_sound_selector);
      setSelected(true);
      // Starts hidden; only updateSelection with a video media makes it visible.
      setVisibility(View.GONE);
      ViewGroup.MarginLayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                  DimenUtils.dpToPx(28, context),
                  DimenUtils.dpToPx(28, context
                  ));
      layoutParams.setMarginEnd(DimenUtils.dpToPx(18, context));
      setLayoutParams(layoutParams);
      int paddingValue = DimenUtils.dpToPx(2, context);
      setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
      setOnClickListener(new SoundClickListener(this));
   }
}
