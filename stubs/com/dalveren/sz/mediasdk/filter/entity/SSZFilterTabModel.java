package com.dalveren.sz.mediasdk.filter.entity;

/** Stand-in for the media SDK's filter tab (the SDK's filter engine is not in the tree). */
public class SSZFilterTabModel {
    public String tabId;
    public String tabName;
}
