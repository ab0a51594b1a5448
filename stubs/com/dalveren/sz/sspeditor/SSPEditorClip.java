package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the video editor SDK's timeline clip (the SDK is not served): the players here
 * answer no clip for a path, so it carries nothing.
 */
public class SSPEditorClip {
}
