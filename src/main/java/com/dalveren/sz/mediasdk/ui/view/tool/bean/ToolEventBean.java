package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/** An event the capture tool panel hands its camera view; the tree reads none of its members. */
public class ToolEventBean {
}
