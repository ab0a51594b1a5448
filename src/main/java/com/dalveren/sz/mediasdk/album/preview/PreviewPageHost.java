/*
 * Gives access to the preview's shared view model, which PreviewPage also exposes by extending
 * this.
 */
package com.dalveren.sz.mediasdk.album.preview;

import com.dalveren.sz.mediasdk.album.preview.viewmodel.PreviewViewModel;

/** What hosts the album preview: its view model. */
public interface PreviewPageHost {
    PreviewViewModel getViewModel();
}
