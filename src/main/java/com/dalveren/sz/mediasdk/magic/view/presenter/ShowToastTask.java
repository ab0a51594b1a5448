package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Forwards a tag update, with text as the effect id and subtitle as the message.
 */
public final class ShowToastTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;
    public final String subtitle;
    public final Integer tabId;

    public ShowToastTask(MagicPanelPresenterImpl presenter, String text, String subtitle, Integer tabId) {
        this.presenter = presenter;
        this.text = text;
        this.subtitle = subtitle;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // tabId is unboxed to int here, so a null tabId throws a NullPointerException.
            listener.onTagUpdate(tabId, text, subtitle);
        }
    }
}
