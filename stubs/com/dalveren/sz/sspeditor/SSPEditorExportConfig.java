package com.dalveren.sz.sspeditor;

/** Stand-in for the video editor SDK's export settings (the SDK is not in the tree): the output's size. */
public class SSPEditorExportConfig {
    private final int width;
    private final int height;

    public SSPEditorExportConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
