package com.dalveren.sz.bizcommon.mixtab.in;

/** A live item's view in the mix tab feed. */
public interface ILiveFeedView {
}
