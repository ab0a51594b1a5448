package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewEventTracker;
import com.dalveren.sz.mediasdk.album.preview.PreviewPage;
import com.dalveren.sz.mediasdk.album.preview.PreviewPageHost;
import com.dalveren.sz.mediasdk.album.preview.viewmodel.PreviewViewModel;

/**
 * Sends an undo request for drawing to the bound page and records the click.
 */
public final class UndoClickListener implements View.OnClickListener {
   public final UndoIconView undoIconView;

   public UndoClickListener(UndoIconView undoIconView) {
      this.undoIconView = undoIconView;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      UndoIconView tmp1 = this.undoIconView;
      PreviewPage tmp = tmp1.previewView;
      if (tmp != null) {
         // The action carries a single null argument, passed as an array so it is not read as a
         // null varargs array.
         tmp.dispatchAction("ACTION_UNDO_DRAWING", new Object[]{null});
      }

      // Tracking runs even if dispatch was skipped, but still needs a page, view model and
      // tracker.
      PreviewPageHost host = tmp1.previewView;
      if (host != null) {
         PreviewViewModel viewModel = host.getViewModel();
         if (viewModel != null) {
            PreviewEventTracker eventTracker = viewModel.eventTracker;
            if (eventTracker != null) {
               eventTracker.trackEvent("ACTION_CLICK_MAKER_PEN_CANCEL_BUTTON");
            }
         }
      }
   }
}
