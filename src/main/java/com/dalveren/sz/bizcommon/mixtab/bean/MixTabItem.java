package com.dalveren.sz.bizcommon.mixtab.bean;

/** One item of the mix tab feed. */
public class MixTabItem {
}
