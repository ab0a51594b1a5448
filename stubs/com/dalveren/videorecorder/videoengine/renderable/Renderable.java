package com.dalveren.videorecorder.videoengine.renderable;

/** Stand-in for the video engine's renderable (renderer code, not in the tree); no member is called. */
public interface Renderable {
}
