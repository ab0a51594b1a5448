package com.otaliastudios.cameraview.controls;

/** Stand-in for the fork's engine choice: the served library's engine kind. */
public class d {
    public final Engine engine;

    public d(Engine engine) {
        this.engine = engine;
    }
}
