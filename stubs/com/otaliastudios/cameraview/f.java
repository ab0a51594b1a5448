package com.otaliastudios.cameraview;

/** Stand-in for the fork's start-of-recording task: keeps the screen on while the view records. */
public class f implements Runnable {
    public final h view;

    public f(h view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.keepScreenOnBefore = view.getKeepScreenOn();
        view.setKeepScreenOn(true);
    }
}
