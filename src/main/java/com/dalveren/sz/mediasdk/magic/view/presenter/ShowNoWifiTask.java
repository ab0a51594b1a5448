package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator;
import com.dalveren.vn.R;

/**
 * Shows the localized no-wifi toast.
 */
public final class ShowNoWifiTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;

    public ShowNoWifiTask(MagicPanelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // The string is looked up when the task runs, not when it is created.
            listener.showToast(DynamicTranslator.getString(R.string.media_sdk_toast_nowifi));
        }
    }
}
