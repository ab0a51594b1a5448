package com.dalveren.sz.mediasdk.live.pub.entity;

/** The live room a command came for; command results are reported with it. */
public class SSZMediaLiveRoomInfo {
}
