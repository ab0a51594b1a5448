package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Shows an informational hint through the listener.
 */
public final class ShowHintTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;

    public ShowHintTask(MagicPanelPresenterImpl presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final void run() {
        // A null listener makes this a no-op.
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            listener.showInfo(text);
        }
    }
}
