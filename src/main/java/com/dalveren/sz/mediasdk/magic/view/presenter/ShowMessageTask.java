package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Posted task that shows a text message through the presenter's listener.
 */
public final class ShowMessageTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;

    public ShowMessageTask(MagicPanelPresenterImpl presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final void run() {
        // Reads the listener when the task runs, not when it is posted, so a cleared listener
        // drops the message.
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            listener.showMessage(text);
        }
    }
}
