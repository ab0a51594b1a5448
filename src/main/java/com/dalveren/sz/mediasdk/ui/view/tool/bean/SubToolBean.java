package com.dalveren.sz.mediasdk.ui.view.tool.bean;

/** A sub-tool a capture tool panel's item selects; the tree reads none of its members. */
public class SubToolBean {
}
