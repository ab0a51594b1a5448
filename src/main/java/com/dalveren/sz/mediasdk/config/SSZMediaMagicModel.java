/*
 * Plain data with public fields and no defaults: the strings and algoList stay null and the
 * numbers stay 0 until filled.
 */
package com.dalveren.sz.mediasdk.config;

import java.util.List;

/**
 * One magic (camera effect) offered by the media SDK: ids, names, cover, effect package and its
 * types.
 */
public class SSZMediaMagicModel {
    public String magicId;
    public String magicName;
    public String magicCoverUrl;
    public String magicZipUrl;
    public String magicZipMD5;
    public int magicEffectType;
    public int magicTabId;
    public int magicType;
    public List<Integer> algoList;
}
