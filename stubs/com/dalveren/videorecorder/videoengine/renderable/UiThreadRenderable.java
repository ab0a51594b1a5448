package com.dalveren.videorecorder.videoengine.renderable;

/** Stand-in for the video engine's renderable that calls back on the UI thread (renderer code, not in the tree); no member is called. */
public interface UiThreadRenderable extends Renderable {
}
