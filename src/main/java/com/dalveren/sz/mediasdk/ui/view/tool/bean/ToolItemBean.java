package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/** An item of a capture tool panel acted on; the tree reads none of its members. */
public class ToolItemBean {
}
