package com.dalveren.sz.mediasdk.data;

/** A job's video as a compress model describes it; the built code reads none of its members. */
public class SSZMediaVideoInfo {
}
