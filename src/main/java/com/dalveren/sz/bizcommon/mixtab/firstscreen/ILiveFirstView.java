package com.dalveren.sz.bizcommon.mixtab.firstscreen;

/** The live view the mix tab shows first. */
public interface ILiveFirstView {
}
