package com.dalveren.sz.mediasdk.magic;

/**
 * One tab of the magic (camera effect) panel.
 */
public class SSZMediaMagicTable {
}
