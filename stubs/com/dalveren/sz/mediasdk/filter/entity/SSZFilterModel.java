package com.dalveren.sz.mediasdk.filter.entity;

/**
 * Stand-in for the media SDK's filter model (the SDK's filter engine is not in the tree): one
 * filter of a tab with its package.
 */
public class SSZFilterModel {
    public String id;
    public String name;
    public String icon;
    public int type;
    public int strength;
    public String tabId;
    public String zipMd5;
    public String zipUrl;

    public SSZFilterModel(String id, String name, String icon, int type, int strength) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.strength = strength;
    }
}
