package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Shows a load error, then the empty state.
 */
public final class ShowLoadErrorTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final int code;
    public final Throwable error;

    public ShowLoadErrorTask(MagicPanelPresenterImpl presenter, int code, Throwable error) {
        this.presenter = presenter;
        this.code = code;
        this.error = error;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            listener.showError(code, error);
        }
        // The listener is re-read between the calls, so onEmpty is skipped if showError cleared
        // it.
        if ((listener = presenter.listener) != null) {
            listener.onEmpty();
        }
    }
}
