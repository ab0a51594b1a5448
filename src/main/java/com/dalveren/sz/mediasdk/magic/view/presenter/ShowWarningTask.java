package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Shows a warning through the listener when the task runs.
 */
public final class ShowWarningTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;

    public ShowWarningTask(MagicPanelPresenterImpl presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final void run() {
        // Reads the listener at run time, so it may already be gone; nothing is shown then.
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            listener.showWarning(text);
        }
    }
}
