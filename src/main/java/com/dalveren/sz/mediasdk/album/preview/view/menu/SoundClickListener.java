package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewPageHost;
import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.PreviewEventTracker;
import com.dalveren.sz.mediasdk.album.preview.viewmodel.PreviewViewModel;

/**
 * Toggles the sound icon and reports the new sound state to the page and to tracking.
 */
public final class SoundClickListener implements View.OnClickListener {
   public final SoundIconView soundIconView;

   public SoundClickListener(SoundIconView soundIconView) {
      this.soundIconView = soundIconView;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // The view is flipped first, so both the dispatched action and the tracked event carry the
      // new state.
      view.setSelected(!view.isSelected());

      SoundIconView tmp1 = this.soundIconView;
      PreviewPage tmp = tmp1.previewView;
      if (tmp != null) {
         tmp.dispatchAction("ACTION_SOUND", view.isSelected());
      }
      // Tracking is skipped silently when the page, view model or tracker is missing; the dispatch
      // above does not depend on it.
      PreviewPageHost host = tmp1.previewView;
      if (host != null) {
         PreviewViewModel viewModel = host.getViewModel();
         if (viewModel != null) {
            PreviewEventTracker eventTracker = viewModel.eventTracker;
            if (eventTracker != null) {
               eventTracker.trackEvent("ACTION_CLICK_FUNCTION_BUTTON_CLICK", "sound", view.isSelected());
            }
         }
      }
   }
}
