package com.dalveren.sz.mediasdk.album.preview.view.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.album.preview.PreviewPage;

/**
 * Turns a tap on the select icon into a select or deselect request for the bound page.
 */
public final class SelectClickListener implements View.OnClickListener {
   public final SelectIconView selectIconView;

   public SelectClickListener(SelectIconView selectIconView) {
      this.selectIconView = selectIconView;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      // The request asks for the opposite of the current selected state; the view itself is not
      // toggled here and is left to updateSelection to reflect the outcome.
      boolean isSelect = !view.isSelected();
      SelectIconView selectIconView = this.selectIconView;
      PreviewPage tmp = selectIconView.previewView;
      if (tmp != null) {
         tmp.dispatchAction("ACTION_SELECT", isSelect);
      }
   }
}
