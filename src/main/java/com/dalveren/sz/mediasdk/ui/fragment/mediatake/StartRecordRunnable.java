/*
 * Reaches the tool panel through the listener's capture page at run time, so it acts on whatever
 * panel the page holds at that moment.
 */
package com.dalveren.sz.mediasdk.ui.fragment.mediatake;

import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

/** Starts a recording through the capture page's camera button, as the end-record action ends one. */
public class StartRecordRunnable implements Runnable {
    public final MediaTakeCustomEventListener listener;

    public StartRecordRunnable(MediaTakeCustomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SSZMediaToolPanel toolPanel = listener.fragment.toolPanel;
        // Does nothing while the page has no tool panel.
        if (toolPanel != null) {
            toolPanel.getCameraBtnHelper().startRecord();
        }
    }
}
